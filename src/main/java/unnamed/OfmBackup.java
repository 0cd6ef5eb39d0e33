package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.IOException;

/**
 * The file backup of one backup set.
 */
class OfmBackup extends BackupSetRunner
{
    OfmBackup(ObmContext context, String backupSetId, BackupSetEvent event, String deltaType)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    /**
     * The backup of an application set's spool folder, at the given backup time.
     */
    OfmBackup(ObmContext context, String backupSetId, BackupSetEvent event, String deltaType, String backupTime)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    /**
     * The tree of what this backup sends.
     */
    protected FileTreeBuilder buildTree(LogFileSet fileSet, BackupSet backupSet, BackupSetEvent event) throws IOException
    {
        throw new UnsupportedOperationException("issue 4");
    }

    public void run()
    {
        throw new UnsupportedOperationException("issue 4");
    }
}
