package unnamed;

import java.util.EventObject;

/**
 * An event of the application, such as a change of the profile, with what it is about.
 */
class AppEvent extends EventObject
{
    private final Object data;

    AppEvent(Object source, Object data)
    {
        super(source);
        this.data = data;
    }

    final Object getData()
    {
        return data;
    }
}
