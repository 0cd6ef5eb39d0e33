package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class ExchangeMailMapiSeedLoader extends GenericSeedLoader
{
    ExchangeMailMapiSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
    }
}
