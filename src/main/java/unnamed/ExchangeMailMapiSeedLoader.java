package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * Seeds an Exchange Mail (MAPI) set: its spooler dumps its mailboxes, and the spool folder is seeded.
 */
class ExchangeMailMapiSeedLoader extends AppSeedLoader
{
    private final ExchangeMailMapiSpooler spooler;

    ExchangeMailMapiSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
        spooler = new ExchangeMailMapiSpooler(context, backupSetId, ObmCallInterface.generateSessionId(), event);
    }

    protected final void spool() throws SeedException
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
