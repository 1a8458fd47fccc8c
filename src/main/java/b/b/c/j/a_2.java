/*
 * Sets up the data-collection flag for one named app. The constructor picks a storage context,
 * opens that app's own preferences file, and starts the flag as true. A stored preference
 * overrides that default; when there is none, a manifest meta-data entry of the same key overrides
 * it instead.
 */
package b.b.c.j;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

import java.util.concurrent.atomic.AtomicBoolean;

/** Config storage and API class for data collection flag */
public class a_2 {
  public final Context a_5;

  public final SharedPreferences b;

  /** Whether data collection is enabled */
  public final AtomicBoolean c;

  public a_2(Context context, String firebaseAppName, Publisher publisher) {
    // From API N on, a context that is not already device-protected is swapped for its
    // device-protected counterpart, so the preferences can be read before the user unlocks the
    // device. Below N the given context is used as is.
    this.a_5 =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.N || ContextCompat.isDeviceProtectedStorage(context)
            ? context
            : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.createDeviceProtectedStorageContext() : null;
    // The app name is part of the file name, so each named app keeps its own stored flag.
    this.b = this.a_5.getSharedPreferences("com.google.firebase.common.prefs:" + firebaseAppName, Context.MODE_PRIVATE);

    boolean firebaseDataCollectionDefaultEnabled = true;
    // A stored value wins over the manifest, even when both are present.
    if (b.contains("firebase_data_collection_default_enabled")) {
      firebaseDataCollectionDefaultEnabled =
          b.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      // No stored value: fall back to the manifest meta-data
      try {
        PackageManager packageManager = this.a_5.getPackageManager();
        if (packageManager != null) {
          ApplicationInfo applicationInfo =
              packageManager.getApplicationInfo(this.a_5.getPackageName(), PackageManager.GET_META_DATA);
          if (applicationInfo != null && applicationInfo.metaData != null) {
            // Without this key the flag stays at true. A missing package or missing meta-data also
            // leaves it at true.
            if (applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                firebaseDataCollectionDefaultEnabled =
                    applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
            }
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
      }
    }

    // The flag is atomic so later readers and writers on any thread see one consistent value.
    this.c = new AtomicBoolean(firebaseDataCollectionDefaultEnabled);
  }
}
