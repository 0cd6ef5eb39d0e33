package unnamed;

import com.ahsay.afc.microsoft.SystemStateExpt$SystemStateNotAvailable;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

class SystemStateSpooler
{
    SystemStateSpooler(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event)
    {
        throw new UnsupportedOperationException("issue 7");
    }

    final void run() throws SystemStateExpt$SystemStateNotAvailable, BackupException
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
