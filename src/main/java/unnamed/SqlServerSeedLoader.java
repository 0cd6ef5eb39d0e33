package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class SqlServerSeedLoader extends GenericSeedLoader
{
    SqlServerSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
    }
}
