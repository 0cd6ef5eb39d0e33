package unnamed;

/**
 * The debug log on the console: written only while debug is on.
 */
class ObmLogger
{
    public static boolean debug = false;

    public static final void log(String source, String message)
    {
        if (debug)
        {
            System.out.println(new StringBuffer().append("[").append(source).append("] ").append(message).toString());
        }
    }
}
