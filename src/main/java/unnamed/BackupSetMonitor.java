package unnamed;

class BackupSetMonitor
{
    static final Sleeper getLock(BackupSetMonitor monitor)
    {
        throw new UnsupportedOperationException("issue 4");
    }
}
