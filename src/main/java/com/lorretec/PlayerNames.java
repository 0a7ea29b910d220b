package com.lorretec;

/** The names of the player kinds that the play type settings hold. */
public final class PlayerNames {
    private static final String[] NAMES = {"系统播放器", "IJK播放器", "Exo播放器", "阿里播放器"};

    private PlayerNames() {
    }

    public static String getPlayerName(int type) {
        return type >= 0 && type < NAMES.length ? NAMES[type] : "未知播放器";
    }
}
