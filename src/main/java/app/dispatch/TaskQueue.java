/*
 * Lock-free queue typed to ScheduledTask, created with its boolean constructor flag set to false.
 */
package app.dispatch;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

public final class TaskQueue extends LockFreeTaskQueue<ScheduledTask> {
  public TaskQueue() {
    super(false);
  }
}
