// Stand-in for the AIDE IDE's log bridge, which only exists inside that IDE: it does nothing here.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {
	public static void onContext(Context context, String ide) {
	}
}
