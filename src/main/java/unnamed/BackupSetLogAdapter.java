package unnamed;

/**
 * BackupSetEventAdapter subclass that performs operations in response to the
 * logging events broadcasted by a backup set.
 */
class BackupSetLogAdapter extends BackupSetEventAdapter {
  private final BackupSetRunner runner;

  BackupSetLogAdapter(BackupSetRunner runner) {
    this.runner = runner;
  }

  /**
   * Perform these operations in response to the logInfo event
   * broadcasted
   * by backup set.
   * <p>
   * 1. Record the message as information to the backup set log.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void doLogInfo(EventMessage event) {
    BackupSetRunner.getLog(runner).logInfo(event.toString());
  }

  /**
   * Perform these operations in response to the logWarn event broadcasted by
   * backup set.
   * <p>
   * 1. Record the message as warning to the backup set log.<br>
   * 2. Send the warning message to server.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void doLogWarn(EventMessage event) {
    BackupSetRunner.getLog(runner).logWarn(event.toString());

    // Warnings also go to the server; info and debug messages stay in the local log.
    BackupSetRunner.getBackupSetEvent(runner).fireLogServerWarnEvent(event.toString());
  }

  /**
   * Perform these operations in response to the logError event broadcasted by
   * backup set.
   * <p>
   * 1. Record the error message to the backup set log.<br>
   * 2. Send the error message to server.<br>
   * 3. Set the alert status to "error".
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void doLogError(EventMessage event) {
    Object cause = event.getData();

    String errorMessage = null;
    // When the event carries an exception, its message replaces the event text in both the log and
    // the server report.
    if (cause instanceof Exception) {
      errorMessage = ((Exception) cause).getMessage();
    } else {
      errorMessage = event.toString();
    }

    BackupSetRunner.getLog(runner).logError(errorMessage);

    BackupSetRunner.getBackupSetEvent(runner).fireLogServerErrorEvent(errorMessage);

    // This marks the whole backup set as "error", not just the one message.
    runner.setAlertStatus(BackupSetRunner.getBackupSetId(runner), "error");
  }

  /**
   * Called when a backup set starts an operation.
   * <p>
   * 1. Record a start activity message.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void onTaskStart(EventMessage event) {
    // The profile's path is what is passed on as the schedule id.
    BackupProfile profile = BackupSetRunner.getContext(runner).getProfile();
    String name = profile.getName();
    String schedId = profile.getPath();
    String backupSet = BackupSetRunner.getBackupSet(runner).getName();
    String backupTime = BackupSetRunner.getBackupTime(runner);
    String message = event.toString();
    ObmContext context = BackupSetRunner.getContext(runner);

    StartActivity activity = new StartActivity(name, schedId, backupSet,
        backupTime, message, context);

    activity.recordStart(BackupSetRunner.getBackupSetEvent(runner));
  }

  /**
   * Called when a backup set operation incurs a warning message.
   * <p>
   * 1. Record a warning activity message.<br>
   * 2. Set the alert status to "warning".
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void onTaskWarning(EventMessage event) {
    BackupProfile profile = BackupSetRunner.getContext(runner).getProfile();
    String name = profile.getName();
    String schedId = profile.getPath();
    String backupSet = BackupSetRunner.getBackupSet(runner).getName();
    String backupTime = BackupSetRunner.getBackupTime(runner);
    String messageString = event.toString();
    ObmContext context = BackupSetRunner.getContext(runner);

    WarningActivity activity = new WarningActivity(name, schedId, backupSet, backupTime, messageString, context);
    activity.recordWarning(BackupSetRunner.getBackupSetEvent(runner));

    // This runs after the warning activity is recorded.
    runner.setAlertStatus(BackupSetRunner.getBackupSetId(runner), "warning");
  }

  /**
   * Called when a backup set operation completes.
   * <p>
   * 1. Record a finish activity message.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void onTaskFinish(EventMessage event) {
    BackupProfile profile = BackupSetRunner.getContext(runner).getProfile();
    String name = profile.getName();
    String schedId = profile.getPath();
    String backupSet = BackupSetRunner.getBackupSet(runner).getName();
    String backupTime = BackupSetRunner.getBackupTime(runner);
    String messageString = event.toString();
    ObmContext context = BackupSetRunner.getContext(runner);

    FinishActivity activity = new FinishActivity(name, schedId, backupSet, backupTime,
        messageString, context);
    activity.recordFinish(BackupSetRunner.getBackupSetEvent(runner));
  }

  /**
   * Called when a backup set operation is requested to stop.
   * <p>
   * 1. Set the stop flag to <code>true</code>.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void onStopRequested(EventMessage event) {
    // The stop, pause, skip and retry handlers all set the same stop flag, so the runner can't
    // tell them apart from the flag alone.
    BackupSetRunner.setStopRequested(runner, true);
  }

  /**
   * Called when a backup set operation is requested to pause.
   * <p>
   * 1. Set the stop flag to <code>true</code>.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void onPauseRequested(EventMessage event) {
    BackupSetRunner.setStopRequested(runner, true);
  }

  /**
   * Called when a backup set operation is requested to be skipped.
   * <p>
   * 1. Set the stop flag to <code>true</code>.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void onSkipRequested(EventMessage event) {
    BackupSetRunner.setStopRequested(runner, true);
  }

  /**
   * Called when a backup set operation is requested to be retried.
   * <p>
   * 1. Set the stop flag to <code>true</code>.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void onRetryRequested(EventMessage event) {
    BackupSetRunner.setStopRequested(runner, true);
  }

  /**
   * Perform these operations in response to the logDebug event broadcasted by
   * backup set.
   * <p>
   * 1. Record the message as information to the backup set log.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void doLogDebug(EventMessage event) {
    // Debug messages are written at info level.
    BackupSetRunner.getLog(runner).logInfo(event.toString());
  }
}
