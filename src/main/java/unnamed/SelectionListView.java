package unnamed;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

class SelectionListView extends JPanel implements CustomItem
{
    final void listSelectionChanged(ListSelectionEvent e)
    {
        throw new UnsupportedOperationException("issue 10");
    }

    public final void handleKeyPressed(java.awt.event.KeyEvent e)
    {
        throw new UnsupportedOperationException("issue 10");
    }
}
