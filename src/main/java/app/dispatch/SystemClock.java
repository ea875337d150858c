/*
 * Scheduler time source that reads System.nanoTime, exposed as one shared instance behind a
 * private constructor.
 */
package app.dispatch;

import kotlinx.coroutines.scheduling.SchedulerTimeSource;

public final class SystemClock extends SchedulerTimeSource {
    public static final SystemClock INSTANCE = new SystemClock();

    private SystemClock() {
    }

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }
}
