package unnamed;

import java.util.EventListener;

/**
 * Listener of the events of a backup set run; BackupSetEventAdapter gives empty bodies.
 */
public interface BackupSetEventListener extends EventListener
{
    void doLogInfo(EventMessage event);

    void doLogWarn(EventMessage event);

    void doLogError(EventMessage event);

    void onTaskStart(EventMessage event);

    void onTaskWarning(EventMessage event);

    void onTaskFinish(EventMessage event);

    void onStopRequested(EventMessage event);

    void onProgress(EventMessage event);

    void onEvent(EventMessage event);
}
