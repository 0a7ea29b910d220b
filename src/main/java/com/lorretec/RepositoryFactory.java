/*
 * An abstract factory made only of abstract methods: a subclass decides how databases, streams,
 * request builders, sockets, player sessions, playlists, named stores and result records are
 * produced.
 */
package com.lorretec;

import java.util.Iterator;

public abstract class RepositoryFactory {
    public abstract DatabaseHandle getDatabase(String name);

    public abstract DataStream createStream(String method, String url, String body, Iterator headers);

    public abstract RequestSpec getRequestBuilder();

    /**
     * Cookie, session and local stores all come back as DataStore looked up by name; which backing
     * each one gets is left to the subclass.
     */
    public abstract DataStore getCookieStore(String name);

    public abstract ByteSource createSocket(String host, SocketRequest request);

    public abstract PlayerCallback getSession(String playerId, String userId);

    public abstract DataStore getSessionStore(String name);

    public abstract DocumentTypeNode getPlaylist(String safDocument);

    public abstract DataStore getLocalStore(String name);

    public abstract ResultRecord getEmptyResult();

    public abstract ResultRecord getResult(String message);

    public abstract ResultRecord getRecord(String key, String value);

    public abstract EntryRecord buildEntry(String path, String value, String base, Iterator paramIter, Iterator valueIter);

    public abstract ResultRecord getFolder(String protocol, String path, boolean isDir);
}
