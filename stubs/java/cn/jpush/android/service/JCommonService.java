/*
 * Stand-in for JPush's JCommonService (a push host, not served): a plain service that binds to
 * nothing and receives no push.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
