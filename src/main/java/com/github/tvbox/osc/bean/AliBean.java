/*
 * Carries three public string fields (user id, nick name and avatar), each also returned unchanged
 * by its getter.
 */
package com.github.tvbox.osc.bean;

/**
 * The signed-in Aliyun drive account.
 */
public class AliBean {
    public String user_id;
    public String nick_name;
    public String avatar;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }
}
