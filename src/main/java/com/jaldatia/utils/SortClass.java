/*
 * Orders UserYyModel items by getOpDT in descending order, with null values first, the opposite
 * null placement to PtSortClass.
 */
package com.jaldatia.utils;

import com.jaldatia.model.UserYyModel;

import java.util.Comparator;

public class SortClass implements Comparator {
	
	@Override
	public int compare(Object lhs, Object rhs) {
		UserYyModel dateMode1=(UserYyModel)lhs;
		UserYyModel dateMode2=(UserYyModel)rhs;
		if (dateMode1.getOpDT()==null||dateMode2.getOpDT()==null) return dateMode1.getOpDT()==null?(dateMode2.getOpDT()==null?0:-1):1;
		return dateMode2.getOpDT().compareTo(dateMode1.getOpDT());
	}
	
	
	
}
