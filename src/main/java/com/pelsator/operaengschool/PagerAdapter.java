/*
 * Supplies fragments to a view pager: position 0 builds a new FragmentNewLeaveReq and position 1 a
 * new FragmentOldLeaveReq. The page count comes from the constructor argument, and getItem yields
 * null for any other position.
 */
package com.pelsator.operaengschool;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelsator.operaengschool.fragments.FragmentNewLeaveReq;
import com.pelsator.operaengschool.fragments.FragmentOldLeaveReq;

public class PagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int mNumOfTabs) {
        super(fm);
        this.mNumOfTabs = mNumOfTabs;
    }


    @Override
    public Fragment getItem(int position) {


        switch (position) {
            case 0:
                return new FragmentNewLeaveReq();

            case 1:
                return new FragmentOldLeaveReq();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
