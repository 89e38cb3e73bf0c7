// Stand-in for SmartTabLayout's utils-v4 (com.ogaclejapan.smarttablayout, not served by a registry): a pager adapter
// that makes each page's fragment from its class and gives the page titles to the tab strip.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {
    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() { return pages.size(); }

    @Override
    public Fragment getItem(int position) { return pages.get(position).instantiate(pages.getContext()); }

    @Override
    public CharSequence getPageTitle(int position) { return pages.get(position).getTitle(); }
}
