package unnamed;

/**
 * A count held in an int, from the value it starts at.
 */
class IntCounter implements Counter
{
    private int value;

    IntCounter(int start)
    {
        value = start;
    }
}
