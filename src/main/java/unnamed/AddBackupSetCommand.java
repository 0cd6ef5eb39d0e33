package unnamed;

/**
 * Adds a backup set on the server.
 */
class AddBackupSetCommand extends ServerCommand
{
    AddBackupSetCommand(String userId, String userKey, String backupSetName, String serverUrl, String serverKey)
    {
        super("AddBackupSet", "", userId, userKey, backupSetName, serverUrl, serverKey);
    }
}
