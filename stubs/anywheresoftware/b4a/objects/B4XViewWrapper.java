// Stand-in for B4A's runtime (no registry serves it), written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class B4XViewWrapper {
	public static class XUI {
		public static final int Color_Black = Color.BLACK;
		public static final int Color_Green = Color.GREEN;
		public static final int Color_Cyan = Color.CYAN;
		public static final int Color_Blue = Color.BLUE;
		public static final int Color_Red = Color.RED;
		public static final int Color_Gray = Color.GRAY;

		/** True when the running instance of component has the sub with that many arguments. */
		public static boolean SubExists(BA ba, Object component, String sub, int argCount) throws Exception {
			return Common.findSub(Common.runningInstance(component), sub, argCount) != null;
		}
	}
}
