package unnamed;

/**
 * What a restore is asked for: an entry, the backup time to restore it at and the destination
 * folder.
 */
class SelectedData
{
    private final ObmContext oContext;
    private final FileEntry oEntry;
    private String sBackupTime;
    private String sDestination;

    SelectedData(ObmContext context, FileEntry entry)
    {
        oContext = context;
        oEntry = entry;
    }

    final ObmContext getContext()
    {
        return oContext;
    }

    final FileEntry getEntry()
    {
        return oEntry;
    }

    final String getBackupTime()
    {
        return sBackupTime;
    }

    final void setBackupTime(String backupTime)
    {
        sBackupTime = backupTime;
    }

    final String getDestination()
    {
        return sDestination;
    }

    final void setDestination(String destination)
    {
        sDestination = destination;
    }
}
