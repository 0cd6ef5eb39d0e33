package unnamed;

import java.util.EventObject;

/**
 * The start or the stop of a controller's task.
 */
class TaskEvent extends EventObject
{
    TaskEvent(Object source)
    {
        super(source);
    }
}
