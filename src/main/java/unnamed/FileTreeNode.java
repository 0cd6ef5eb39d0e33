package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A folder of a file tree: its entries (the files directly in it) and its child folders. Each
 * entry is also stored in the tree's file set, under the node's name.
 */
class FileTreeNode
{
    private final LogFileSet fileSet;
    private final String name;
    private final ArrayList children = new ArrayList();
    private final ArrayList entries = new ArrayList();

    FileTreeNode(LogFileSet fileSet, String name)
    {
        this.fileSet = fileSet;
        this.name = name;
    }

    final LogFileSet getFileSet()
    {
        return fileSet;
    }

    final String getName()
    {
        return name;
    }

    final void addChild(FileTreeNode child)
    {
        children.add(child);
    }

    final void addEntry(FileTreeEntry entry) throws IOException
    {
        entries.add(entry);
        if (fileSet != null)
        {
            fileSet.addEntry(name, entry.getName());
        }
    }

    /**
     * Adds the entries of this node and of every node below it to the list, folders first.
     */
    final ArrayList collectEntries(ArrayList list)
    {
        list.addAll(entries);
        for (int i = 0; i < children.size(); i++)
        {
            ((FileTreeNode) children.get(i)).collectEntries(list);
        }
        return list;
    }
}
