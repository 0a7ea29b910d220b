// Stand-in for the Aliyun player's TrackInfo: one track that the media declares.
package com.aliyun.player.nativeclass;

public final class TrackInfo {
    public enum Type { TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE }

    public final Type type;
    public final int index;
    public final String description;
    public final String audioLang;
    public final String subtitleLang;

    public TrackInfo(Type type, int index, String description, String language) {
        this.type = type;
        this.index = index;
        this.description = description;
        this.audioLang = type == Type.TYPE_AUDIO ? language : null;
        this.subtitleLang = type == Type.TYPE_SUBTITLE ? language : null;
    }

    public Type getType() {
        return type;
    }
}
