/*
 * Shows a consent dialog for the user and privacy agreements and reports the outcome through a
 * shared preference and a Handler message. ShowPrivacy reads the agreement URLs from a JSON asset
 * and may skip the dialog entirely. Otherwise it builds clickable tip text whose links open those
 * URLs. The owner activity and the handler are held in static fields, so one flow runs at a time,
 * and the activity reference is cleared when the flow ends. Accepting stores true and sends
 * CN_MSG_PRIVACY_FINISHED, while exiting stores false and finishes the activity without sending
 * it.
 */
package com.fenneto.tzj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenneto.plugin.utils.ResourceUtils;
import com.fenneto.plugin.utils.SPUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyDialog extends Dialog {
	/**
	 * Set by ShowPrivacy and read by the link and button callbacks; it is set to null once the
	 * flow ends.
	 */
	private static Activity _ownerActivity;
	/**
	 * Filled from the asset JSON. If parsing fails before assignment, it keeps its previous value.
	 */
	private static String PRIVACY_PROTOCOL = "";
	private static String USER_PROTOCOL = "";
	public static final String SP_PRIVACY = "sp_privacy";
	/**
	 * Receives CN_MSG_PRIVACY_FINISHED. It must be non-null for every path that ends the flow with
	 * consent.
	 */
	public static Handler mHandler;
	public static final int CN_MSG_PRIVACY_FINISHED = 10001;

	private PrivacyDialog(Context context) {
		// The style and the layout are looked up by name at runtime, so both must exist under
		// these names in the app's resources.
		super(context, ResourceUtils.getIdentifier(context, "PrivacyThemeDialog", "style"));
		setContentView(ResourceUtils.getIdentifier(context, "dialog_privacy", "layout"));
		// The back key and outside taps cannot close the dialog; only the two buttons end the
		// flow.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public static void ShowPrivacy(final Activity activity, Handler handler) {
		mHandler = handler;
		_ownerActivity = activity;
		// An unreadable asset gives an empty string, which makes the JSONObject constructor throw,
		// and the dialog is then shown.
		String json = getFromAssets(_ownerActivity, "PrivacyURL.txt");
		try {
			JSONObject object = new JSONObject(json);
			// A missing use_protocol or privacy_protocol key throws JSONException here. That skips
			// the need_show check, so the dialog is shown.
			USER_PROTOCOL = object.get("use_protocol").toString().trim();
			PRIVACY_PROTOCOL = object.get("privacy_protocol").toString().trim();

			// The dialog is skipped only when need_show exists and its trimmed text is not "true".
			// For example, "false" skips it, while "true" or a missing key shows it.
			if (!(object.has("need_show") && object.get("need_show") != null
					&& !"true".equals(object.get("need_show").toString().trim()))) {
			} else {
				// A skipped dialog counts as consent: agreement is stored and the handler is
				// notified as if the user had accepted.
				SPUtil.put(activity, SP_PRIVACY, true);
				mHandler.sendEmptyMessage(CN_MSG_PRIVACY_FINISHED);
				_ownerActivity = null;
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final PrivacyDialog dialog = new PrivacyDialog(activity);
		TextView tv_privacy_tips = dialog.findViewById(ResourceUtils.getIdentifier(_ownerActivity, "tv_privacy_tips", "id"));
		TextView btn_exit = dialog.findViewById(ResourceUtils.getIdentifier(_ownerActivity, "btn_exit", "id"));
		TextView btn_enter = dialog.findViewById(ResourceUtils.getIdentifier(_ownerActivity, "btn_enter", "id"));
		// The views were found before show and are filled in place afterwards.
		dialog.show();

		String tipsStr = ResourceUtils.getResString(_ownerActivity, "privacy_tips");
		String key1 = ResourceUtils.getResString(_ownerActivity, "privacy_tips_key1");
		String key2 = ResourceUtils.getResString(_ownerActivity, "privacy_tips_key2");
		// Each key must appear in the tips text, because indexOf returns -1 when it is absent.
		// Only the first occurrence of each key is styled.
		int index_key1 = tipsStr.indexOf(key1);
		int index_key2 = tipsStr.indexOf(key2);

		SpannableString ss = new SpannableString(tipsStr);
		// The colour spans and the click spans cover the same ranges; for example, a key at index
		// 10 with length 4 covers 10 to 14.
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#036EB8")), index_key1, index_key1 + key1.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#036EB8")), index_key2, index_key2 + key2.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ss.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// Reads the static URL at click time, so it reflects the latest ShowPrivacy call.
				Uri uri = Uri.parse(USER_PROTOCOL);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				_ownerActivity.startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Keeps the link coloured but not underlined.
				ds.setUnderlineText(false);
			}
		}, index_key1, index_key1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ss.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Uri uri = Uri.parse(PRIVACY_PROTOCOL);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				_ownerActivity.startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}
		}, index_key2, index_key2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		// A transparent highlight stops a tapped link from getting a background colour.
		tv_privacy_tips.setHighlightColor(0);
		// Without LinkMovementMethod, the TextView would not route taps to the ClickableSpans.
		tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
		tv_privacy_tips.setText(ss);

		// 设置dialog显示的大小
		Window dialogWindow = dialog.getWindow();
		Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// For example, a display 1080 pixels wide gives a dialog 864 pixels wide; the height is
		// left to the layout.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialogWindow.setAttributes(p);

		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Refusal is stored as false, so UnityPlayerActivity asks again on its next
				// creation. The handler is not notified.
				SPUtil.put(_ownerActivity, SP_PRIVACY, false);
				_ownerActivity.finish();
				_ownerActivity = null;
			}
		});
		btn_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SPUtil.put(_ownerActivity, SP_PRIVACY, true);
				Toast.makeText(_ownerActivity, ResourceUtils.getResString(_ownerActivity, "confirmed"), Toast.LENGTH_SHORT).show();
				mHandler.sendEmptyMessage(CN_MSG_PRIVACY_FINISHED);
				// Cleared last because the toast above still uses it.
				_ownerActivity = null;
			}
		});
	}

	public static String getFromAssets(Context context, String fileName) {
		String result = "";
		// try-with-resources closes both readers even when reading fails.
		try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader)) {
			String line = "";

			// Lines are joined with no separator, so the line breaks in the asset are dropped.
			while ((line = bufReader.readLine()) != null)
				result += line;
		} catch (Exception e) {
			// Any error is only printed. The caller receives whatever text was read so far, which
			// may be empty.
			e.printStackTrace();
		}
		return result;
	}

}
