package com.lorretec;

/**
 * The kinds of saved drives; a drive stores its kind's ordinal, so the order stays.
 */
public final class ConfigKinds {
    public enum ConfigType {
        LOCAL, WEBDAV, ALISTWEB
    }
}
