package com.lorretec;

/**
 * The server's answer to an upgrade request, with the status message of its status line.
 */
public interface ServerHandshake extends ListItem {
    String getHttpStatusMessage();
}
