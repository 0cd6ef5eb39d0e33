package unnamed;

import java.util.EventListener;

interface TaskListener extends EventListener
{
    void onStart(TaskEvent event);

    void onStop(TaskEvent event);
}
