package unnamed;

import com.ahsay.afc.microsoft.MSExchangeExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.IOException;

/**
 * Seeds an Exchange Server set: its spooler dumps its items, and the spool folder is seeded.
 */
class ExchangeSeedLoader extends AppSeedLoader
{
    private final ExchangeSpooler spooler;

    ExchangeSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
        spooler = new ExchangeSpooler(context, backupSetId, ObmCallInterface.generateSessionId(), backupType, event);
    }

    protected final void spool() throws IOException, MSExchangeExpt
    {
        spooler.run();
    }
}
