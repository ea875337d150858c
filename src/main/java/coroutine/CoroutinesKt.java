package coroutine;

import aj.l_2;
import aj.p_2;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.j_2;

import ti.g_2;
import ti.k_2;

public final class CoroutinesKt {
   /**
    * Hands the failure to the continuation, then rethrows it unchanged. sneakyThrow lets checked
    * throwables pass undeclared, and anything resumeWith throws propagates the same way.
    */
   private static final void resumeWithException(Continuation<?> $this$resumeWithException, Throwable exception) {
      try {
         Result.a_2 companion = Result.a;
         $this$resumeWithException.resumeWith(Result.b(g_2.a(exception)));
         throw exception;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static final <R, T> void startCoroutineCancellable(p_2<? super R, ? super Continuation<? super T>, ? extends Object> $this$startCoroutineCancellable, R receiver, Continuation<? super T> completion, l_2<? super Throwable, k_2> onCancellation) {
      try {
         Continuation completion$iv = kotlin.coroutines.intrinsics.a_2.b(kotlin.coroutines.intrinsics.a_2.a($this$startCoroutineCancellable, receiver, completion));
         Result.a_2 companion = Result.a;
         j_2.b(completion$iv, Result.b(k_2.a), onCancellation);
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }

   }

   public static void startCoroutineCancellable(p_2 function, Object receiver, Continuation completion, l_2 onCancellation, int mask, Object marker) {
      // Bit value 4 in mask marks onCancellation as omitted, so it defaults to null; marker is
      // never read.
      if ((mask & 4) != 0) {
         onCancellation = null;
      }

      startCoroutineCancellable(function, receiver, completion, onCancellation);
   }

   public static final void resumeCancellable(Continuation<? super k_2> $this$resumeCancellable, Continuation<?> caller) {
      try {
         Continuation completion$iv = kotlin.coroutines.intrinsics.a_2.b($this$resumeCancellable);
         Result.a_2 companion = Result.a;
         j_2.c(completion$iv, Result.b(k_2.a), null, 2, null);
      } catch (Throwable e) {
         resumeWithException(caller, e);
      }

   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
