package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Seeds an Oracle set: its spooler dumps its schemas, and the spool folder is seeded as its backup
 * reads it, through OracleFileTreeBuilder and the profile's Oracle check.
 */
class OracleSeedLoader extends AppSeedLoader
{
    private final OracleDBSpooler spooler;

    OracleSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
        spooler = new OracleDBSpooler(context, backupSetId, ObmCallInterface.generateSessionId(), backupType, event);
    }

    protected final FileTreeBuilder buildTree(BackupSet backupSet) throws IOException
    {
        return new OracleFileTreeBuilder(null, context).buildTree(backupSet, event);
    }

    protected final void spool() throws IOException, SeedException, SQLException
    {
        try
        {
            spooler.run();
        }
        catch (BackupException e)
        {
            throw new SeedException(e.getMessage());
        }
    }
}
