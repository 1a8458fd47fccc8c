// Stand-in under this build's obfuscated name for appcompat's AlertDialog and its builder.
package a.b.k;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class k extends AlertDialog {

    public k(Context context) {
        super(context, 0);
    }

    /** What the builder's caller sets. */
    public static class b {
        public final Context a;
        public int c;
        public CharSequence f, h, i, l;
        public DialogInterface.OnClickListener k, n;

        public b(Context context) {
            a = context;
        }
    }

    public static class a_2 {
        public final b a_5;

        public a_2(Context context) {
            a_5 = new b(context);
        }

        /** Makes the dialog from what was set. */
        public k a() {
            k dialog = new k(a_5.a);
            dialog.setIcon(a_5.c);
            dialog.setTitle(a_5.f);
            dialog.setMessage(a_5.h);
            dialog.setButton(BUTTON_POSITIVE, a_5.i, a_5.k);
            dialog.setButton(BUTTON_NEGATIVE, a_5.l, a_5.n);
            return dialog;
        }
    }
}
