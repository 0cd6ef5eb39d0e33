package unnamed;

/**
 * Prints a run's log messages on the console: information and warnings on stdout, errors on
 * stderr.
 */
class BackupSetAdapter extends BackupSetEventAdapter
{
  public final void doLogInfo(EventMessage event) {
    System.out.println(event.toString());
  }

  public final void doLogWarn(EventMessage event) {
    System.out.println("[Warning] " + event.toString());
  }

  public final void doLogError(EventMessage event) {
    System.err.println("[Error] " + event.toString());
  }
}
