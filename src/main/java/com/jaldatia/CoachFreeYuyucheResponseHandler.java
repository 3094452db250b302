/*
 * Handles server replies for the coach's free booking review screen, with msg.what naming the
 * request and msg.obj the JSON text. Before parsing it resets the pending tab's check-all label
 * and calls selectAll(0, true), then reads err; a parse failure closes the dialog and leaves err
 * empty. Requests 10001, 20001 and 30001 fill the pending, approved or rejected list when err is
 * 700 and empty it otherwise. 50001 and 60001 report reject and approve results, and 80001 clears
 * submittedRecords.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

class CoachFreeYuyucheResponseHandler extends Handler {

    final CoachFreeYuyucheFragment fragment;

    CoachFreeYuyucheResponseHandler(CoachFreeYuyucheFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        String response = (String) msg.obj;
        String err = "";
        try {
            // These UI resets run ahead of the JSON parse for every message, so they happen even
            // when the reply cannot be read.
            fragment.pendingDesc
                    .setText("全选");
            fragment.selectAll(0, true);
            JSONObject jo = new JSONObject(response);
            err = jo.getString("err");
            jo.getString("msg");
        } catch (Exception e) {
            fragment.dialogUtil.cancleDialog();
            Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
        }
        switch (what) {
            // 10001 is the pending list: err 700 means records came back, so the check-all box and
            // label are reset before handleResponse fills the list.
            case 10001:
                if ("700".equals(err)) {
                    try {
                        fragment.pendingCheckAll
                                .setChecked(false);
                        fragment.pendingDesc
                                .setText("全选");
                        fragment.selectAll(0, true);

                        // handleResponse receives the raw text with the what code 10001; anything
                        // it throws is caught below, which closes the dialog and shows the
                        // parse-error toast.
                        fragment.handleResponse(response, 10001);// 处理数据
                        fragment.dialogUtil.cancleDialog();
                        Toast.makeText(fragment.context, "获取待处理的自由约车申请记录成功", Toast.LENGTH_SHORT)
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.dialogUtil.cancleDialog();
                        Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any err other than 700, including the empty err left by a failed parse, is
                    // treated as an empty pending list. Check-all is turned off, the list cleared,
                    // the reject label restored, defaultQueryType reset to "0" and the adapter
                    // told to redraw.
                    fragment.setCheckAllState(fragment.pendingCheckAll,
                            fragment.pendingDesc, false);

                    fragment.pendingRecords.clear();
                    fragment.rejectPendingButton
                            .setText("拒绝");

                    fragment.defaultQueryType = "0";
                    fragment.pendingAdapter.notifyDataSetChanged();
                    fragment.dialogUtil.cancleDialog();
                    Toast.makeText(fragment.context, "待处理的自由约车记录为空", Toast.LENGTH_SHORT).show();
                }

                break;
            // 20001 mirrors the pending case for the approved list, using agreeCheckAll,
            // agreeDesc, agreeRecords and selectAll(1, true).
            case 20001:
                if ("700".equals(err)) {
                    try {
                        fragment.agreeCheckAll.setChecked(false);
                        fragment.agreeDesc
                                .setText("全选");
                        fragment.selectAll(1, true);
                        fragment.handleResponse(response, 20001);// 处理数据
                        fragment.dialogUtil.cancleDialog();
                        Toast.makeText(fragment.context, "获取审核通过的自由约车申请记录成功", Toast.LENGTH_SHORT)
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.dialogUtil.cancleDialog();
                        Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no approved records the list is cleared and its adapter notified, so
                    // the view drops the old rows.
                    fragment.setCheckAllState(fragment.agreeCheckAll,
                            fragment.agreeDesc, false);

                    fragment.agreeRecords.clear();

                    fragment.agreeAdapter.notifyDataSetChanged();
                    fragment.dialogUtil.cancleDialog();
                    Toast.makeText(fragment.context, "审核通过的自由约车记录 为空", Toast.LENGTH_SHORT).show();
                }
                break;
            // 30001 does the same for the rejected list, with index 2 and the unagree fields.
            case 30001:
                if ("700".equals(err)) {
                    try {
                        fragment.unagreeCheckAll.setChecked(false);
                        fragment.unagreeDesc
                                .setText("全选");
                        fragment.selectAll(2, true);

                        fragment.handleResponse(response, 30001);// 处理数据
                        fragment.dialogUtil.cancleDialog();
                        Toast.makeText(fragment.context, "获取审核已经拒绝的自由约车申请记录成功",

                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.dialogUtil.cancleDialog();
                        Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    fragment.setCheckAllState(fragment.unagreeCheckAll,
                            fragment.unagreeDesc, false);

                    fragment.unagreeRecords.clear();
                    fragment.unagreeAdapter.notifyDataSetChanged();
                    fragment.dialogUtil.cancleDialog();
                    Toast.makeText(fragment.context, "审核拒绝的自由约车记录为空", Toast.LENGTH_SHORT).show();
                }
                break;
            // 50001 is the result of a reject request; only err 1200 counts as success, after
            // which reloadCurrentTab is called.
            case 50001:// 审核拒绝
                // 1200,//审核拒绝
                if ("1200".equals(err)) {

                    fragment.dialogUtil.cancleDialog();
                    Toast.makeText(fragment.context, "审核拒绝处理成功", Toast.LENGTH_SHORT).show();
                    fragment.reloadCurrentTab();
                } else {
                    fragment.dialogUtil.cancleDialog();
                    Toast.makeText(fragment.context, "审核拒绝处理失败,该记录可能已经结算过了",

                            Toast.LENGTH_SHORT).show();
                }
                break;
            // 60001 is an approval result; success is err 500, which sets loaded to true before
            // the current tab is reloaded.
            case 60001:// 审核同意
                if ("500".equals(err)) {
                    fragment.dialogUtil.cancleDialog();
                    Toast.makeText(fragment.context, "审核同意处理成功", Toast.LENGTH_SHORT).show();

                    fragment.loaded = true;
                    fragment.reloadCurrentTab();
                } else {
                    fragment.dialogUtil.cancleDialog();
                    Toast.makeText(fragment.context, "审核同意处理失败，该记录可能已经结算过了",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            // 80001 clears loaded and submittedRecords whatever the outcome, then reports success
            // for err 500 and failure for anything else.
            case 80001:
                fragment.loaded = false;
                fragment.submittedRecords.clear();
                if ("500".equals(err)) {
                    fragment.dialogUtil.cancleDialog();
                    Toast.makeText(fragment.context, "处理成功", Toast.LENGTH_SHORT).show();
                } else {
                    fragment.dialogUtil.cancleDialog();
                    Toast.makeText(fragment.context, "处理失败", Toast.LENGTH_SHORT).show();
                }
                break;

            // Unknown what codes are ignored here, so the dialog is not closed unless the parse
            // above failed.
            default:
                break;
        }

    }

}
