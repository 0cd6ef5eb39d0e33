package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class ExchangeMailSeedLoader extends GenericSeedLoader
{
    ExchangeMailSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
    }
}
