package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * Tells the server that a backup job of a set has ended.
 */
class EndBackupCommand extends ServerRequest
{
    private final String serverUrl;

    EndBackupCommand(String userId, String userKey, String backupSetName, String clientId, int id, String jobId, String serverUrl, String serverKey)
    {
        super(clientId, serverKey, userId, userKey, "", null);
        addParameter("set", backupSetName);
        addParameter("id", Integer.toString(id));
        addParameter("job", jobId);
        this.serverUrl = serverUrl;
    }

    /**
     * Sends the command; a reply other than OK is thrown, with the server's message when it gives one.
     */
    final void execute(BackupSetEvent event) throws Exception
    {
        String error = send(serverUrl, RequestPaths.PRIMARY_PREFIX + "EndBackup.obc" + getParameters(), null);
        if (error != null)
        {
            throw new Exception(error);
        }
    }
}
