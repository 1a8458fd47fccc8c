/*
 * Checks which source decides the flag that a_2 exposes through c. A boolean in device-protected
 * shared preferences named after the instance wins over the manifest meta-data, and with neither
 * the flag is true.
 */
package b.b.c.j;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionFlagTest {
    static final String KEY = "firebase_data_collection_default_enabled";

    Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces this package's whole meta-data bundle in Robolectric's package manager, so each
     * call drops whatever an earlier call set.
     */
    void metaData(boolean enabled) {
        Bundle metaData = new Bundle();
        metaData.putBoolean(KEY, enabled);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    @Test
    public void storedFalseInDeviceProtectedStorageWinsOverMetaData() {
        metaData(true);
        Context storage = app.createDeviceProtectedStorageContext();
        storage.getSharedPreferences("com.google.firebase.common.prefs:x", 0).edit().putBoolean(KEY, false).commit();
        assertFalse(new a_2(app, "x", null).c.get());
        // Name y reads a different preferences file, which holds nothing, so the meta-data true
        // decides here.
        assertTrue(new a_2(app, "y", null).c.get());
    }

    @Test
    public void manifestMetaDataThenTrue() {
        assertTrue(new a_2(app, "x", null).c.get());
        metaData(false);
        assertFalse(new a_2(app, "x", null).c.get());
    }
}
