/*
 * A binding with no fields: the constructor forwards the root view to ViewDataBinding and ignores
 * the component argument.
 */
package com.lanletia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemInboxBindingImpl extends ViewDataBinding {

    public ItemInboxBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
