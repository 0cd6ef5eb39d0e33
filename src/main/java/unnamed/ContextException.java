package unnamed;

/**
 * Settings that a context cannot be built from.
 */
class ContextException extends Exception
{
    public ContextException(String message)
    {
        super(message);
    }
}
