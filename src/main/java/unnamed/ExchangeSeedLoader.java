package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class ExchangeSeedLoader extends GenericSeedLoader
{
    ExchangeSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
    }
}
