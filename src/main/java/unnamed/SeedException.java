package unnamed;

/**
 * A seed load that cannot go on.
 */
class SeedException extends Exception
{
    public SeedException(String message)
    {
        super(message);
    }
}
