/*
 * Receives each AppEvent; AppEventHandler forwards it to handle.
 */
package unnamed;

import java.util.EventListener;

interface AppEventListener extends EventListener
{
    void eventFired(AppEvent event);
}
