package unnamed;

/**
 * A backup run that cannot go on.
 */
class BackupException extends Exception
{
    public BackupException(String message)
    {
        super(message);
    }
}
