package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * Adds a backup set on the server.
 */
class AddBackupSetCommand extends ServerRequest
{
    private final String serverUrl;

    AddBackupSetCommand(String userId, String userKey, String backupSetName, String serverUrl, String serverKey)
    {
        super("", serverKey, userId, userKey, "", null);
        addParameter("set", backupSetName);
        this.serverUrl = serverUrl;
    }

    /**
     * Sends the command; a reply other than OK is thrown, with the server's message when it gives one.
     */
    final void execute(BackupSetEvent event) throws Exception
    {
        String error = send(serverUrl, RequestPaths.PRIMARY_PREFIX + "AddBackupSet.obc" + getParameters(), null);
        if (error != null)
        {
            throw new Exception(error);
        }
    }
}
