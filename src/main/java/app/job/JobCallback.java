/*
 * Callback contract for a job host: check codes, finish jobs, handle intents.
 */
package app.job;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallback {
    boolean isCodeValid(int code);
    void jobFinished(JobParameters job, boolean state);
    void handleIntent(Intent intent);
}
