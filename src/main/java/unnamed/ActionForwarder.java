/*
 * Makes the owning panel refresh itself by calling update on every event it handles.
 */
package unnamed;

class ActionForwarder extends AppEventHandler
{

    ActionForwarder(UpdatablePanel panel)
    {
        owner = panel;
    }

    public final void handle(AppEvent event)
    {
        owner.update();
    }

    private final UpdatablePanel owner;
}
