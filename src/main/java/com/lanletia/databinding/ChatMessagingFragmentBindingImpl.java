/*
 * A ViewDataBinding holding only its root view; the component passed in is never stored, and no
 * variables or views are bound.
 */
package com.lanletia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ChatMessagingFragmentBindingImpl extends ViewDataBinding {

    public ChatMessagingFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
