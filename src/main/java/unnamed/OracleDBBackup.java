package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class OracleDBBackup extends OfmBackup
{
    OracleDBBackup(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event, String deltaType)
    {
        super(context, backupSetId, event, deltaType, sessionId);
    }
}
