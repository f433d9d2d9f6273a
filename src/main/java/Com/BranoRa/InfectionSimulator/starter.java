/*
 * An empty Android service; onBind returns null, so nothing can bind to it.
 */
package Com.BranoRa.InfectionSimulator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// The B4A starter service: it holds no code of its own.
public class starter extends Service {
@Override
public IBinder onBind(Intent intent) {
return null;
}
}
