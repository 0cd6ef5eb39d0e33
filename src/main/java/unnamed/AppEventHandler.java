package unnamed;

/**
 * A listener that handles every event it is fired.
 */
abstract class AppEventHandler implements AppEventListener
{
    public final void eventFired(AppEvent event)
    {
        handle(event);
    }

    public abstract void handle(AppEvent event);
}
