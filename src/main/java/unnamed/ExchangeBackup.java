/*
 * Runs an OfmBackup for an Exchange set; the backup type argument is not passed on.
 */
package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class ExchangeBackup extends OfmBackup
{
    ExchangeBackup(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event, String deltaType)
    {
        super(context, backupSetId, event, deltaType, sessionId);
    }
}
