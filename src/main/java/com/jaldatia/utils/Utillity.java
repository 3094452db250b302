/*
 * Sets a ListView's layout height to the sum of every adapter row's measured height plus the
 * dividers between rows, so the list is tall enough to show all rows at once; it does nothing when
 * no adapter is set.
 */
package com.jaldatia.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utillity {
	/**  
     * 根据所有子项的高度设置ListView的高度  
     */  
    public static void setListViewHeightBasedOnChildren(ListView listView) {   
        // 获取ListView对应的Adapter   
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {   
            return;   
        }   
   
        int totalHeight = 0;   
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目   
            View listItem = listAdapter.getView(i, null, listView);   
            // Both specs 0 mean MeasureSpec.UNSPECIFIED with size 0, so each row reports its
            // natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高   
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度   
        }   
   
        ViewGroup.LayoutParams params = listView.getLayoutParams();   
        // Three rows of 50 px with a 2 px divider give 150 + 2*2 = 154; Math.max keeps an empty
        // list at 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));   
        // listView.getDividerHeight()获取子项间分隔符占用的高度  
        // params.height最后得到整个ListView完整显示需要的高度   
        listView.setLayoutParams(params);   
    }   
}
