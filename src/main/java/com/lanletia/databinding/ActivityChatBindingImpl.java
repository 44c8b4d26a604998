/*
 * Extends ViewDataBinding without binding any view or variable; the constructor keeps only the
 * root view and ignores its component.
 */
package com.lanletia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityChatBindingImpl extends ViewDataBinding {

    public ActivityChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
