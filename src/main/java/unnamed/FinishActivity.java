package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class FinishActivity
{
    FinishActivity(String name, String schedId, String backupSet, String backupTime, String message, ObmContext context)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    final void recordFinish(BackupSetEvent event)
    {
        throw new UnsupportedOperationException("issue 4");
    }
}
