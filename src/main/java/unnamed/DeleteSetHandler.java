package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deletes the backup set of the selected node from the settings.
 */
class DeleteSetHandler implements ActionListener
{
    private final BackupSetTreePanel panel;

    DeleteSetHandler(BackupSetTreePanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e)
    {
        ProfileNode oNode = BackupSetTreePanel.peekSelectedNode(panel);
        if (oNode == null)
            return;
        ProfileManager.removeBackupSet((BackupSet) oNode.getUserObject());
    }
}
