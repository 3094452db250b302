/*
 * Turns result messages for the attestation screen into UI actions, picking a branch by msg.what
 * and reading msg.obj as a JSON string. Code 0 carries the driving-school list: err "400" passes
 * the raw text to parseSchools, and "401" reports that cityName has no schools. Code 4 carries the
 * verification reply. On err "500" it reads the first userInfo entry and either sends the user to
 * LoginActivity or copies its fields into AppState.loggedInUser and finishes. The other codes
 * close the progress dialog and show a fixed toast.
 */
package com.jaldatia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaldatia.view.ToastUtil;

import app.state.AppState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 认证页面的Handler类
 */
class AttestationHandler extends Handler {

	final AttestationActivity attestationActivity;
	
	AttestationHandler(AttestationActivity attestationActivity) {
		super();
		this.attestationActivity = attestationActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		// The cast runs before the switch for every code, so msg.obj must be a String or null even
		// for codes that never read it.
		String msgObj = (String) msg.obj;
		switch (what) {
		case -1:
			attestationActivity.processDialog.cancleDialog();
			// 参数传输错误
			ToastUtil.showMessage(attestationActivity.context, "参数传输错误");
			break;
		case 0:
			attestationActivity.processDialog.cancleDialog();
			try{
				//城市驾校返回信息解析
				JSONObject obj = new JSONObject(msgObj);
				// getString throws when "err" is missing, and the broad catch below turns that, or
				// malformed JSON, into the parse-error toast; an err other than 400 or 401 shows
				// nothing.
				String err = obj.getString("err");
				if(err.equals("400")){
					attestationActivity.parseSchools(msgObj);
				}else if(err.equals("401")){
					ToastUtil.showMessage(attestationActivity.context, "暂时没有"+attestationActivity.cityName+"地区的驾校");
				}
			}catch (Exception e) {
				ToastUtil.showMessage(attestationActivity.context, "加载驾校列表数据出现解析异常");
			}
			break;
		case 1:
			attestationActivity.processDialog.cancleDialog();
			ToastUtil.showMessage(attestationActivity.context, "联网加载数据失败");
			break;
		case 2:
			attestationActivity.processDialog.cancleDialog();
			ToastUtil.showMessage(attestationActivity.context, "联网加载数据失败");
			break;
		case 3:
			attestationActivity.processDialog.cancleDialog();
			//解析服务器返回的信息异常
			ToastUtil.showMessage(attestationActivity.context, "数据解析错误");
			break;
		case 4:
			try {
				JSONObject json = new JSONObject(msgObj);
				String mNO = json.getString("msg");
				String err=json.getString("err");
				// Only the 500 branch leaves the dialog alone, since it finishes the activity or
				// moves to login; an err outside 500–504 matches no branch and shows nothing.
				if("500".equals(err)){
					JSONArray array = (JSONArray) json.get("userInfo");// 获取数组数据
					// An empty userInfo array makes get(0) throw JSONException, which the catch at
					// the end reports.
					JSONObject obj = (JSONObject) array.get(0);
					if(obj==null){
						ToastUtil.showMessage(attestationActivity.context, "验证成功，将会跳到登录页面");
						Intent intent=new Intent(attestationActivity.context,LoginActivity.class);
						attestationActivity.startActivity(intent);
						attestationActivity.finish();
						return;
					}
					String isJiazheng=obj.getString("IFJiaZheng");
					String isRegErp=obj.getString("IFRegERP");
					String orgId=obj.getString("OrgID");
					String bmBiaoId=obj.getString("BMBiaoID");
					String orgName=obj.getString("OrgName");
					// If any one of the five fields is an empty string, nothing is stored and the
					// user is routed to login, the same as the null case.
					if("".equals(isJiazheng) || "".equals(isRegErp) || "".equals(orgId) || "".equals(bmBiaoId) || "".equals(orgName)){
						ToastUtil.showMessage(attestationActivity.context, "验证成功，将会跳到登录页面");
						Intent intent=new Intent(attestationActivity.context,LoginActivity.class);
						attestationActivity.startActivity(intent);
						attestationActivity.finish();
						return;
					}
					Toast.makeText(attestationActivity.context, mNO, Toast.LENGTH_SHORT).show(); //提示框内容为mNo的值

					//把保存成功的值存到全局变量中
					AppState.loggedInUser.setIsJiazheng(isJiazheng);
					AppState.loggedInUser.setIsRegErp(isRegErp);
					AppState.loggedInUser.setOrgId(orgId);
					AppState.loggedInUser.setOrgName(orgName);
					AppState.loggedInUser.setBmBiaoId(bmBiaoId);
					// The card number comes from the activity's idCard field, not from the server
					// reply.
					AppState.loggedInUser.setCard(attestationActivity.idCard);

					attestationActivity.finish();
				}else if("502".equals(err)){
					attestationActivity.processDialog.cancleDialog();
					ToastUtil.showMessage(attestationActivity.context, "您所学驾校的数据未与本平台同步,无法认证");
				}else if("503".equals(err)){
					attestationActivity.processDialog.cancleDialog();
					ToastUtil.showMessage(attestationActivity.context, "保存成功，认证失败");
				}else if("504".equals(err)){
					attestationActivity.processDialog.cancleDialog();
					ToastUtil.showMessage(attestationActivity.context, "认证失败");
				}else if("501".equals(err)){
					attestationActivity.processDialog.cancleDialog();
					ToastUtil.showMessage(attestationActivity.context, "认证失败");
				} 
			} catch (JSONException e) {
				attestationActivity.processDialog.cancleDialog();
				ToastUtil.showMessage(attestationActivity.context, "解析数据出现异常");
			}
			break;
		default:
			break;
		}
	}
}
