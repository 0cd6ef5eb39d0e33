package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class LotusDominoSeedLoader extends GenericSeedLoader
{
    LotusDominoSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
    }
}
