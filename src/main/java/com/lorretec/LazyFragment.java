package com.lorretec;

/**
 * A pager page that loads its data the first time it is shown, not when the pager makes it.
 */
public abstract class LazyFragment extends BaseFragment {
    public boolean loaded;

    public abstract void onLazyLoad();

    @Override
    public void onResume() {
        super.onResume();
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfShown();
    }

    private void loadIfShown() {
        if (!loaded && isResumed() && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
        }
    }
}
