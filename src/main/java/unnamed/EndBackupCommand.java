package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class EndBackupCommand
{
    EndBackupCommand(String userId, String userKey, String backupSetName, String clientId, int id, String jobId, String serverUrl, String serverKey)
    {
    }

    final void execute(BackupSetEvent event) throws Exception
    {
        throw new UnsupportedOperationException("issue 6");
    }
}
