// Stand-in for the Play services basement Runnable wrapper that NamedThreadFactory wraps each task
// in (an SDK-internal class under an obfuscated name), kept under the name the code uses: sets the
// thread's priority, then runs the task.
package threading;

import android.os.Process;

final class PriorityRunnable implements Runnable {

    private final Runnable runnable;
    private final int priority;

    PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
