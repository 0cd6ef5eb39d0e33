package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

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
        BufferedReader reply = new BufferedReader(new InputStreamReader(
            post(serverUrl, RequestPaths.PRIMARY_PREFIX + "EndBackup.obc" + getParameters(), null)));
        try
        {
            String line = reply.readLine();
            if (!ReplyParser.OK.equals(line))
            {
                String error = ReplyParser.getErrorMessage(line);
                throw new Exception("".equals(error) ? "EndBackup: " + line : error);
            }
        }
        finally
        {
            reply.close();
        }
    }
}
