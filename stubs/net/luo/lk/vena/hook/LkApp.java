// Stand-in for the channel SDK's application class (net.luo.lk.vena), which the real SDK ships.
package net.luo.lk.vena.hook;

import android.app.Application;
import android.util.Log;

public class LkApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(LKAccording.TAG, "LkApp onCreate");
    }
}
