/*
 * Forwards every list selection event, including those still adjusting, unchanged to the view's
 * listSelectionChanged.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionForwarder
    implements ListSelectionListener
{

    ListSelectionForwarder(SelectionListView view)
    {
        owner = view;
    }

    public final void valueChanged(ListSelectionEvent listselectionevent)
    {
        owner.listSelectionChanged(listselectionevent);
    }

    private SelectionListView owner;
}
