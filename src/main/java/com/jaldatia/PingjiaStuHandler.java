/*
 * Receives request results for the student evaluation screen as Message objects, with a request
 * code in what and the response text in obj. Each message first closes the activity's dialog and
 * parses the text as JSON to read its err field. It then branches on the request code: evaluation
 * list, two coach lists, deletion, or network failure. Success paths call back into the activity's
 * parse or reload methods. Failure paths only show toasts, except the list failure, which also
 * empties the shown list.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class PingjiaStuHandler extends Handler {

    private final PingjiaActivity_Stu activity;

     PingjiaStuHandler(PingjiaActivity_Stu activity) {
        this.activity = activity;
    }

        @Override
        public void handleMessage(Message msg) {
            int requestCode = msg.what;
            // The cast expects obj to be a String; a null obj makes the JSON parse below throw,
            // and the catch handles it.
            String resultString = (String) msg.obj;
            JSONObject jsonObject = null;
            String errCode = "";

            activity.dialogUtil.cancleDialog();
            // On a parse failure errCode stays "", so each request-code branch below takes its
            // failure path. Codes 1 and 2 still show their network toast after the parse toast.
            try {
                jsonObject = new JSONObject(resultString);
                errCode = jsonObject.getString("err");
                // Reading "msg" makes a reply without that key count as a parse failure, even
                // though the value is discarded.
                jsonObject.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
                activity.dialogUtil.cancleDialog();
                ToastUtil.showMessage(activity.context, "数据解析异常！");
            }

            switch (requestCode) {
                case 1:
                    ToastUtil.showMessage(activity.context,"联网加载数据失败");
                    break;
                case 2:
                    ToastUtil.showMessage(activity.context,"联网加载数据失败");
                    break;

                //获取评价列表信息
                case 40001:
                    // Only err "400" counts as success. For example, err "401" or an unparsable
                    // reply clears dataList and notifies the adapter, so stale evaluations
                    // disappear from the list.
                    if("400".equals(errCode)){
                        try {
                            activity.parsePingjiaList(resultString);
                            ToastUtil.showMessage(activity.context, "获取评价列表信息成功！");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showMessage(activity.context, "数据解析异常！");
                        }
                    }else{
                        activity.dataList.clear();
                        activity.adapter.notifyDataSetChanged();
                        ToastUtil.showMessage(activity.context, "评价信息为空！");
                    }
                    break;
                //获取科目二教练列表
                case 70001:
                    // Codes 70001 and 80001 both pass the reply to parseStudentInfo. They differ
                    // only in the expected err value and the toast text.
                    if("700".equals(errCode)){
                        try {
                            activity.parseStudentInfo(resultString);
                            ToastUtil.showMessage(activity.context,"获取科目二教练信息成功！");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showMessage(activity.context, "解析数据出现异常");
                        }
                    }else{
                        ToastUtil.showMessage(activity.context,"获取科目二教练信息失败！");
                    }
                    break;
                //获取科目三教练列表
                case 80001:
                    if("800".equals(errCode)){
                        try {
                            activity.parseStudentInfo(resultString);
                            ToastUtil.showMessage(activity.context,"获取科目三教练信息成功！");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showMessage(activity.context, "解析数据出现异常");
                        }
                    }else{
                        ToastUtil.showMessage(activity.context,"获取科目三教练信息失败！");
                    }
                    break;
                //删除评价
                case 20001:
                    // On err "200" loadPingjiaList is called to refresh the list; any other value
                    // leaves the shown list unchanged.
                    if("200".equals(errCode)){
                        ToastUtil.showMessage(activity.context,"删除成功成功！");
                        //更改数据并刷新
                        activity.loadPingjiaList();
                    }else{
                        ToastUtil.showMessage(activity.context,"删除评论失败");
                    }
                    break;
            }
        }
    }
