/*
 * Starts or resumes Kotlin coroutines through their context's interceptor in cancellable mode. Any
 * throwable raised while doing so is passed into a continuation as a failure result and then
 * rethrown. sneakyThrow lets resumeWithException rethrow checked throwables from methods that
 * declare none.
 */
package coroutine;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.ResultKt;
import kotlin.Unit;

public final class CoroutinesKt {
   /**
    * The continuation first receives the exception as a failed Result, and the same throwable is
    * then rethrown unchanged through the catch. The caller therefore sees both the failed
    * continuation and the throw.
    */
   private static final void resumeWithException(Continuation<?> $this$resumeWithException, Throwable exception) {
      try {
         Result.Companion companion = Result.Companion;
         $this$resumeWithException.resumeWith(ResultKt.createFailure(exception));
         throw exception;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static final <R, T> void startCoroutineCancellable(Function2<? super R, ? super Continuation<? super T>, ? extends Object> $this$startCoroutineCancellable, R receiver, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
      try {
         // Creates the coroutine from the function, receiver and completion, then wraps it with
         // the interceptor so it resumes on the dispatcher. Resuming it with Unit starts the body,
         // and onCancellation is handed to the cancellable resume.
         Continuation completion$iv = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted($this$startCoroutineCancellable, receiver, completion));
         Result.Companion companion = Result.Companion;
         DispatchedContinuationKt.resumeCancellableWith(completion$iv, Unit.INSTANCE, onCancellation);
      } catch (Throwable e) {
         // Failures while creating or dispatching are reported to completion, not to the created
         // coroutine.
         resumeWithException(completion, e);
      }

   }

   public static void startCoroutineCancellable(Function2 function, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
      // When the mask has the bit of value 4 set, onCancellation is replaced by null before the
      // call is delegated.
      if ((mask & 4) != 0) {
         onCancellation = null;
      }

      startCoroutineCancellable(function, receiver, completion, onCancellation);
   }

   public static final void resumeCancellable(Continuation<? super Unit> $this$resumeCancellable, Continuation<?> caller) {
      try {
         // Resumes this continuation with Unit through its interceptor; any failure is reported to
         // caller, not to the continuation being resumed.
         Continuation completion$iv = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted($this$resumeCancellable);
         Result.Companion companion = Result.Companion;
         DispatchedContinuationKt.resumeCancellableWith(completion$iv, Unit.INSTANCE, null);
      } catch (Throwable e) {
         resumeWithException(caller, e);
      }

   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
