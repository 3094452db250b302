/*
 * Finishes a login once the request reports back: code 0 is a learner reply, code 3 a coach or
 * manager reply, and codes 1 and 2 are network failures. A successful reply is copied field by
 * field into a User or CoachModel stored in AppState. The other role's AppState object is set to
 * null, so only one of the two stays set. The account name, the typed password and a type code are
 * then saved to the "account" preferences.
 */
package com.jaldatia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elriza.lee.fragmenttabhost.MainActivity;
import app.state.AppState;
import com.jaldatia.model.CoachModel;
import com.jaldatia.model.User;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHandler extends Handler{
	final LoginActivity activity;
	LoginHandler(LoginActivity ats){
		activity = ats;
	}
	public void handleMessage(Message m){
		String obj = (String) m.obj;
		// Closing the dialog before the switch means no branch, unknown codes included, leaves it
		// open.
		activity.processDialog.cancleDialog();
		switch (m.what) {
		case 0:
			try {
				JSONObject jsonObject = new JSONObject(obj);
				String err = jsonObject.getString("err");
				// 300 is the success code and 301 shows the wrong-credentials toast; any other err
				// does nothing. Each getString below throws JSONException on a missing key, which
				// aborts the login and shows the parse-error toast.
				if (err.equals("300")){
					JSONObject user = (JSONObject)jsonObject.get("userInfo");
					user.toString();
					User newUser = new User();
					newUser.setImgUrl(user.getString("Imge_Url"));
					newUser.setName(user.getString("Name"));
					newUser.setPhone(user.getString("phone"));
					newUser.setUserName(user.getString("UserName"));
					newUser.setNickName(user.getString("NickName"));
					newUser.setmId(user.getString("ID"));
					newUser.setCard(user.getString("Card"));
					newUser.setIsJiazheng(user.getString("IFJiaZheng"));
					newUser.setIsRegErp(user.getString("IFRegERP"));
					newUser.setOrgId(user.getString("OrgID"));
					newUser.setOrgName(user.getString("OrgName"));
					newUser.setBmBiaoId(user.getString("BMBiaoID"));
					newUser.setStatus(user.getString("Status"));
					
					AppState.loggedInUser = newUser;
					// The phone is saved as the username and "3" as the type. The password comes
					// from the edit field, not from the reply.
					StringUtils.writePreferences(activity.context,"account","username", newUser.getPhone());
					StringUtils.writePreferences(activity.context, "account", "password", activity.passwordEdit.getText().toString());
					StringUtils.writePreferences(activity.context, "account", "type", "3");
					activity.processDialog.cancleDialog();
					if (AppState.coach != null){
						AppState.coach = null;
					}
					ToastUtil.showMessage(activity.context, "登录成功");
					// The activity finishes right after the broadcast, returning to the screen
					// beneath it in the back stack.
					activity.sendLoginSuccessBroadcast();
					activity.finish();
				}else if (err.equals("301")) {
					activity.processDialog.cancleDialog();
					ToastUtil.showMessage(activity.context, "密码、账号或角色输入选择有误,登录失败!");
				}
			} catch (JSONException e) {
				ToastUtil.showMessage(activity.context, "解析数据出现异常");
			}
			break;
		case 1:
		case 2:
			ToastUtil.showMessage(activity.context, "联网加载数据失败");
			break;
		case 3:
			//教练端登录返回
			try {
				JSONObject jsonObject = new JSONObject(obj);
				String err = jsonObject.getString("err");
				// 600 is the coach success code and 601 the wrong-credentials code.
				if (err.equals("600")){
					JSONObject coach = (JSONObject)jsonObject.get("userInfo");
					coach.toString();
					CoachModel newCoach = new CoachModel();
					newCoach.setId(coach.getString("ID"));
					newCoach.setUserName(coach.getString("UserName"));
					newCoach.setMobile(coach.getString("Mobile"));
					newCoach.setPassword(coach.getString("PSD"));
					newCoach.setName(coach.getString("Name"));
					newCoach.setCard(coach.getString("Card"));
					newCoach.setOrdId(coach.getString("OrgID"));
					newCoach.setType(coach.getString("Type"));
					newCoach.setTypeName(coach.getString("TypeName"));
					newCoach.setStatus(coach.getString("Status"));
					newCoach.setStatusName(coach.getString("StatusName"));
					newCoach.setJxOrgName(coach.getString("JX_OrgName"));
					newCoach.setJiaoLianId(coach.getString("JiaoLianID"));
					
					AppState.coach = newCoach;
					// An empty mobile falls back to the user name, so Mobile "" with UserName
					// "coach01" saves "coach01".
					StringUtils.writePreferences(activity.context, "account", 
							"username", 
							"".equals(newCoach.getMobile())?newCoach.getUserName():newCoach.getMobile());
					
					StringUtils.writePreferences(activity.context, "account", "password", activity.passwordEdit.getText().toString());
					// For Type "1" or "2" the same value is written again below and currentUserId
					// is set. Any other Type is still saved but sets no currentUserId and shows no
					// success toast, yet MainActivity still opens.
					StringUtils.writePreferences(activity.context, "account", "type", coach.getString("Type"));
					if (AppState.loggedInUser != null){
						AppState.loggedInUser = null;
					}
					if (("1").equals(coach.getString("Type"))) {
						ToastUtil.showMessage(activity.context, "驾校管理者登录成功");
						AppState.currentUserId = "1";
						StringUtils.writePreferences(activity.context, "account", "type", "1");
					}else if (("2").equals(coach.getString("Type"))) {
						AppState.currentUserId = "2";
						ToastUtil.showMessage(activity.context, "教练登录成功");
						StringUtils.writePreferences(activity.context, "account", "type", "2");
					}
					
					// Unlike the learner path, this path explicitly starts MainActivity before
					// finishing.
					Intent intent = new Intent(activity,MainActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}else if (err.equals("601")) {
					ToastUtil.showMessage(activity.context, "密码、账号或角色输入选择有误,登录失败!");
				}
			} catch (JSONException e) {
				ToastUtil.showMessage(activity.context, "解析数据出现异常");
			}
			break;

		default:
			break;
		}
	}
}
