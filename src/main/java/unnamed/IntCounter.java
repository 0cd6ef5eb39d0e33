package unnamed;

class IntCounter implements Counter
{
    IntCounter(int start)
    {
    }
}
