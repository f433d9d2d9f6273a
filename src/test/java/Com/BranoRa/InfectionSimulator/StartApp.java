/*
 * Runs the full app for a chosen number of hours, printing the label whenever it changes and
 * saving the final picture of the world.
 */
package Com.BranoRa.InfectionSimulator;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: runs the app under Robolectric for -Dhours simulated hours, prints each new text of its label, writes target/world.png. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void run() throws Exception {
		main app = Robolectric.buildActivity(main.class).setup().get();
		String shown = "";
		// With the default of 200 hours the loop runs from 0 to 10500 ms, which is 211 steps of 50
		// ms. The label is read before each step.
		for (int ms = 0; ms <= 500 + 50 * Integer.getInteger("hours", 200); ms += 50) {
			String text = app._lblinfo.getText().toString();
			if (!text.equals(shown))
				System.out.println((shown = text) + "\n");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// FileOutputStream throws if the target directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/world.png")) {
			((BitmapDrawable) app._pnlworld.getObject().getBackground()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
