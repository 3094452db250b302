/*
 * Keeps a banner pager's bottom area and its dot indicators in step with the selected page. It
 * writes the selection back into the activity's currentIndex so the next change knows which dot to
 * turn off.
 */
package com.jaldatia;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final BannerActivity activity;

    BannerPageChangeListener(BannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps a raw pager position onto the page list; with three pages, position 5
        // gives index 2, which hides the bottom area.
        int selectIndex = position % activity.pages.size();
        if (selectIndex == 2) {
            activity.setBottomVisible(false);
        } else {
            activity.setBottomVisible(true);
            activity.pointGroup.getChildAt(activity.currentIndex).setEnabled(false);
            activity.pointGroup.getChildAt(selectIndex).setEnabled(true);
        }
        activity.currentIndex = selectIndex;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
