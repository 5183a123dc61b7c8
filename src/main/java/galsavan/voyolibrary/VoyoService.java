package galsavan.voyolibrary;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import galsavan.voyolibrary.Helpers.MyLog;

/**
 * Bound service with no work of its own; it only keeps the library's process alive while clients
 * are bound or it is started.
 */
public class VoyoService extends Service {

    private static final String TAG = VoyoService.class.getSimpleName ();

    // binder handed to clients that bind to this service
    private final IBinder binder = new LocalBinder ();

    /**
     * Carries no methods, so binding clients get only a handle and no access to the service.
     */
    public class LocalBinder extends Binder {
    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        MyLog.i(TAG, "Received start id " + startId + ": " + intent);
        // We want this service to continue running until it is explicitly stopped, so return sticky.
        return START_STICKY;
    }

    @Override
    public void onCreate () {
        MyLog.i(TAG, "Starting VoyoService!");
    }

    @Override
    public void onDestroy() {
        super.onDestroy ();
    }

    @Override
    public IBinder onBind (Intent intent) {
        MyLog.i(TAG, "VoyoService.onBind() called!");
        return binder;
    }

    @Override
    public boolean onUnbind (Intent intent) {
        return super.onUnbind (intent);
    }



}
