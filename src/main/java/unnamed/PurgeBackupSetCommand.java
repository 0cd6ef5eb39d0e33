package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Purges a backup set on the server: the set and all it holds are removed.
 */
class PurgeBackupSetCommand extends ServerRequest
{
    private final String serverUrl;

    PurgeBackupSetCommand(String userId, String userKey, String backupSetName, String serverUrl, String serverKey)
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
        BufferedReader reply = new BufferedReader(new InputStreamReader(
            post(serverUrl, RequestPaths.PRIMARY_PREFIX + "PurgeBackupSet.obc" + getParameters(), null)));
        try
        {
            String line = reply.readLine();
            if (!ReplyParser.OK.equals(line))
            {
                String error = ReplyParser.getErrorMessage(line);
                throw new Exception("".equals(error) ? "PurgeBackupSet: " + line : error);
            }
        }
        finally
        {
            reply.close();
        }
    }
}
