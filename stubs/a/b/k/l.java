// Stand-in under this build's obfuscated name for appcompat's AppCompatActivity.
package a.b.k;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class l extends AppCompatActivity {

    /** Sets the support action bar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The support action bar, or null if there is none. */
    public a l() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new a(bar);
    }
}
