/*
 * A constructor over OfmBackup alone, passing on the set, event, delta type and session.
 */
package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class LotusDominoBackup extends OfmBackup
{
    LotusDominoBackup(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event, String deltaType)
    {
        // OfmBackup takes the session id last, after the delta type.
        super(context, backupSetId, event, deltaType, sessionId);
    }
}
