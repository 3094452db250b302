/*
 * Processes server replies for the student screen, with the request code in Message.what and the
 * reply text in obj. It closes the progress dialog and extracts err from the JSON for every code
 * except 1, then branches on the code. 3000 stores the user's Status in AppState and calls
 * requestUserCard. 4000 fills in the remaining and used hours and, for user type "1", either
 * refuses with a toast or starts YuyueActivity_Stu. 5000 opens JiaXiaoDetailActivity, while 3 and
 * 4 show failure toasts. Case 4000 relies on the Status that case 3000 stored in
 * AppState.loggedInUser.
 */
package com.jaldatia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.state.AppState;

import com.jaldatia.model.JsonModel;
import com.jaldatia.model.ShengYuModel;
import com.jaldatia.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class StudentInfoHandler extends Handler {
    final StudentActivity activity;
    StudentInfoHandler(StudentActivity studentActivity) {
        activity = studentActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        int requestCode = msg.what;
        String resultString = (String) msg.obj;
        JSONObject jsonObject = null;
        String errCode = "";

        activity.processDialog.cancleDialog();
        //获取errcode
        if(requestCode != 1){
            try {
                jsonObject = new JSONObject(resultString);
                errCode = jsonObject.getString("err");
                jsonObject.getString("msg");
            } catch (Exception e) {
                // After this failure no success branch below runs, because errCode stays "".
                ToastUtil.showMessage(activity.context, "服务器无响应");
            }
        }

        switch (requestCode) {
            //数据解析异常
            case 3: {
                Toast.makeText(activity.context, "数据解析失败", Toast.LENGTH_SHORT).show();
                break;
            }
            //联网失败
            case 4: {
                Toast.makeText(activity.context, "联网 失败", Toast.LENGTH_SHORT).show();
                break;
            }
            //获取用户状态
            case 3000: {
                try {
                    if(errCode.equals("300")){
                        JSONObject userInfo = (JSONObject) jsonObject.get("userInfo");
                        // Status is copied into AppState.loggedInUser, where case 4000 later reads
                        // it; requestUserCard is called only after it is set.
                        AppState.loggedInUser.setStatus(userInfo.getString("Status"));
                        //获取报名卡类别
                        activity.requestUserCard();
                    }
                    else if(errCode.equals("301")){
                        ToastUtil.showMessage(activity.context, "未找到此学员，无法进行普通预约");
                    }
                }catch (JSONException e){

                }
                break;
            }
            //获取用户余下学时
            case 4000: {
                if("400".equals(errCode)){
                    //总学时及已用学时
                    activity.shengYuList = JsonModel.stringToArray(ShengYuModel[].class, jsonObject, "Info");
                    // Only the first ShengYuModel is used. If the list is null or empty,
                    // totalScore and passScore keep their earlier values, which the hours text
                    // then still shows.
                    if(null != activity.shengYuList && activity.shengYuList .size() > 0){
                        // Each value is parsed as a double, divided by 60 and passed to
                        // roundToTwoDecimals. For example, a Km2ptsheyu of "150" gives 150 / 60 =
                        // 2.5 for totalScore.
                        activity.totalScore = activity.roundToTwoDecimals(String.valueOf(Double.parseDouble(activity.shengYuList .get(0).getKm2ptsheyu()) / 60));
                        activity.passScore = (activity.roundToTwoDecimals(String.valueOf(Double.parseDouble(activity.shengYuList .get(0).getKm2xueshipt()) / 60)));
                    }
                    //设置学时
                    activity.stuHourView.setText("剩余学时"+ activity.totalScore +" 小时 已用"+ activity.passScore +" 小时");
                }else if("402".equals(errCode)){
                    // For "402" the hours text is replaced; for any other err it is left as it
                    // was.
                    activity.stuHourView.setText("学员和卡还未绑定");
                }
                // This check runs whatever err was. For user type "1" it therefore uses totalScore
                // from this reply, or from an earlier one if nothing was parsed.
                if("1".equals(activity.userType)){
                    // Only statuses "4" and "5" reach the hours check. There a totalScore of 0 or
                    // below shows the recharge toast, while a value such as 0.5 opens
                    // YuyueActivity_Stu.
                    if("4".equals(AppState.loggedInUser.getStatus()) || "5".equals(AppState.loggedInUser.getStatus())){
                        //科二、科三
                        //没有学时时提示联系驾校充值
                        if(activity.totalScore <0 || activity.totalScore ==0){
                            ToastUtil.showMessage(activity.context, "未与学员卡进行绑定或您已经没有学时,请联系驾校进行充值");
                        }else{
                            Intent intent =new Intent(activity.context,YuyueActivity_Stu.class);
                            activity.startActivity(intent);
                        }
                    }else{
                        //科一or科四  客户端提示
                        ToastUtil.showMessage(activity.context, "只有学到科目二、科目三的学员，才可以预约学车");
                    }
                }
                break;
            }
            //获取驾校详情
            case 5000: {
                try {
                    //表示获取数据成功
                    if (errCode.equals("500")) {
                        //解析数据信息
                        activity.handleSchoolInfo(jsonObject);
                        // Built after handleSchoolInfo has handled the reply, so activity.jiaXiao
                        // is read only once that call has returned; it is passed serialised under
                        // "jxModel".
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("jxModel", activity.jiaXiao);
                        Intent intent = new Intent(activity.context, JiaXiaoDetailActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity.processDialog.cancleDialog();
                    }else if (errCode.equals("501")) {
                        activity.processDialog.cancleDialog();
                        Toast.makeText(activity.context, "加载数据失败", Toast.LENGTH_SHORT).show();
                    }else{
                        activity.processDialog.cancleDialog();
                    }
                } catch (Exception e) {
                    // Exceptions thrown by handleSchoolInfo or by starting the detail screen end
                    // here with a parse-error toast.
                    activity.processDialog.cancleDialog();
                    Toast.makeText(activity.context, "加载数据出现解析异常", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
