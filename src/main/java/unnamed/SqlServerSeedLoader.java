package unnamed;

import com.ahsay.afc.microsoft.SQLServerExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.IOException;

/**
 * Seeds an MS SQL Server set: its spooler dumps its databases, and the spool folder is seeded.
 */
class SqlServerSeedLoader extends AppSeedLoader
{
    private final MSSQLSpooler spooler;

    SqlServerSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
        spooler = new MSSQLSpooler(context, backupSetId, ObmCallInterface.generateSessionId(), backupType, event);
    }

    protected final void spool() throws IOException, SQLServerExpt.SQLServerNotInstalled
    {
        spooler.run();
    }
}
