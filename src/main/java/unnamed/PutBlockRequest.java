package unnamed;

public class PutBlockRequest extends BlockRequest
{
    public PutBlockRequest(String userId, String userKey, String backupSetName, String clientId, int id, String serverUrl, String serverKey)
    {
    }
}
