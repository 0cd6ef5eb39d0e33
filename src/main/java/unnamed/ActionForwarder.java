package unnamed;

/**
 * Every AppEvent, whatever its content, makes the owner call update.
 */
class ActionForwarder extends AppEventHandler
{

    ActionForwarder(UpdatablePanel parampanel)
    {
        owner = parampanel;
    }

    public final void handle(AppEvent paramevent)
    {
        owner.update();
    }

    private final UpdatablePanel owner;
}
