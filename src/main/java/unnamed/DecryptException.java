package unnamed;

/**
 * A backup file whose content cannot be decrypted.
 */
class DecryptException extends Exception
{
    public DecryptException(String message)
    {
        super(message);
    }
}
