package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;

class BackupJob
{
    BackupJob(String serverUrl, String serverKey, String backupSetName, String clientId, Counter blockCounter, IdSource idSource,
        String userId, String userKey, File backupDir, BackupSetEvent event)
    {
    }

    final String getJobId()
    {
        throw new UnsupportedOperationException("issue 6");
    }
}
