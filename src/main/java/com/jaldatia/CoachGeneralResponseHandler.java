/*
 * Handles server replies for the coach's general booking review screen: msg.what names the request
 * and msg.obj carries the JSON text. Each message first resets the pending check-all label and
 * calls checkAll(0, true), then parses err; a parse failure closes processDialog, shows a toast
 * and leaves err empty. Requests 10001, 20001 and 30001 load the pending, approved or rejected
 * list on err 700 and empty it otherwise. 50001 and 60001 report reject and approve results, and
 * 80001 clears isLoading and selectedRecords.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

class CoachGeneralResponseHandler extends Handler {

    final CoachGeneralYuyucheFragment fragment;

    CoachGeneralResponseHandler(CoachGeneralYuyucheFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        String response = (String) msg.obj;
        String err = "";
        try {
            // This reset happens before parsing, so it runs for every what code, even ones the
            // switch ignores.
            fragment.checkAllPendingText.setText("全选");
            fragment.checkAll(0, true);
            JSONObject jo = new JSONObject(response);
            err = jo.getString("err");
            jo.getString("msg");
        } catch (Exception e) {
            fragment.processDialog.cancleDialog();
            Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
        }
        switch (what) {
            // Pending list: on err 700 the check-all controls are reset, then handleResponse fills
            // the list from the raw text.
            case 10001:
                if ("700".equals(err)) {
                    try {
                        fragment.checkAllPending.setChecked(false);
                        fragment.checkAllPendingText.setText("全选");
                        fragment.checkAll(0, true);
                        // A failure inside handleResponse is caught below and reported like a
                        // parse error, after the dialog is closed.
                        fragment.handleResponse(response, 10001);// 处理数据
                        fragment.processDialog.cancleDialog();
                        Toast.makeText(fragment.context, "获取待处理的约车申请记录成功", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.processDialog.cancleDialog();
                        Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any err but 700 empties the pending list: check-all goes off, the records
                    // are cleared, the reject label returns to its default, pendingType is reset
                    // to "0" and the adapter is refreshed.
                    fragment.setCheckAllState(fragment.checkAllPending, fragment.checkAllPendingText, false);
                    fragment.pendingRecords.clear();
                    fragment.rejectPendingButton.setText("拒绝");
                    fragment.pendingType = "0";
                    fragment.pendingAdapter.notifyDataSetChanged();
                    fragment.processDialog.cancleDialog();
                    Toast.makeText(fragment.context, "待处理的约车记录为空", Toast.LENGTH_SHORT).show();
                }

                break;
            // Approved list, index 1, handled like the pending case but without touching the
            // reject button or pendingType.
            case 20001:
                if ("700".equals(err)) {
                    try {
                        fragment.checkAllAgreed.setChecked(false);
                        fragment.checkAllAgreedText.setText("全选");
                        fragment.checkAll(1, true);
                        fragment.handleResponse(response, 20001);// 处理数据
                        fragment.processDialog.cancleDialog();
                        Toast.makeText(fragment.context, "获取审核通过的约车申请记录成功", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.processDialog.cancleDialog();
                        Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Clearing agreedRecords is followed by notifyDataSetChanged so the list view
                    // stops showing the old rows.
                    fragment.setCheckAllState(fragment.checkAllAgreed, fragment.checkAllAgreedText, false);
                    fragment.agreedRecords.clear();
                    fragment.agreedAdapter.notifyDataSetChanged();
                    fragment.processDialog.cancleDialog();
                    Toast.makeText(fragment.context, "审核通过的约车记录 为空", Toast.LENGTH_SHORT).show();
                }
                break;
            // Rejected list, index 2, with the checkAllRejected controls and unagreedRecords.
            case 30001:
                if ("700".equals(err)) {
                    try {
                        fragment.checkAllRejected.setChecked(false);
                        fragment.checkAllRejectedText.setText("全选");
                        fragment.checkAll(2, true);
                        fragment.handleResponse(response, 30001);// 处理数据
                        fragment.processDialog.cancleDialog();
                        Toast.makeText(fragment.context, "获取审核已经拒绝的约车申请记录成功",
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.processDialog.cancleDialog();
                        Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    fragment.setCheckAllState(fragment.checkAllRejected, fragment.checkAllRejectedText, false);
                    fragment.unagreedRecords.clear();
                    fragment.unagreedAdapter.notifyDataSetChanged();
                    fragment.processDialog.cancleDialog();
                    Toast.makeText(fragment.context, "审核拒绝的约车记录为空", Toast.LENGTH_SHORT).show();
                }
                break;
            // Reject result: err 1200 means the rejection succeeded and the current tab is
            // reloaded; any other err, including the empty one from a failed parse, shows a
            // failure toast.
            case 50001:// 审核拒绝
                // 1200,//审核拒绝
                if ("1200".equals(err)) {
                    fragment.processDialog.cancleDialog();
                    Toast.makeText(fragment.context, "审核拒绝处理成功", Toast.LENGTH_SHORT).show();
                    fragment.reloadCurrentTab();
                } else {
                    fragment.processDialog.cancleDialog();
                    Toast.makeText(fragment.context, "审核拒绝处理失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // Approve result: only err 500 counts as success, which sets isLoading to true and
            // reloads the current tab.
            case 60001:// 审核同意
                if ("500".equals(err)) {
                    fragment.processDialog.cancleDialog();
                    Toast.makeText(fragment.context, "审核同意处理成功", Toast.LENGTH_SHORT).show();
                    fragment.isLoading = true;
                    fragment.reloadCurrentTab();
                } else {
                    fragment.processDialog.cancleDialog();
                    Toast.makeText(fragment.context, "审核同意处理失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // isLoading and selectedRecords are reset before the err check, so they are cleared on
            // both success and failure.
            case 80001:
                fragment.isLoading = false;
                fragment.selectedRecords.clear();
                if ("500".equals(err)) {
                    fragment.processDialog.cancleDialog();
                    Toast.makeText(fragment.context, "处理成功", Toast.LENGTH_SHORT).show();
                } else {
                    fragment.processDialog.cancleDialog();
                    Toast.makeText(fragment.context, "处理失败", Toast.LENGTH_SHORT).show();
                }
                break;

            // Other codes do nothing further; the dialog stays open unless parsing failed.
            default:
                break;
        }
    }

}
