package app.dispatch;

import kotlinx.coroutines.internal.r_2;

public final class TaskQueue extends r_2<ScheduledTask> {
  /**
   * A queue of ScheduledTask; false is passed to the base constructor.
   */
  public TaskQueue() {
    super(false);
  }
}
