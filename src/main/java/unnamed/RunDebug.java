package unnamed;

/**
 * Entry point for ad-hoc debug code. Exceptions from runDebugTask are printed, not rethrown.
 */
public class RunDebug
extends ObmCallInterface
{
    /**
     * Main function to run debug
     */
    public static final void main(String args[])
    {
        try
        {
            runDebugTask();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This method serves as the place holder for debugging, which will be called by the main function
     */
    private static final void runDebugTask()
    {

    }

}
