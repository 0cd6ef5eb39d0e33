package unnamed;

import com.ahsay.obm.ui.UIRes;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * What the whole window shares: the notifier of profile changes, and the notices to the user.
 */
class AppManager
{
    /**
     * Fires the BackupSet that changed, was added or was deleted.
     */
    static final EventDispatcher profileNotifier = new EventDispatcher();

    /**
     * Tells the user that the settings hold no backup set.
     *
     * @param bShow - show the notice
     * @param bWait - wait until the user closes it
     */
    static final void onNoBackupSet(boolean bShow, boolean bWait)
    {
        if (!bShow)
            return;
        JDialog oDialog = new JOptionPane(UIRes.M.getString("M_NO_BACKUP_SET"), JOptionPane.INFORMATION_MESSAGE).createDialog(UIRes.M.getString("T_MAIN"));
        oDialog.setModal(bWait);
        oDialog.setVisible(true);
    }
}
