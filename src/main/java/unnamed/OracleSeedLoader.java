package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Seeds an Oracle set: its spooler dumps its schemas, and the spool folder is seeded.
 */
class OracleSeedLoader extends AppSeedLoader
{
    private final OracleDBSpooler spooler;

    OracleSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
        spooler = new OracleDBSpooler(context, backupSetId, ObmCallInterface.generateSessionId(), backupType, event);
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
