package settings.provider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.settings.c_2;

/**
 * Settings come two ways: a Task to wait on, or a direct value.
 */
public interface SettingsProvider {
  Task<c_2> getSettingsTask();

  c_2 getCachedSettings();
}
