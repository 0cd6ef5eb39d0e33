/*
 * Backs up an Oracle set through OfmBackup's run, taking its tree from OracleFileTreeBuilder
 * instead of the plain spool-folder listing.
 */
package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.IOException;

/**
 * The backup of an Oracle set's spool folder, whose tree OracleFileTreeBuilder builds.
 */
class OracleDBBackup extends OfmBackup
{
    OracleDBBackup(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event, String deltaType)
    {
        // The session id becomes the run's backup time, which names the run's file list and tags
        // each file put on the server.
        super(context, backupSetId, event, deltaType, sessionId);
    }

    protected FileTreeBuilder buildTree(LogFileSet fileSet, BackupSet backupSet, BackupSetEvent event) throws IOException
    {
        return new OracleFileTreeBuilder(fileSet, context).buildTree(backupSet, event);
    }
}
