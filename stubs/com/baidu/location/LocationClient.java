// Stand-in for the Baidu location SDK (not the real SDK): after start() the listeners get the
// position from the setting xinxun.location on the main looper, once or every scanSpan ms, until
// stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started)
                return;
            BDLocation location = new BDLocation(option.needAddress);
            if (option.scanSpan >= 1000)
                handler.postDelayed(this, option.scanSpan);
            else
                started = false;
            for (BDLocationListener l : new ArrayList<>(listeners))
                l.onReceiveLocation(location);
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started)
            return;
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }
}
