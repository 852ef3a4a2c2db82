/*
 * Backs a ViewPager with a fixed list of fragments, taking each page's label from the titles array
 * at the same index; the page count comes from the fragment list alone.
 */
package cn.wx.rtcs.ui.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the home tabs; the tab labels are the titles.
 */
public class CsVpAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public CsVpAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // With this behavior flag, only the page on screen reaches the resumed state, while the
        // others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must have at least as many entries as fragments, or this throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
