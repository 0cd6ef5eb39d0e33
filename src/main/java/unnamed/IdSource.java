package unnamed;

/**
 * Hands out the request ids of an upload: 1, 2, 3, ...
 */
class IdSource
{
    private int id = 0;

    final synchronized int getId()
    {
        return ++id;
    }
}
