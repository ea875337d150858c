/*
 * Task context holding a fixed integer mode; afterTask does nothing, so finishing a task triggers
 * no extra work.
 */
package app.dispatch;

import kotlinx.coroutines.scheduling.TaskContext;

final class TaskMode implements TaskContext {
    private final int mode;

    public TaskMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getTaskMode() {
        return this.mode;
    }

    @Override
    public void afterTask() {
    }
}
