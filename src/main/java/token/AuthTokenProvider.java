/*
 * Async access to a string token, or to an installation token result that takes a refresh flag.
 */
package token;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

public interface AuthTokenProvider {
  Task<String> getToken();

  Task<InstallationTokenResult> getTokenResult(boolean refresh);
}
