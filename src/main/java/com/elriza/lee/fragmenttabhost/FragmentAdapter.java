/*
 * Supplies a ViewPager with fragments taken by index from the list given to the constructor. The
 * page count is the list size.
 */
package com.elriza.lee.fragmenttabhost;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	public static final int pageCount=3;
	private int currentPosition = 0;
	public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	@Override
	public Fragment getItem(final int position) {
		// Position comes from the pager and stays below getCount(), so it always indexes into the
		// list.
		return this.fragments.get(position);
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
 
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
    
	public void setCurrentPosition(int position){
		this.currentPosition = position;
	}
}
