package unnamed;

/**
 * A backup set that cannot be used as asked.
 */
class BackupSetException extends Exception
{
    public BackupSetException(String message)
    {
        super(message);
    }
}
