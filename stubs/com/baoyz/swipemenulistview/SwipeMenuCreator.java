// Small replacement for SwipeMenuListView (com.baoyz): builds the menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
