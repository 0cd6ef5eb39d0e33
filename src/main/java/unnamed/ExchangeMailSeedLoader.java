package unnamed;

import com.ahsay.afc.microsoft.MSExMessageExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * Seeds an Exchange Mail set: its spooler dumps its mailboxes, and the spool folder is seeded.
 */
class ExchangeMailSeedLoader extends AppSeedLoader
{
    private final ExchangeMailSpooler spooler;

    ExchangeMailSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
        spooler = new ExchangeMailSpooler(context, backupSetId, ObmCallInterface.generateSessionId(), event);
    }

    protected final void spool() throws SeedException, MSExMessageExpt
    {
        try
        {
            spooler.spoolMail();
        }
        catch (BackupException e)
        {
            throw new SeedException(e.getMessage());
        }
    }
}
