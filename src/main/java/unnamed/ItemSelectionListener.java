/*
 * Calls the panel's onItemSelected when an item becomes selected; deselection events are ignored.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemSelectionListener implements ItemListener {
	ItemSelectionListener(SelectionPanel outer) {
		owner = outer;

	}

	public final void itemStateChanged(ItemEvent itemevent) {
		if (itemevent.getStateChange() == ItemEvent.SELECTED)
			owner.onItemSelected();
	}

	private final SelectionPanel owner;
}
