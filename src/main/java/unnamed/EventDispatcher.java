/*
 * Delivers an object to each registered listener, wrapped in an AppEvent whose source is this
 * dispatcher.
 */
package unnamed;

import java.util.EventListener;
import java.util.LinkedList;

public class EventDispatcher implements AppEventSource {
	public final void fireEvent(Object o) {
		AppEvent event = new AppEvent(this, o);

		// Iterates over a copy of the list, so listeners added during delivery are only called
		// from the next fire onward.
		Object[] listenerList = listeners.toArray();
		for (int i = 0; i < listenerList.length; i++) {
			AppEventListener l = (AppEventListener) listenerList[i];
			l.eventFired(event);
		}
	}

	public final void addListener(EventListener L) {
		listeners.add(L);
	}

	private LinkedList listeners = new LinkedList();
}
