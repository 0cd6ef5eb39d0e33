package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * The finish of a backup run in the profile's activity log.
 */
class FinishActivity extends Activity
{
    FinishActivity(String name, String schedId, String backupSet, String backupTime, String message, ObmContext context)
    {
        super("Finish", name, schedId, backupSet, backupTime, message, context);
    }

    final void recordFinish(BackupSetEvent event)
    {
        record(event);
    }
}
