// Stand-in for AndEngine's Debug: logs through android.util.Log.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	public static void e(String pMessage) {
		Log.e("AndEngine", pMessage);
	}
}
