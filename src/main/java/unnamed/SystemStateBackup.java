/*
 * Runs a set's backup as an OfmBackup, moving the session id after the delta type.
 */
package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class SystemStateBackup extends OfmBackup
{
    SystemStateBackup(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event, String deltaType)
    {
        super(context, backupSetId, event, deltaType, sessionId);
    }
}
