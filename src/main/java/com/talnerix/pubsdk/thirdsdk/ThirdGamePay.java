/*
 * Payment adapter that hands each pay request to the ThirdGameSDK singleton, which uses the
 * Activity given to initSDK rather than the one stored here.
 */
package com.talnerix.pubsdk.thirdsdk;

import android.app.Activity;

import com.talnerix.pubsdk.sdkapi.channelapi.PUBIPay;
import com.talnerix.pubsdk.sdkapi.model.PUBPayParams;

public class ThirdGamePay implements PUBIPay {
	/** Activity引用*/
	private Activity context;

	public ThirdGamePay(Activity activity) {
		this.context = activity;
	}

	@Override
	public boolean isSupportMethod(String method) {
		// Every method name is reported as supported.
		return true;
	}

	@Override
	public void pay(PUBPayParams payParams) {
		ThirdGameSDK.getInstance().pay(payParams);
	}
}
