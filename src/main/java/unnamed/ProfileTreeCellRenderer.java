package unnamed;

import javax.swing.tree.DefaultTreeCellRenderer;

class ProfileTreeCellRenderer extends DefaultTreeCellRenderer
{
    ProfileTreeCellRenderer(BackupSetTreePanel panel)
    {
    }
}
