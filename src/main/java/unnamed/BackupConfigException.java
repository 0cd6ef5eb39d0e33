package unnamed;

/**
 * Settings of a backup set that a run cannot work with.
 */
class BackupConfigException extends Exception
{
    public BackupConfigException(String message)
    {
        super(message);
    }
}
