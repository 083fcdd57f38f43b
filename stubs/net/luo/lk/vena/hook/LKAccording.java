// Stand-in for the channel SDK's entry point (net.luo.lk.vena): sign-in with this device's guest
// account, role upload and billing. No channel service is reached. Role uploads and payments are
// logged under the tag "LKVena"; billing answers unpaid, since no billing service is here.
package net.luo.lk.vena.hook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.luo.lk.vena.access.proxy.AuthCallback;
import net.luo.lk.vena.access.proxy.AuthExit;
import net.luo.lk.vena.goods_deal.proxy.PaymentListener;

public final class LKAccording {
    public static final String TAG = "LKVena";
    private static final UserEvent USER_EVENT = new UserEvent();

    /** Decides whether a payment is paid. This stand-in's own cashier never is. */
    public interface Cashier {
        boolean charge(Map<String, String> order);
    }

    public static Cashier cashier = new Cashier() {
        @Override
        public boolean charge(Map<String, String> order) {
            return false;
        }
    };

    private LKAccording() {
    }

    public static UserEvent userEvent() {
        return USER_EVENT;
    }

    public static GameRole onGameRole() {
        return new GameRole();
    }

    public static Paying onPaying() {
        return new Paying();
    }

    public static final class UserEvent {
        private AuthExit authExit;
        private String loginInfo;

        public void setUserLoginExit(AuthExit exit) {
            authExit = exit;
        }

        /** Signs in this device's guest account, whose id is made once and kept. */
        public void onLogin(Activity activity, AuthCallback callback) {
            SharedPreferences sp = activity.getSharedPreferences("lk_vena", Context.MODE_PRIVATE);
            String uid = sp.getString("guest_uid", null);
            if (uid == null) {
                uid = UUID.randomUUID().toString();
                sp.edit().putString("guest_uid", uid).apply();
            }
            JSONObject info = new JSONObject();
            info.put("uid", uid);
            JSONObject result = new JSONObject();
            result.put("info", info);
            loginInfo = result.toJSONString();
            callback.onLoginSuccess(loginInfo);
        }

        public String loginUserInfoStr() {
            return loginInfo;
        }

        public void onExitLogin(Activity activity) {
            loginInfo = null;
            if (authExit != null) {
                authExit.onLoginExit();
            }
        }

        public void enterUserCenter(Activity activity) {
            Log.i(TAG, "enterUserCenter");
        }
    }

    public static final class GameRole {
        public RoleUpload onUpLoadRole() {
            return new RoleUpload();
        }
    }

    public static final class RoleUpload {
        private final Map<String, String> fields = new LinkedHashMap<>();

        private RoleUpload with(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public RoleUpload setLevel(String level) { return with("level", level); }
        public RoleUpload setGid(String gid) { return with("gid", gid); }
        public RoleUpload setName(String name) { return with("name", name); }
        public RoleUpload setServer(String server) { return with("server", server); }
        public RoleUpload setArea(String area) { return with("area", area); }
        public RoleUpload createRole() { return with("action", "createRole"); }
        public RoleUpload logIn() { return with("action", "logIn"); }
        public RoleUpload upLoad() { return with("action", "upLoad"); }
        public RoleUpload setState(String state) { return with("state", state); }

        public void submitting(Activity activity) {
            Log.i(TAG, "submitting role " + fields);
        }
    }

    public static final class Paying {
        public PayOrder onPlayingParam(PaymentListener listener) {
            return new PayOrder(listener);
        }
    }

    public static final class PayOrder {
        private final Map<String, String> fields = new LinkedHashMap<>();
        private final PaymentListener listener;

        private PayOrder(PaymentListener listener) {
            this.listener = listener;
        }

        private PayOrder with(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public PayOrder payId(String payId) { return with("payId", payId); }
        public PayOrder info(String info) { return with("info", info); }
        public PayOrder money(String money) { return with("money", money); }
        public PayOrder level(String level) { return with("level", level); }
        public PayOrder roleName(String roleName) { return with("roleName", roleName); }
        public PayOrder roleId(String roleId) { return with("roleId", roleId); }
        public PayOrder order(String order) { return with("order", order); }
        public PayOrder server(String server) { return with("server", server); }
        public PayOrder ext(String ext) { return with("ext", ext); }

        public void startPaying(Activity activity) {
            Log.i(TAG, "startPaying " + fields);
            if (cashier.charge(fields)) {
                listener.success();
            } else {
                listener.error();
            }
        }
    }
}
