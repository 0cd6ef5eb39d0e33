package unnamed;

import java.util.EventListener;

/**
 * What application events can be listened to on.
 */
interface AppEventSource
{
    void addListener(EventListener listener);
}
