package unnamed;

/**
 * Adapter class for BackupSetEventListener.  The methods in this class
 * are empty; this class is provided as a convenience for easily
 * creating listeners by extending this class and overriding only the
 * methods of interest.
 */
public abstract class BackupSetEventAdapter
    implements
        BackupSetEventListener {
  /**
   * Called on a logInfo event.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void doLogInfo(EventMessage event) {
  }

  /**
   * Called on a logWarn event.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void doLogWarn(EventMessage event) {
  }

  /**
   * Called on a logError event.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void doLogError(EventMessage event) {
  }

  /**
   * Called when a backup set operation starts.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onTaskStart(EventMessage event) {
  }

  /**
   * Called when a backup set operation incurs a warning message.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onTaskWarning(EventMessage event) {
  }

  /**
   * Called when a backup set operation completes.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onTaskFinish(EventMessage event) {
  }

  /**
   * Called when a backup set operation is requested to stop.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onStopRequested(EventMessage event) {
  }

  /**
   * Called when a backup set operation is requested to pause.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onPauseRequested(EventMessage event) {
  }

  /**
   * Called when a backup set operation is requested to be skipped.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onSkipRequested(EventMessage event) {
  }

  /**
   * Called when a backup set operation is requested to be retried.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onRetryRequested(EventMessage event) {
  }

  /**
   * Called when the backup set starts a file.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onFileStart(EventMessage event) {
  }

  /**
   * Called when the backup set ends a file.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onFileEnd(EventMessage event) {
  }

  /**
   * Called when a refresh is requested.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onRefreshRequested(EventMessage event) {
  }

  /**
   * Called on a debug event.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void doLogDebug(EventMessage event) {
  }

  /**
   * Called when the progress status is updated.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onProgress(EventMessage event) {
  }

  /**
   * Called when a scan starts.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onScanStart(EventMessage event) {
  }

  /**
   * Called when a scan ends.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onScanEnd(EventMessage event) {
  }

  /**
   * Called when a scan error happens.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onScanError(EventMessage event) {
  }

  /**
   * Called when a file is skipped.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onFileSkipped(EventMessage event) {
  }

  /**
   * Called when a file is deleted.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onFileDeleted(EventMessage event) {
  }

  /**
   * Called when a file is restored.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onFileRestored(EventMessage event) {
  }

  /**
   * Called when a file is backed up.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onFileBackedUp(EventMessage event) {
  }

  /**
   * Called on a preview event.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onPreview(EventMessage event) {
  }

  /**
   * Called on a connect event.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onConnect(EventMessage event) {
  }

  /**
   * Called on a disconnect event.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onDisconnect(EventMessage event) {
  }

  /**
   * Called when a backup begins.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onBackupBegin(EventMessage event) {
  }

  /**
   * Called when a backup ends.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onBackupEnd(EventMessage event) {
  }

  /**
   * Called when a restore begins.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onRestoreBegin(EventMessage event) {
  }

  /**
   * Called when a restore ends.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onRestoreEnd(EventMessage event) {
  }

  /**
   * Called when a verify begins.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onVerifyBegin(EventMessage event) {
  }

  /**
   * Called when a verify ends.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onVerifyEnd(EventMessage event) {
  }

  /**
   * Called on a generic event.
   *
   * @param event The event broadcasted by the backup set.
   */
  public void onEvent(EventMessage event) {
  }
}
