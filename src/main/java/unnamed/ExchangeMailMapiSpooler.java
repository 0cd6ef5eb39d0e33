package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.IOException;

/**
 * Dumps the selected mailboxes of an Exchange Mail (MAPI) set (all of them when the set takes them
 * all) into its spool folder, then backs the spool folder up at the session's time.
 */
class ExchangeMailMapiSpooler extends AppSpooler
{
    ExchangeMailMapiSpooler(ObmContext context, String backupSetId, String sessionId, BackupSetEvent event)
    {
        super(context, backupSetId, sessionId, null, event);
    }

    final void run() throws BackupException
    {
        spoolMail();
        new OfmBackup(context, backupSet.getId(), event, "", sessionId).run();
    }

    /**
     * Dumps the mailboxes into the spool folder.
     */
    final void spoolMail() throws BackupException
    {
        if (!host.isInstalled())
        {
            throw new BackupException(notInstalled("Microsoft Exchange Mail (MAPI)"));
        }
        try
        {
            spool(getItems());
        }
        catch (IOException e)
        {
            throw new BackupException(e.getMessage());
        }
    }
}
