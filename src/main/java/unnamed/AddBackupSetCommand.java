package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

class AddBackupSetCommand
{
    AddBackupSetCommand(String userId, String userKey, String backupSetName, String serverUrl, String serverKey)
    {
    }

    final void execute(BackupSetEvent event) throws Exception
    {
        throw new UnsupportedOperationException("issue 6");
    }
}
