package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

class ProfileNode extends DefaultMutableTreeNode
{
    ProfileNode(BackupSetTreePanel panel, Object userObject, int type)
    {
        super(userObject);
    }

    final int getType()
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final void setFlag(boolean flag)
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final ProfileNode getSetNode()
    {
        throw new UnsupportedOperationException("issue 9");
    }
}
