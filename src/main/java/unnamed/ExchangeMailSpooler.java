package unnamed;

import com.ahsay.afc.microsoft.MSExMessageExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.IOException;

/**
 * Dumps the selected mailboxes of an Exchange Mail set (all of them when the set takes them all)
 * into its spool folder, then backs the spool folder up at the session's time.
 */
class ExchangeMailSpooler extends AppSpooler
{
    ExchangeMailSpooler(ObmContext context, String backupSetId, String sessionId, BackupSetEvent event)
    {
        super(context, backupSetId, sessionId, null, event);
    }

    final void run() throws MSExMessageExpt, BackupException
    {
        spoolMail();
        new OfmBackup(context, backupSet.getId(), event, "", sessionId).run();
    }

    /**
     * Dumps the mailboxes into the spool folder.
     */
    final void spoolMail() throws MSExMessageExpt, BackupException
    {
        if (!host.isInstalled())
        {
            throw new MSExMessageExpt.ExchangeNotInstalled(notInstalled("Microsoft Exchange Mail"));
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
