/*
 * Draws the rows of the backup set tree. The default renderer sets up every row first. Backup set
 * nodes (type 100) then get an icon picked from their application type. While a set is flagged
 * with an alert, its label also names the alert, in red. The icons are static fields of the panel,
 * shared by all rows.
 */
package unnamed;

import com.ahsay.obm.ui.UIRes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a backup set node with the panel's icon for its application type; a flagged set also
 * shows its alert, in red.
 */
class ProfileTreeCellRenderer extends DefaultTreeCellRenderer
{
    ProfileTreeCellRenderer(BackupSetTreePanel panel)
    {
    }

    public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // One renderer component is reused for every row, so this call must run first: it resets
        // the text and colour that an earlier flagged row set.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        ProfileNode oNode = (ProfileNode) value;
        if (oNode.getType() != 100)
        {
            return this;
        }
        BackupSet oSet = (BackupSet) oNode.getUserObject();
        setIcon(iconOf(oSet.getAppType()));
        String sAlert = ProfileManager.getAlertStatus(oSet);
        // The flag is stored on the node, but the alert is read again from the set, so a set with
        // no alert left is drawn plainly; alert "warning" reads resource T_ALERT_WARNING.
        if (oNode.isFlagged() && sAlert != null)
        {
            setText(new StringBuffer().append(oSet.getName()).append(" (").append(UIRes.M.getString("T_ALERT_" + sAlert.toUpperCase())).append(")").toString());
            setForeground(Color.red);
        }
        return this;
    }

    private static final Icon iconOf(String sType)
    {
        if ("System State".equals(sType))
            return BackupSetTreePanel.systemStateIcon;
        if ("Lotus Domino".equals(sType))
            return BackupSetTreePanel.lotusDominoIcon;
        if ("Lotus Notes".equals(sType))
            return BackupSetTreePanel.lotusNotesIcon;
        if ("Microsoft Exchange Server".equals(sType))
            return BackupSetTreePanel.exchangeIcon;
        if ("Microsoft Exchange Mail".equals(sType) || "Microsoft Exchange Mail (MAPI)".equals(sType))
            return BackupSetTreePanel.exchangeMailIcon;
        if ("Microsoft SQL Server".equals(sType))
            return BackupSetTreePanel.sqlServerIcon;
        if ("MySQL".equals(sType))
            return BackupSetTreePanel.mySqlIcon;
        if ("Oracle Database Server".equals(sType))
            return BackupSetTreePanel.oracleIcon;
        // Any other type, null included, gets the file icon.
        return BackupSetTreePanel.fileIcon;
    }
}
