/*
 * Builds a set's page from an HTML label, a BackupFolderView and a TaskController button. It then
 * registers with the profile notifier, so that each notice calls update and refills both the label
 * and the folder view.
 */
package unnamed;

import com.ahsay.obm.ui.UIRes;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The page of a backup set: its name, type and selected files, its backup times and the Backup
 * button. It is redrawn whenever the profile changes.
 */
class UpdatablePanel extends JPanel
{
    private final BackupSet set;
    private final JLabel info = new JLabel();
    private final BackupFolderView folderView;

    UpdatablePanel(BackupSet oSet)
    {
        super(new BorderLayout());
        set = oSet;
        folderView = new BackupFolderView(oSet);
        add(info, BorderLayout.NORTH);
        add(folderView, BorderLayout.CENTER);
        add(new TaskController(oSet), BorderLayout.SOUTH);
        // Fills the page once before any notice can arrive.
        update();
        AppManager.profileNotifier.addListener(new ActionForwarder(this));
    }

    final void update()
    {
        // HTML markup lets the single label break its text into lines at each br tag.
        StringBuffer sb = new StringBuffer("<html>");
        sb.append(UIRes.M.getString("T_NAME")).append(": ").append(set.getName()).append("<br>");
        sb.append(UIRes.M.getString("T_TYPE")).append(": ").append(set.getAppType()).append("<br>");
        sb.append(UIRes.M.getString("T_FILES")).append(":");
        ArrayList oFiles = set.getSelectedFiles();
        for (int i = 0; i < oFiles.size(); i++)
        {
            // Each selected path goes on its own line, indented by two non-breaking spaces.
            sb.append("<br>&nbsp;&nbsp;").append(oFiles.get(i));
        }
        info.setText(sb.append("</html>").toString());
        // The folder view reloads together with the label, so both show the same state of the set.
        folderView.load();
    }
}
