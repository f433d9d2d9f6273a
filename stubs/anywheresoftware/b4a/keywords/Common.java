// Stand-in for B4A's runtime keywords (no registry serves it), written from its callers in this project.
package anywheresoftware.b4a.keywords;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Method;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final String CRLF = "\n";
	private static final Random random = new Random();

	public static double Floor(double value) {
		return Math.floor(value);
	}

	/** A random integer from min to max - 1. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static int DipToCurrent(int length) {
		return (int) (length * Resources.getSystem().getDisplayMetrics().density);
	}

	/** Resumes the sub on the main looper after ms milliseconds. */
	public static void Sleep(final BA ba, final BA.ResumableSub sub, int ms) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				try {
					sub.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, ms);
	}

	/** Calls the sub with one argument on the running instance of component. */
	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) throws Exception {
		Object target = runningInstance(component);
		Method m = findSub(target, sub, 1);
		return m == null ? null : m.invoke(target, arg);
	}

	/** The instance of an activity class that runs now: its static mostCurrent, or null. */
	public static Object runningInstance(Object component) throws Exception {
		return ((Class<?>) component).getField("mostCurrent").get(null);
	}

	/** The sub of that name and argument count on target, or null. */
	public static Method findSub(Object target, String sub, int argCount) {
		if (target == null)
			return null;
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equalsIgnoreCase("_" + sub) && m.getParameterTypes().length == argCount)
				return m;
		}
		return null;
	}
}
