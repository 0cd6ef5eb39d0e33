package unnamed;

/**
 * Tells the server that a backup job of a set has ended.
 */
class EndBackupCommand extends ServerCommand
{
    EndBackupCommand(String userId, String userKey, String backupSetName, String clientId, int id, String jobId, String serverUrl, String serverKey)
    {
        super("EndBackup", clientId, userId, userKey, backupSetName, serverUrl, serverKey);
        addParameter("id", Integer.toString(id));
        addParameter("job", jobId);
    }
}
