/*
 * Orders YuCheRecordModel items by getYuyueDT in descending order, with null values sorted last.
 */
package com.jaldatia.utils;

import com.jaldatia.model.YuCheRecordModel;

import java.util.Comparator;

public class PtSortClass implements Comparator {
	
	@Override
	public int compare(Object lhs, Object rhs) {
		YuCheRecordModel dateMode1=(YuCheRecordModel)lhs;
		YuCheRecordModel dateMode2=(YuCheRecordModel)rhs;
		// Reversed compare gives descending order; lhs null alone gives 1, rhs null alone gives
		// -1.
		return dateMode2.getYuyueDT()!=null&&dateMode1.getYuyueDT()!=null?dateMode2.getYuyueDT().compareTo(dateMode1.getYuyueDT()):(dateMode1.getYuyueDT()==null?(dateMode2.getYuyueDT()==null?0:1):-1);
	}
	
	
	
}
