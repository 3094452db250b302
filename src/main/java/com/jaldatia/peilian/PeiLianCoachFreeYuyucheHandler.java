/*
 * Receives the replies to the fragment's network calls and routes them by msg.what. Each reply is
 * first parsed here only to read its err field. The three list loads (10001 pending, 20001 agreed,
 * 30001 rejected) pass the raw response to fragment.handleResponse when err is "700", and
 * otherwise empty the matching list and uncheck its check-all box. Replies 50001 and 60001 report
 * the reject and agree results and reload the current list on their expected code. Reply 80001
 * resets isLoaded and submittedMap, and each handled case cancels the progress dialog and shows a
 * toast.
 */
package com.jaldatia.peilian;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

class PeiLianCoachFreeYuyucheHandler extends Handler {
	final PeiLianCoachFreeYuyucheFragment fragment;
	
	PeiLianCoachFreeYuyucheHandler(PeiLianCoachFreeYuyucheFragment freeYuyucheFragment) {
		super();
		fragment = freeYuyucheFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		String response = (String) msg.obj;
		// Stays empty if the reply can't be parsed, so each case below then takes its failure or
		// empty branch.
		String err = "";
		try {
			// These two resets run for every message, before parsing, whatever its what value.
			fragment.pendingCheckDesc.setText("全选");
			fragment.setListSelection(0, true);
			JSONObject root = new JSONObject(response);
			err = root.getString("err");
			String msgContent = root.getString("msg");
		} catch (Exception e) {
			fragment.processDialog.cancleDialog();
			Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
		}
		switch (what) {
		case 10001:
			if ("700".equals(err)) {
				try {
					// Check-all is reset before handleResponse fills the list; in setListSelection
					// index 0 is the pending list, 1 agreed and 2 rejected, matching the item
					// listeners.
					fragment.pendingCheckAll.setChecked(false);
					fragment.pendingCheckDesc.setText("全选");
					fragment.setListSelection(0, true);
					fragment.handleResponse(response, 10001);
					fragment.processDialog.cancleDialog();
					Toast.makeText(fragment.context, "获取待处理的陪练申请记录成功",
							0).show();
				} catch (Exception e) {
					e.printStackTrace();
					fragment.processDialog.cancleDialog();
					Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
				}
			} else {
				fragment.setCheckAllState(fragment.pendingCheckAll,
						fragment.pendingCheckDesc, false);
				fragment.pendingList.clear();
				// Only the pending list also resets the reject button label and initialTab when it
				// comes back empty.
				fragment.pendingDisagreeButton.setText("拒绝");
				fragment.initialTab = "0";
				fragment.pendingAdapter.notifyDataSetChanged();
				fragment.processDialog.cancleDialog();
				Toast.makeText(fragment.context, "待处理的陪练申请记录为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case 20001:
			if ("700".equals(err)) {
				try {
					fragment.agreedCheckAll.setChecked(false);
					fragment.agreedCheckDesc.setText("全选");
					fragment.setListSelection(1, true);
					fragment.handleResponse(response, 20001);
					fragment.processDialog.cancleDialog();
					Toast.makeText(fragment.context, "获取审核通过的陪练申请记录成功",
							0).show();
				} catch (Exception e) {
					e.printStackTrace();
					fragment.processDialog.cancleDialog();
					Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
				}
			} else {
				fragment.setCheckAllState(fragment.agreedCheckAll,
						fragment.agreedCheckDesc, false);
				fragment.agreedList.clear();
				fragment.agreedAdapter.notifyDataSetChanged();
				fragment.processDialog.cancleDialog();
				Toast.makeText(fragment.context, "审核通过的陪练申请记录 为空", Toast.LENGTH_SHORT).show();

			}
			break;
		case 30001:
			if ("700".equals(err)) {
				try {
					fragment.unagreedCheckAll.setChecked(false);
					fragment.unagreedCheckDesc.setText("全选");
					fragment.setListSelection(2, true);
					fragment.handleResponse(response, 30001);
					fragment.processDialog.cancleDialog();
					Toast.makeText(fragment.context, "获取审核已经拒绝的陪练申请记录成功",
							0).show();
				} catch (Exception e) {
					e.printStackTrace();
					fragment.processDialog.cancleDialog();
					Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
				}
			} else {
				fragment.setCheckAllState(fragment.unagreedCheckAll,
						fragment.unagreedCheckDesc, false);
				fragment.unagreedList.clear();
				fragment.unagreedAdapter.notifyDataSetChanged();
				fragment.processDialog.cancleDialog();
				Toast.makeText(fragment.context, "审核拒绝的陪练申请记录为空", Toast.LENGTH_SHORT).show();
			}
			break;
		// Reject result: only err "1200" reloads the list; any other value just closes the dialog
		// with a failure toast.
		case 50001:
			if ("1200".equals(err)) {
				fragment.processDialog.cancleDialog();
				// 成功
				Toast.makeText(fragment.context, "审核拒绝处理成功", Toast.LENGTH_SHORT).show();
				// 重新加载数据
				fragment.reloadCurrentList();
			} else {
				// 失败
				fragment.processDialog.cancleDialog();
				Toast.makeText(fragment.context, "审核拒绝处理失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 60001:
			if ("500".equals(err)) {
				fragment.processDialog.cancleDialog();
				// 成功
				Toast.makeText(fragment.context, "审核同意处理成功", Toast.LENGTH_SHORT).show();
				// Set before the reload is requested, so reloadCurrentList already sees it as
				// true.
				fragment.isLoaded = true;
				// 重新加载当前的列表
				fragment.reloadCurrentList();
			} else {
				// 失败
				fragment.processDialog.cancleDialog();
				Toast.makeText(fragment.context, "审核同意处理失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 80001:
			// These resets run before the err check, so a failed submission also clears
			// submittedMap and isLoaded.
			fragment.isLoaded = false;
			fragment.submittedMap.clear();
			if ("500".equals(err)) {
				fragment.processDialog.cancleDialog();
				// 成功
				Toast.makeText(fragment.context, "处理成功", Toast.LENGTH_SHORT).show();
			} else {
				// 失败
				fragment.processDialog.cancleDialog();
				Toast.makeText(fragment.context, "处理失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
