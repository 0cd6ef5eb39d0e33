package unnamed;


import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * Dumps the selected schemas of an Oracle set into its spool folder, for the backup type; each
 * dump is named after its schema, as OracleFileTreeBuilder reads it.
 */
class OracleDBSpooler extends AppSpooler
{
    /**
     * The backup types this spooler knows.
     */
    static final String[] TYPES = {"DATABASE", "ARCHIVED_LOG"};

    OracleDBSpooler(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event)
    {
        super(context, backupSetId, sessionId, backupType, event);
    }

    final void run() throws java.io.IOException, java.sql.SQLException, BackupException
    {
        if (!host.isInstalled())
        {
            throw new BackupException(notInstalled("Oracle Database Server"));
        }
        spool(getItems());
    }
}
