/*
 * Declares access to Crashlytics Settings, either asynchronously through a Task or directly
 * through getCachedSettings.
 */
package settings.provider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.settings.Settings;

public interface SettingsProvider {
  Task<Settings> getSettingsTask();

  Settings getCachedSettings();
}
