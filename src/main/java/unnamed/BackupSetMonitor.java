package unnamed;

/**
 * Holds the lock that a run's waits sleep on, so that a stop request can wake them at once.
 */
class BackupSetMonitor
{
    private final Sleeper lock;

    BackupSetMonitor(Sleeper lock)
    {
        this.lock = lock;
    }

    static final Sleeper getLock(BackupSetMonitor monitor)
    {
        return monitor.lock;
    }
}
