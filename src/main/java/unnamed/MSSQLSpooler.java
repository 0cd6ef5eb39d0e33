package unnamed;

import com.ahsay.afc.microsoft.SQLServerExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * Dumps the selected databases of an MS SQL Server set into its spool folder, for the backup type.
 */
class MSSQLSpooler extends AppSpooler
{
    /**
     * The backup types this spooler knows.
     */
    static final String[] TYPES = {"DATABASE", "DIFFERENTIAL", "TRANSACTION_LOG"};

    MSSQLSpooler(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event)
    {
        super(context, backupSetId, sessionId, backupType, event);
    }

    final void run() throws SQLServerExpt.SQLServerNotInstalled, java.io.IOException
    {
        if (!host.isInstalled())
        {
            throw new SQLServerExpt.SQLServerNotInstalled(notInstalled("Microsoft SQL Server"));
        }
        spool(getItems());
    }
}
