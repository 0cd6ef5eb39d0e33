package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class StartActivity
{
    StartActivity(String name, String schedId, String backupSet, String backupTime, String message, ObmContext context)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    final void recordStart(BackupSetEvent event)
    {
        throw new UnsupportedOperationException("issue 4");
    }
}
