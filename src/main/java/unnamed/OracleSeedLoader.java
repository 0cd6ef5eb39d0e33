package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class OracleSeedLoader extends GenericSeedLoader
{
    OracleSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
    }
}
