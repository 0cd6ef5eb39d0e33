package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A node of the backup set tree: the root (type 0), a backup set (type 100, its user object the
 * BackupSet) or one of a set's pages (the other types, its user object the page title). A set
 * node is flagged while the set's last run recorded an alert.
 */
class ProfileNode extends DefaultMutableTreeNode
{
    private final int type;
    private boolean flag;

    ProfileNode(BackupSetTreePanel panel, Object userObject, int type)
    {
        super(userObject);
        this.type = type;
        flag = userObject instanceof BackupSet && ProfileManager.getAlertStatus((BackupSet) userObject) != null;
    }

    final int getType()
    {
        return type;
    }

    final void setFlag(boolean flag)
    {
        this.flag = flag;
    }

    final boolean isFlagged()
    {
        return flag;
    }

    /**
     * The backup set node that this node is, or lies under; null for the root.
     */
    final ProfileNode getSetNode()
    {
        for (TreeNode oNode = this; oNode != null; oNode = oNode.getParent())
        {
            if (((ProfileNode) oNode).type == 100)
            {
                return (ProfileNode) oNode;
            }
        }
        return null;
    }
}
