// Stand-in for SmartTabLayout's utils-v4 (com.ogaclejapan.smarttablayout, not served by a registry): the list of pages
// (title + fragment class) built with FragmentPagerItems.with(context).add(..).create().
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FragmentPagerItems extends ArrayList<FragmentPagerItems.Item> {
    public static class Item {
        final CharSequence title;
        final String className;
        final Bundle args;

        Item(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
            this.title = title;
            this.className = clazz.getName();
            this.args = args;
        }

        public CharSequence getTitle() { return title; }

        public Fragment instantiate(Context context) { return Fragment.instantiate(context, className, args); }
    }

    private final Context context;

    public FragmentPagerItems(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public static Creator with(Context context) { return new Creator(context); }

    public static class Creator {
        private final FragmentPagerItems items;

        Creator(Context context) { items = new FragmentPagerItems(context); }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz) {
            items.add(new Item(title, clazz, new Bundle()));
            return this;
        }

        public Creator add(int titleRes, Class<? extends Fragment> clazz) {
            return add(items.getContext().getString(titleRes), clazz);
        }

        public FragmentPagerItems create() { return items; }
    }
}
