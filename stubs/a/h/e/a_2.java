// Stand-in under this build's obfuscated name for androidx.core's ContextCompat.
package a.h.e;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {

    /** Whether the context is backed by device-protected storage. */
    public static boolean b(Context context) {
        return ContextCompat.isDeviceProtectedStorage(context);
    }
}
