/*
 * Base for fragments shown as switchable tabs; the host injects a State that decides which tab is
 * current, and subclasses override the empty hooks.
 */
package com.zalrevan.xinxun_customer.im.fragment;

/**
 * 可左右切换的Tab Fragment
 */
public abstract class TabFragment extends TFragment {
    public interface State {
        boolean isCurrent(TabFragment fragment);
    }

    private State state;

    public void setState(State state) {
        this.state = state;
    }

    protected final boolean isCurrent() {
        // setState must be called first, because state is dereferenced here without a check.
        return state.isCurrent(this);
    }

    public void onCurrent() {
    }

    public void onLeave() {
    }

    public void onCurrentScrolled() {
    }

    public void onCurrentTabClicked() {
    }

    public void onCurrentTabDoubleTap() {
    }
}
