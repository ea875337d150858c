package util.concurrent;

/**
 * A callback for accepting the results of a {@link java.util.concurrent.Future} computation asynchronously.
 */
public interface FutureCallback<V> {

  /**
   * Invoked with the result of the {@code Future} computation when it is successful.
   */
  public void onSuccess( V result1);

  /**
   * Invoked when a {@code Future} computation fails.
   */
  void onFailure( Throwable t1);
}
