// Stand-in for the Aliyun drive sign-in service (not rebuilt): the account is the one a run names.
package com.lorretec;

import com.github.tvbox.osc.bean.AliBean;

/**
 * The run names the signed-in account in the system properties ali.user_id, ali.nick_name and
 * ali.avatar; none of them set means nobody is signed in. Its token never runs out.
 */
public final class AliAccountStore {
    public static final Companion INSTANCE = new Companion();

    public static final class Companion {
        public AliBean getAccount() {
            AliBean bean = new AliBean();
            bean.user_id = System.getProperty("ali.user_id");
            bean.nick_name = System.getProperty("ali.nick_name");
            bean.avatar = System.getProperty("ali.avatar");
            return bean.user_id == null && bean.nick_name == null ? null : bean;
        }

        /** A forced refresh reads the account again and tells the app with event 26. */
        public void refreshToken(boolean force) {
            if (force) {
                EventBus.getDefault().post(new Event(26));
            }
        }
    }
}
