package unnamed;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler implements TreeSelectionListener
{
    TreeSelectionHandler(BackupSetTreePanel panel)
    {
    }

    public final void valueChanged(TreeSelectionEvent e)
    {
        throw new UnsupportedOperationException("issue 9");
    }
}
