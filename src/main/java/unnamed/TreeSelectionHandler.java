package unnamed;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Shows the page of the node selected in the tree, or none when the selection is cleared.
 */
class TreeSelectionHandler implements TreeSelectionListener
{
    private final BackupSetTreePanel panel;

    TreeSelectionHandler(BackupSetTreePanel panel)
    {
        this.panel = panel;
    }

    public final void valueChanged(TreeSelectionEvent e)
    {
        panel.owner.showPage((ProfileNode) panel.tree.getLastSelectedPathComponent());
    }
}
