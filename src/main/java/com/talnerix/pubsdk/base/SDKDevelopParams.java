/*
 * Loads the bundled pubsdk_config.json asset into a shared JSONObject and answers string lookups
 * from it. Until load succeeds, every key reads as null.
 */
package com.talnerix.pubsdk.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnerix.pubsdk.base.log.Logger;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The developer settings that ship as the asset pubsdk_config.json: pub_server_url, channel_id and
 * ad_id.
 */
public class SDKDevelopParams {
    private static final String CONFIG_ASSET = "pubsdk_config.json";
    private static final SDKDevelopParams instance = new SDKDevelopParams();
    private JSONObject params = new JSONObject();

    public static SDKDevelopParams getInstance() {
        return instance;
    }

    public void load(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            params = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.d("SDKDevelopParams: " + CONFIG_ASSET + " not loaded: " + e);
        }
    }

    public String getStringTargetInfo(String key) {
        return params.getString(key);
    }
}
