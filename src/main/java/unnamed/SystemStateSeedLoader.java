package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class SystemStateSeedLoader extends GenericSeedLoader
{
    SystemStateSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
    }
}
