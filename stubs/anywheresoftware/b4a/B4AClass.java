// Stand-in for B4A's runtime (no registry serves it), written from its callers in this project.
package anywheresoftware.b4a;

public interface B4AClass {
	abstract class ImplB4AClass {
		public BA ba;

		public BA getActivityBA() {
			return ba.activityBA;
		}
	}
}
