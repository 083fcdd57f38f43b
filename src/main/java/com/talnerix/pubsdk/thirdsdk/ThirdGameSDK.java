/*
 * Bridges the publisher platform to a third-party game SDK through one lazily created singleton.
 * initSDK must run first: it stores the Activity that login prompts, logout, user centre, role
 * events and payment all use, and it registers the logout handler before reporting init success.
 * Login reuses an already-cached login string or shows the SDK login, then routes the "info"
 * object through the platform check, which reports success once verified. Payment converts the
 * price to a decimal amount and maps the SDK's success and error callbacks to platform result
 * codes.
 */
package com.talnerix.pubsdk.thirdsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.talnerix.pubsdk.base.log.Logger;
import com.talnerix.pubsdk.base.utils.SDKTools;
import com.talnerix.pubsdk.sdkapi.manager.PUBLoginCheckCallback;
import com.talnerix.pubsdk.sdkapi.manager.PUBSDKPlatform;
import com.talnerix.pubsdk.sdkapi.model.PUBPayParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.luo.lk.vena.access.proxy.AuthCallback;
import net.luo.lk.vena.access.proxy.AuthExit;
import net.luo.lk.vena.goods_deal.proxy.PaymentListener;
import net.luo.lk.vena.hook.LKAccording;

/**
 * 第三方SDK接入单例类
 * 
 * 负责初始化、账号操作等
 * 
 */
public class ThirdGameSDK {

	/** 上下文 */
	private Activity mActivity;

	private ThirdGameSDK() {

	}

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile ThirdGameSDK instance = null;

	public static ThirdGameSDK getInstance() {
		if (instance == null) {
			synchronized (ThirdGameSDK.class) {
				if (instance == null) {
					instance = new ThirdGameSDK();
				}
			}
		}
		return instance;
	}

	/**
	 * 进入用户中心
	 */
	public void enterUserCenter() {
		// Relies on mActivity from initSDK; before that it is null.
		LKAccording.userEvent().enterUserCenter(mActivity);
	}


	/**
	 * 退出接口
	 */
	public void exit() {

	}

	/**
	 * 初始化
	 */
	public void initSDK(Activity context) {
		// Shared by all later calls that pass mActivity to the third-party SDK.
		mActivity = context;
		// A logout from the third-party side is reported as CODE_LOGOUT.
		LKAccording.userEvent().setUserLoginExit(new AuthExit() {
			@Override
			public void onLoginExit() {
				PUBSDKPlatform.getInstance().onResult(PUBSDKPlatform.CODE_LOGOUT, "onLoginExit");
			}
		});
		Logger.d("ThirdGameSDK initSDK");
		// CODE_INIT_SUCCESS is reported only after the exit handler is registered.
		PUBSDKPlatform.getInstance().onResult(PUBSDKPlatform.CODE_INIT_SUCCESS, "");
	}

	/**
	 * 登陆操作
	 */
	public void login(Activity context) {
		// With no network the call returns silently, and no login result is reported.
		if (!SDKTools.isNetworkAvailable(context)) {
			Logger.d("The network now is unavailable");
			return;
		}
		// A non-empty cached login string skips the login UI and is checked directly.
		String result = LKAccording.userEvent().loginUserInfoStr();
		if (!TextUtils.isEmpty(result)) {
			Logger.i("loginCheck1:" + result);
			// Only the nested "info" object goes on, tagged with code "success"; a missing "info"
			// key makes jsonObject null and the put throws.
			JSONObject jsonObject = JSON.parseObject(result).getJSONObject("info");

			jsonObject.put("code", "success");
			loginCheck(jsonObject);
		} else {
			// The login UI uses the stored mActivity, not the context passed for the network
			// check.
			LKAccording.userEvent().onLogin(mActivity, new AuthCallback() {
				@Override
				public void onLoginSuccess(String info) {
					Logger.i("loginCheck2:" + info);
					JSONObject jsonObject = JSON.parseObject(info).getJSONObject("info");
					jsonObject.put("code", "success");
					loginCheck(jsonObject);
				}
			});
		}

	}

	/**
	 * The platform checks the info without reporting it; the verified login string it hands back
	 * is then reported as a login success.
	 */
	public void loginCheck(JSONObject info) {
		Logger.i("info:" + info.toJSONString());
		PUBSDKPlatform.getInstance().onLoginResultWithCheckNotReport(info.toJSONString(), new PUBLoginCheckCallback() {
			@Override
			public void loginResult(String loginInfo) {
				PUBSDKPlatform.getInstance().reportLoginSucc2Pub(loginInfo);
			}
		});


	}

	/**
	 * 注销操作
	 */
	public void logout() {
		LKAccording.userEvent().onExitLogin(mActivity);

	}

	/**
	 * 角色标记等工作
	 * 
	 * @param type
	 *            类型(如:create_role：创建角色，role_login：角色登录，level_up:角色升级)
	 * @param jsonObject
	 *            需要提供的参数信息
	 */
	public void onEventLog(String type, JSONObject jsonObject) {
		// Each of the three types uploads the same role fields and differs only in the chained
		// action and state: create_role is "1", role_login is "2", level_up is "3". Any other type
		// is ignored.
		if ("create_role".equals(type)) {
			LKAccording.onGameRole().onUpLoadRole()
					.setLevel(jsonObject.getString("role_level"))
					.setGid(jsonObject.getString("role_id"))
					.setName(jsonObject.getString("role_name"))
					.setServer(jsonObject.getString("server_id"))
					.setArea(jsonObject.getString("server_name"))
					.createRole()
					.setState("1")
					.submitting(mActivity);
		} else if ("role_login".equals(type)) {
			LKAccording.onGameRole().onUpLoadRole()
					.setLevel(jsonObject.getString("role_level"))
					.setGid(jsonObject.getString("role_id"))
					.setName(jsonObject.getString("role_name"))
					.setServer(jsonObject.getString("server_id"))
					.setArea(jsonObject.getString("server_name"))
					.logIn()
					.setState("2")
					.submitting(mActivity);
		} else if ("level_up".equals(type)) {
			LKAccording.onGameRole().onUpLoadRole()
					.setLevel(jsonObject.getString("role_level"))
					.setGid(jsonObject.getString("role_id"))
					.setName(jsonObject.getString("role_name"))
					.setServer(jsonObject.getString("server_id"))
					.setArea(jsonObject.getString("server_name"))
					.upLoad()
					.setState("3")
					.submitting(mActivity);
		}
	}

	/**
	 * 支付操作
	 * 
	 * @param params
	 */
	public void pay(final PUBPayParams params) {
		// The extension is decoded and parsed as JSON to read the platform order id, which is
		// passed to the SDK as the order.
		String extension = SDKTools.decodeToString(params.getExtension());
		JSONObject jsonExt = JSON.parseObject(extension);
		String orderId = jsonExt.getString("pubsdkOrderId");
		// With scale 2, the result always has two decimals: 600 becomes "6.00" and 1 becomes
		// "0.01".
		// price is in cents; convert to a two-decimal amount
		BigDecimal amount = new BigDecimal(params.getPrice()).divide(new BigDecimal("100"),2,RoundingMode.HALF_UP);

		// Payment success is reported as CODE_PAY_SUCCESS and error as CODE_PAY_FAIL.
		LKAccording.onPaying().onPlayingParam(new PaymentListener(){
			@Override
			public void success() {
				PUBSDKPlatform.getInstance().onResult(PUBSDKPlatform.CODE_PAY_SUCCESS, "");
			}
			@Override
			public void error() {
				PUBSDKPlatform.getInstance().onResult(PUBSDKPlatform.CODE_PAY_FAIL, "");
			}
		})
				.payId(params.getProductId())
				.info(params.getProductName())
				.money(amount.toString())
				.level(params.getRoleLevel())
				.roleName(params.getRoleName())
				.roleId(params.getRoleId())
				.order(orderId)
				.server(params.getServerId())
				.ext(null)
				.startPaying(mActivity);


	}
}
