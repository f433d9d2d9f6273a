// Stand-in for B4A's runtime (no registry serves it), written from its callers in this project.
// It draws straight into the bitmap's pixels.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class CanvasWrapper {
	private Bitmap bitmap;

	/** Makes a bitmap of the view's size (from its layout params while it is not laid out) as its background. */
	public void Initialize(View view) {
		int width = view.getWidth() > 0 ? view.getWidth() : view.getLayoutParams().width;
		int height = view.getHeight() > 0 ? view.getHeight() : view.getLayoutParams().height;
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
	}

	public void DrawColor(int color) {
		bitmap.eraseColor(color);
	}

	public void DrawPoint(float x, float y, int color) {
		// Sets exactly one pixel, and a point outside the bitmap throws here, whereas B4A's canvas
		// clips it.
		bitmap.setPixel((int) x, (int) y, color);
	}
}
