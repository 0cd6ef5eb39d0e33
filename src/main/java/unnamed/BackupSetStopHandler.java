package unnamed;

/**
 * BackupSetEventAdapter subclass that performs operations in response to the
 * stop events broadcasted by backup set.
 */
class BackupSetStopHandler extends BackupSetEventAdapter {
  /**
   * Retry, pause, stop and refresh all release this one lock. A thread waiting on it resumes for
   * any of them, and the handler does not record which request it was.
   */
  private final BackupSetMonitor monitor;

  BackupSetStopHandler(BackupSetMonitor monitor) {
    this.monitor = monitor;
  }

  /**
   * Perform these operations in response to the retryRequested event.
   * <p>
   * 1. Release the monitor's lock.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void onRetryRequested(EventMessage event) {
    BackupSetMonitor.getLock(monitor).release();
  }

  /**
   * Perform these operations in response to the pauseRequested event.
   * <p>
   * 1. Release the monitor's lock.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void onPauseRequested(EventMessage event) {
    BackupSetMonitor.getLock(monitor).release();
  }

  /**
   * Perform these operations in response to the stopRequested event.
   * <p>
   * 1. Release the monitor's lock.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void onStopRequested(EventMessage event) {
    BackupSetMonitor.getLock(monitor).release();
  }

  /**
   * Perform these operations in response to the refreshRequested event.
   * <p>
   * 1. Release the monitor's lock.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void onRefreshRequested(EventMessage event) {
    // Refresh releases the lock just as a stop does.
    BackupSetMonitor.getLock(monitor).release();
  }
}
