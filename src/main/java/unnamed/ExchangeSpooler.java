package unnamed;

import com.ahsay.afc.microsoft.MSExchangeExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * Dumps the selected items of an Exchange Server set (all mailboxes when the set takes them all)
 * into its spool folder, for the backup type.
 */
class ExchangeSpooler extends AppSpooler
{
    /**
     * The backup types this spooler knows.
     */
    static final String[] TYPES = {"DATABASE", "DIFFERENTIAL", "TRANSACTION_LOG"};

    ExchangeSpooler(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event)
    {
        super(context, backupSetId, sessionId, backupType, event);
    }

    final void run() throws MSExchangeExpt, java.io.IOException
    {
        if (!host.isInstalled())
        {
            throw new MSExchangeExpt(notInstalled("Microsoft Exchange Server"));
        }
        spool(getItems());
    }
}
