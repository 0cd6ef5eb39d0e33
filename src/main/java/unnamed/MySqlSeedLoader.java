package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class MySqlSeedLoader extends GenericSeedLoader
{
    MySqlSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
    }
}
