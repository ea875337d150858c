/*
 * Attaches FutureCallbacks to ListenableFutures. addCallback registers a CallbackTask to run on
 * the given executor. When the future completes, the task reads the outcome and calls exactly one
 * of onSuccess or onFailure.
 */
package util.concurrent;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Static utility methods pertaining to the {@link Future}
 */
public final class Futures extends FuturesBase {

  public static <V> void addCallback(
       ListenableFuture<V> future,
       FutureCallback<? super V> callback,
       Executor executor) {
    Preconditions.checkNotNull(callback);
    future.addListener(new CallbackTask<>(future, callback), executor);
  }

  private static final class CallbackTask<V> implements Runnable {
    final Future<V> future;
    final FutureCallback<? super V> callback;

    CallbackTask(Future<V> future, FutureCallback<? super V> callback) {
      this.future = future;
      this.callback = callback;
    }

    @Override
    public void run() {
      // Futures that expose InternalFutureFailureAccess can report a failure directly, with no
      // ExecutionException to unwrap. A null result means no failure, so the normal get follows.
      if (future instanceof InternalFutureFailureAccess) {
        Throwable throwable = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) future);
        if (throwable != null) {
          callback.onFailure(throwable);
          return;
        }
      }
      V value;
      try {
        value = getDone(future);
      } catch (ExecutionException e) {
        callback.onFailure(e.getCause());
        return;
      } catch (RuntimeException | Error e) {
        callback.onFailure(e);
        return;
      }
      // onSuccess runs outside the try, so an exception it throws never reaches onFailure.
      callback.onSuccess(value);
    }

    @Override
    public String toString() {
      return MoreObjects.toStringHelper(this).addValue(callback).toString();
    }
  }

  public static <V> V getDone(Future<V> future) throws ExecutionException {
    // Throws IllegalStateException if the future is not done. Listeners run only after completion,
    // so the get does not block.
    Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
    return Uninterruptibles.getUninterruptibly(future);
  }
}
