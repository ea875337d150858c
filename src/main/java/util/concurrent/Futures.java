package util.concurrent;

import com.google.common.base.f_2;

import internal.FailureAccess;
import internal.FailureAccessors;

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
    f_2.k(callback);
    // The callback runs on the given executor, and only once the future has completed.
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
      // A failure the future can report directly is delivered first, without reading the result.
      if (future instanceof FailureAccess) {
        Throwable throwable = FailureAccessors.tryGetFailure((FailureAccess) future);
        if (throwable != null) {
          callback.onFailure(throwable);
          return;
        }
      }
      V value;
      try {
        value = getDone(future);
      } catch (ExecutionException e) {
        // The ExecutionException wrapper is removed, so the callback receives the original cause.
        callback.onFailure(e.getCause());
        return;
      } catch (RuntimeException | Error e) {
        callback.onFailure(e);
        return;
      }
      // This call is kept outside the try, so an exception thrown by onSuccess is never reported
      // through onFailure.
      callback.onSuccess(value);
    }

    @Override
    public String toString() {
      return com.google.common.base.c_2.a(this).c(callback).toString();
    }
  }

  public static <V> V getDone(Future<V> future) throws ExecutionException {
    f_2.r(future.isDone(), "Future was expected to be done: %s", future);
    return FutureGetter.getValue(future);
  }
}
