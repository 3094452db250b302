/*
 * Item clicks in the approved list toggle the tapped record's selection through the fragment,
 * passing agreeRecords and list code 1.
 */
package com.jaldatia;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.YuCheRecordModel;

class CoachFreeApprovedItemClickListener implements AdapterView.OnItemClickListener {

    final CoachFreeYuyucheFragment fragment;

    CoachFreeApprovedItemClickListener(CoachFreeYuyucheFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 处理整个item的点击事件
        // 循环切换选中状态
        YuCheRecordModel aYuyueRecordModel = fragment.agreeRecords.get(position);
        // The position indexes agreeRecords directly, so that list must match the rows the adapter
        // shows.
        fragment.toggleSelection(aYuyueRecordModel, view, fragment.agreeRecords, 1);

    }

}
