package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds the file tree of a file backup set from its selected paths. A file's name in the backup
 * is the selected path as written, then its path below it. A stop request aborts the scan.
 */
class FileTreeBuilder extends FileTreeNode
{
    protected boolean aborted = false;

    protected final BackupSetEventListener listener = new BackupSetEventAdapter()
    {
        public final void onStopRequested(EventMessage event)
        {
            aborted = true;
        }
    };

    FileTreeBuilder(LogFileSet fileSet, String name)
    {
        super(fileSet, name);
    }

    public FileTreeBuilder buildTree(BackupSet backupSet, BackupSetEvent backupSetEvent) throws IOException
    {
        return buildTree(backupSet.getSelectedFiles(), backupSetEvent);
    }

    /**
     * The tree of the given paths, such as an application set's spool folder.
     */
    final FileTreeBuilder buildTree(ArrayList paths, BackupSetEvent backupSetEvent) throws IOException
    {
        aborted = false;
        backupSetEvent.addListener(listener);
        try
        {
            FileTreeBuilder root = new FileTreeBuilder(getFileSet(), "ROOT");
            for (int i = 0; i < paths.size(); i++)
            {
                String path = (String) paths.get(i);
                scan(new File(path), path, root, backupSetEvent);
            }
            return root;
        }
        finally
        {
            backupSetEvent.removeListener(listener);
        }
    }

    private final void scan(File file, String name, FileTreeNode node, BackupSetEvent backupSetEvent) throws IOException
    {
        if (aborted)
        {
            return;
        }
        if (!file.exists())
        {
            backupSetEvent.fireLogWarnEvent(ObmContext.getResources().format("BS_FILE_DOES_NOT_EXIST", file.getPath()));
        }
        else if (file.isFile())
        {
            node.addEntry(new FileTreeEntry(file, name));
        }
        else
        {
            FileTreeNode sub = new FileTreeNode(getFileSet(), name);
            node.addChild(sub);
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++)
            {
                scan(files[i], new StringBuffer().append(name).append(File.separator).append(files[i].getName()).toString(), sub, backupSetEvent);
            }
        }
    }
}
