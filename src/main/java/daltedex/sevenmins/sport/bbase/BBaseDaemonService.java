package daltedex.sevenmins.sport.bbase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The daemon assistant's service: started by the persistent daemon process to keep its own process alive.
 */
public class BBaseDaemonService extends Service {
    public BBaseDaemonService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
