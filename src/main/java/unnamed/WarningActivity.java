package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * The warning of a backup run in the profile's activity log.
 */
class WarningActivity extends Activity
{
    WarningActivity(String name, String schedId, String backupSet, String backupTime, String message, ObmContext context)
    {
        super("Warning", name, schedId, backupSet, backupTime, message, context);
    }

    final void recordWarning(BackupSetEvent event)
    {
        record(event);
    }
}
