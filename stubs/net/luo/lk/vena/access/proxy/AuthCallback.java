// Stand-in for the channel SDK's sign-in callback (net.luo.lk.vena).
package net.luo.lk.vena.access.proxy;

public interface AuthCallback {
    void onLoginSuccess(String info);
}
