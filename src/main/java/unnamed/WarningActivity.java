package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class WarningActivity
{
    WarningActivity(String name, String schedId, String backupSet, String backupTime, String message, ObmContext context)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    final void recordWarning(BackupSetEvent event)
    {
        throw new UnsupportedOperationException("issue 4");
    }
}
