package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class LotusNotesSeedLoader extends GenericSeedLoader
{
    LotusNotesSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
    }
}
