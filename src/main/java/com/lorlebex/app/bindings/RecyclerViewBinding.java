/*
 * Binding adapters that let layout XML set a RecyclerView's layout manager by class name and set
 * its fixed-size flag.
 */
package com.lorlebex.app.bindings;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;

import java.lang.reflect.Constructor;

public class RecyclerViewBinding {

    /**
     * The named class must be a LayoutManager with a public constructor that takes a Context;
     * reflection builds it with the view's context.
     */
    @BindingAdapter("layoutManager")
    public static void setLayoutManager(RecyclerView view, String layoutManagerClass) {
        try {
            Class managerClass = Class.forName(layoutManagerClass);
            Constructor constructor = managerClass.getConstructor(Context.class);
            RecyclerView.LayoutManager manager = (RecyclerView.LayoutManager) constructor.newInstance(view.getContext());
            view.setLayoutManager(manager);
        } catch (Exception e) {
            throw new RuntimeException("Can not assign layout manager to recycle view", e);
        }
    }

    @BindingAdapter("hasFixedSize")
    public static void setHasFixedSize(RecyclerView view, boolean fixSize) {
        view.setHasFixedSize(fixSize);
    }

}
