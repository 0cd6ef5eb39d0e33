package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * A command of the seed upload: its fields go to serverUrl + the command's path, and a reply other
 * than OK is thrown, with the server's message when it gives one.
 */
class ServerCommand extends ServerRequest
{
    private final String serverUrl;
    private final String command;

    ServerCommand(String command, String clientId, String userId, String userKey, String backupSetName, String serverUrl, String serverKey)
    {
        super(clientId, serverKey, userId, userKey, "", null);
        addParameter("set", backupSetName);
        this.command = command;
        this.serverUrl = serverUrl;
    }

    final void execute(BackupSetEvent event) throws Exception
    {
        String error = send(serverUrl, RequestPaths.PRIMARY_PREFIX + command + ".obc" + getParameters(), null);
        if (error != null)
        {
            throw new Exception(error);
        }
    }
}
