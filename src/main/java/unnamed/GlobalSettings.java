package unnamed;

/**
 * Settings of the running program as a whole.
 */
class GlobalSettings
{
    /**
     * True while the desktop window runs the program, or a run that it starts (the system property
     * guiMode); messages then go to dialogs.
     */
    public static boolean guiMode = Boolean.getBoolean("guiMode");

    /**
     * True when the program was started by the scheduler.
     */
    static boolean scheduled = false;

    public static final boolean isScheduled()
    {
        return scheduled;
    }
}
