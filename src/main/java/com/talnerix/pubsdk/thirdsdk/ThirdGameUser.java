/*
 * User adapter that forwards login, logout, user centre, exit and event logging to the
 * ThirdGameSDK singleton; the other interface methods do nothing or return fixed values.
 */
package com.talnerix.pubsdk.thirdsdk;

import android.app.Activity;
import android.view.KeyEvent;

import com.talnerix.pubsdk.base.log.Logger;
import com.talnerix.pubsdk.sdkapi.channelapi.PUBIUser;
import com.talnerix.pubsdk.sdkapi.listener.PUBIBaseCallback;
import com.talnerix.pubsdk.sdkapi.model.PUBGameUserExtraData;
import com.alibaba.fastjson.JSONObject;

public class ThirdGameUser implements PUBIUser {
	/** Activity引用*/
	private Activity context;

	public ThirdGameUser(Activity activity) {
		this.context = activity;
		Logger.d("ThirdGameUser.init");
		// Creating this adapter initialises the third-party SDK and reports init success, so it
		// must exist before login or payment.
		ThirdGameSDK.getInstance().initSDK(context);
	}

	@Override
	public boolean isSupportMethod(String method) {
		// Every method name is reported as unsupported.
		return false;
	}

	@Override
	public void showLoginView() {
	}

	@Override
	public void login() {
		ThirdGameSDK.getInstance().login(context);
	}

	@Override
	public void logout() {
		ThirdGameSDK.getInstance().logout();
	}

	/**
	 * Opens the channel's user center.
	 */
	@Override
	public boolean showAccountCenter() {
		ThirdGameSDK.getInstance().enterUserCenter();
		// Returns true without checking whether the centre opened.
		return true;
	}

	@Override
	public void exit() {
		ThirdGameSDK.getInstance().exit();
	}

	@Override
	public void share(Activity context) {

	}

	@Override
	public void submitExtraData(PUBGameUserExtraData extraData) {
	}

	@Override
	public void onEventLog(String eventId, JSONObject jsonObject) {
		// Event ids are passed on unchanged; only create_role, role_login and level_up have an
		// effect.
		ThirdGameSDK.getInstance().onEventLog(eventId, jsonObject);
	}

	@Override
	public void switchLogin() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void showCustomer(Activity context) {
	}

	@Override
	public void showFlotWindow(Activity context) {
	}

	@Override
	public boolean isGuest() {
		return false;
	}

	@Override
	public void guestBind(Activity context) {
	}

	@Override
	public void postGiftCode(String code) {
		
	}


	@Override
	public void loginCustom(String customString) {
		
	}

	@Override
	public void invokeGameExtraMethod(String method,String params,PUBIBaseCallback callback) {

	}
}
