package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the data-binding runtime's ViewDataBinding (not served here): a binding holds the
 * root view that it binds.
 */
public abstract class ViewDataBinding {

    private final View root;

    /**
     * The library's constructor also takes a binding component and a count of local fields; this
     * one takes only the root.
     */
    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
