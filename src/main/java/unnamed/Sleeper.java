package unnamed;

/**
 * A wait that another thread can end early: sleep waits up to the given time, release wakes every
 * thread waiting.
 */
class Sleeper
{
    final synchronized void sleep(long ms)
    {
        try
        {
            wait(ms);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    final synchronized void release()
    {
        notifyAll();
    }
}
