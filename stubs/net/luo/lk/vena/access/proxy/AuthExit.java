// Stand-in for the channel SDK's logout callback (net.luo.lk.vena).
package net.luo.lk.vena.access.proxy;

public interface AuthExit {
    void onLoginExit();
}
