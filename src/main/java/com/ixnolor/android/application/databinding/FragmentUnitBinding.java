/*
 * Holds the fragment_unit root FrameLayout, the binding of the included unit_screen layout and the
 * ViewPager2 found by view_pager. bind resolves unit_screen first and binds it through
 * UnitScreenBinding before it looks up the pager.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixnolor.android.application.R;

import ui.binding.UnitScreenBinding;

/**
 * Binding for fragment_unit: the included unit screen (toolbar and bottom bar) and the units' pager,
 * which that screen holds between them.
 */
public final class FragmentUnitBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * A nested binding rather than a view: bind finds the included root by the unit_screen id and
     * passes it to UnitScreenBinding.bind.
     */
    public final UnitScreenBinding unitScreen;

    public final ViewPager2 viewPager;

    public FragmentUnitBinding(FrameLayout rootViewArg, UnitScreenBinding unitScreenArg, ViewPager2 viewPagerArg) {
        rootView = rootViewArg;
        unitScreen = unitScreenArg;
        viewPager = viewPagerArg;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument inflate exists here. parent may be null only when attachToParent is
     * false, since addView is otherwise called on it.
     */
    public static FragmentUnitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_unit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUnitBinding bind(View rootView) {
        int id = R.id.unit_screen;
        View unitScreen = ViewBindings.findChildViewById(rootView, id);
        if (unitScreen == null) {
            throw missingView(rootView, id);
        }
        // Any failure inside the nested bind surfaces before the view_pager lookup runs.
        UnitScreenBinding unitScreenBinding = UnitScreenBinding.bind(unitScreen);
        id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            throw missingView(rootView, id);
        }
        return new FragmentUnitBinding((FrameLayout) rootView, unitScreenBinding, viewPager);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
