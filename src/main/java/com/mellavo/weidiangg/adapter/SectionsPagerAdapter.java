/*
 * Creates the fragment for a main page when it is asked for one. FragmentPagerAdapter keeps the
 * fragments it has created in the FragmentManager and calls getItem only for a page that has no
 * fragment there yet.
 */
package com.mellavo.weidiangg.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mellavo.weidiangg.fargment.MainCarFrag;
import com.mellavo.weidiangg.fargment.MainMineFrag;
import com.mellavo.weidiangg.fargment.MainRebateFrag;
import com.mellavo.weidiangg.fargment.MainRecommendFrag;

/**
 * MainActivity 的四个页面（推荐、返利、购物车、我的），顺序与底导一致。
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return MainRebateFrag.newInstance();
            case 2:
                return MainCarFrag.newInstance();
            case 3:
                return MainMineFrag.newInstance();
            default:
                // Covers position 0 and any position outside 1 to 3.
                return MainRecommendFrag.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Fixed at 4, so only positions 0 to 3 are ever asked for; a new page needs both this
        // count and a new case above.
        return 4;
    }
}
