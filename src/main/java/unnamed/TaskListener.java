package unnamed;

import java.util.EventListener;

/**
 * Told when a task starts and when it stops.
 */
interface TaskListener extends EventListener
{
    void onStart(TaskEvent event);

    void onStop(TaskEvent event);
}
