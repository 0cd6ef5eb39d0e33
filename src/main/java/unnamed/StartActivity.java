package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * The start of a backup run in the profile's activity log.
 */
class StartActivity extends Activity
{
    StartActivity(String name, String schedId, String backupSet, String backupTime, String message, ObmContext context)
    {
        super("Start", name, schedId, backupSet, backupTime, message, context);
    }

    final void recordStart(BackupSetEvent event)
    {
        record(event);
    }
}
