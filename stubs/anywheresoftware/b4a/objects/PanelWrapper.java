// Stand-in for B4A's runtime (no registry serves it), written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

public class PanelWrapper {
	private ViewGroup view;

	public void setObject(ViewGroup view) {
		this.view = view;
	}

	public ViewGroup getObject() {
		return view;
	}

	public void Invalidate() {
		view.invalidate();
	}
}
