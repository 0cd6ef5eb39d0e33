package unnamed;

/**
 * A backup file whose header is not one.
 */
class InvalidFileException extends Exception
{
    public InvalidFileException(String message)
    {
        super(message);
    }
}
