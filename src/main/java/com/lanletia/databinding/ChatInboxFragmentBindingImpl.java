/*
 * Binds nothing: the constructor hands the root view to ViewDataBinding and drops the
 * DataBindingComponent argument, so no variables exist.
 */
package com.lanletia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ChatInboxFragmentBindingImpl extends ViewDataBinding {

    public ChatInboxFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
