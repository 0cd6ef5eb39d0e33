package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A request that sends a block of a backup set to the server as its body. It can be sent again:
 * the body is read from its start each time.
 */
abstract class BlockRequest extends ServerRequest
{
    private final String serverUrl;
    private InputStream in;
    private boolean sent = false;

    BlockRequest(String userId, String userKey, String backupSetName, String clientId, int id, String serverUrl, String serverKey)
    {
        super(clientId, serverKey, userId, userKey, "", null);
        addParameter("set", backupSetName);
        addParameter("id", Integer.toString(id));
        this.serverUrl = serverUrl;
    }

    /**
     * The command the server runs, such as "PutBlock".
     */
    abstract String getCommand();

    /**
     * The body; it must support mark and reset.
     */
    final void setInputStream(InputStream in)
    {
        this.in = in;
    }

    final void setBackupSetInfo(String userId, String userKey, String backupSetName, String clientId)
    {
        addParameter("user", userId);
        addParameter("password", userKey);
        addParameter("set", backupSetName);
        addParameter("serverId", clientId);
    }

    /**
     * Sends the request and returns the reply.
     */
    final InputStream sendRequest() throws IOException
    {
        if (sent)
        {
            in.reset();
        }
        else
        {
            in.mark(Integer.MAX_VALUE);
        }
        sent = true;
        return post(serverUrl, RequestPaths.PRIMARY_PREFIX + getCommand() + ".obc" + getParameters(), in);
    }

    final void release() throws IOException
    {
        in.close();
    }
}
