package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * Whether the device has a network: now, and again on each change.
 */
public final class NetworkMonitor {

    private static ConnectivityManager monitored;
    private static Subject<Boolean> state;

    private NetworkMonitor() {
    }

    /**
     * Every subscriber gets the current state first, then each change. One callback per
     * application watches the default network, however many clients subscribe (the system caps
     * the callbacks an app may register).
     */
    public static synchronized Observable<Boolean> get(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != monitored) {
            Subject<Boolean> subject = BehaviorSubject.createDefault(isConnected(manager)).toSerialized();
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    subject.onNext(true);
                }

                /** If another network takes over, onAvailable follows. */
                @Override
                public void onLost(Network network) {
                    subject.onNext(false);
                }
            });
            monitored = manager;
            state = subject;
        }
        return state;
    }

    private static boolean isConnected(ConnectivityManager manager) {
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
