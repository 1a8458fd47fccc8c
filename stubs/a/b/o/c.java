// Stand-in under this build's obfuscated name for appcompat's ContextThemeWrapper.
package a.b.o;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

public class c extends ContextThemeWrapper {

    public c(Context base, int themeResId) {
        super(base, themeResId);
    }
}
