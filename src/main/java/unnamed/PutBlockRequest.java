package unnamed;

/**
 * Puts one block of a backup set on the server.
 */
class PutBlockRequest extends BlockRequest
{
    public PutBlockRequest(String userId, String userKey, String backupSetName, String clientId, int id, String serverUrl, String serverKey)
    {
        super(userId, userKey, backupSetName, clientId, id, serverUrl, serverKey);
    }

    final String getCommand()
    {
        return "PutBlock";
    }
}
