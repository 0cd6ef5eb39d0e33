package unnamed;

import com.ahsay.obm.ui.UIRes;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The backup times of a set on the server, oldest first, "Current" last; the status line shows
 * why they could not be read.
 */
class BackupFolderView extends JPanel
{
    private final BackupSet set;
    final JList list = new JList();
    final JLabel status = new JLabel(" ");

    BackupFolderView(BackupSet oSet)
    {
        super(new BorderLayout());
        set = oSet;
        add(new JLabel(UIRes.M.getString("T_BACKUP_TIMES")), BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
    }

    /**
     * Asks the server for the backup times of the set.
     */
    final void load()
    {
        ArrayList oFolders = new ArrayList();
        HashSet oTimes = new HashSet();
        status.setText(" ");
        try
        {
            RestoreRequest oRequest = new RestoreRequest("ListBackupTimes", ProfileManager.context);
            oRequest.addParameter("set", set.getId());
            oTimes.addAll(oRequest.sendList());
        }
        catch (Exception e)
        {
            status.setText(e.getMessage());
        }
        for (java.util.Iterator i = oTimes.iterator(); i.hasNext(); )
        {
            oFolders.add(new BackupFolder((String) i.next()));
        }
        if (!oFolders.isEmpty())
            oFolders.add(new BackupFolder("Current"));
        Collections.sort(oFolders, new BackupFolderComparator(this));
        list.setListData(oFolders.toArray());
    }
}
