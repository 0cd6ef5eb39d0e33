package unnamed;

/**
 * Purges a backup set on the server: the set and all it holds are removed.
 */
class PurgeBackupSetCommand extends ServerCommand
{
    PurgeBackupSetCommand(String userId, String userKey, String backupSetName, String serverUrl, String serverKey)
    {
        super("PurgeBackupSet", "", userId, userKey, backupSetName, serverUrl, serverKey);
    }
}
