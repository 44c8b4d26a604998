/*
 * Holds no views or variables of its own; only the root view reaches ViewDataBinding, and the
 * component is unused.
 */
package com.lanletia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemChatSenderBindingImpl extends ViewDataBinding {

    public ItemChatSenderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
