package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * Seeds a MySQL set: its spooler dumps its databases, and the spool folder is seeded.
 */
class MySqlSeedLoader extends AppSeedLoader
{
    private final MySQLSpooler spooler;

    MySqlSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
        spooler = new MySQLSpooler(context, backupSetId, ObmCallInterface.generateSessionId(), backupType, event);
    }

    protected final void spool() throws SeedException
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
