/*
 * Callback that reloads the configuration through ConfigLoader with the flags false and true. Kind
 * 0 casts the target to CacheSettingsFragment and loads with its activity. Any other kind casts it
 * to LineSettingsFragment, loads with its context and then shows a fixed notice toast.
 */
package com.lorretec;

import com.blankj.utilcode.util.ToastUtils;

public final class LineSwitchAction  implements Function0 {
    public final int kind;
    public final Object target;
    public LineSwitchAction(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CacheSettingsFragment cacheSettingsFragment = (CacheSettingsFragment) this.target;
                ConfigLoader.load(cacheSettingsFragment.getActivity(), false, true);
                return null;
            default:
                LineSettingsFragment lineSettingsFragment = (LineSettingsFragment) this.target;
                ConfigLoader.load(lineSettingsFragment.getContext(), false, true);
                ToastUtils toastUtils = new ToastUtils();
                // The toast length is 1 when isLong is set, otherwise 0.
                ToastUtils.show("线路已切换，若加载数据失败可尝试切换首页数据源或者再次切换线路", toastUtils.isLong ? 1 : 0, toastUtils);
                return null;
        }
    }
}
