package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;

/**
 * The upload job of one backup set; its id is the time the job was made, as a backup's is.
 */
class BackupJob
{
    private final String jobId = ObmCallInterface.generateSessionId();

    BackupJob(String serverUrl, String serverKey, String backupSetName, String clientId, Counter blockCounter, IdSource idSource,
        String userId, String userKey, File backupDir, BackupSetEvent event)
    {
    }

    final String getJobId()
    {
        return jobId;
    }
}
