/*
 * Passes the inflated root to ViewDataBinding and discards the binding component, leaving a
 * binding with no fields or variables.
 */
package com.lanletia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemChatReceiverBindingImpl extends ViewDataBinding {

    public ItemChatReceiverBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
