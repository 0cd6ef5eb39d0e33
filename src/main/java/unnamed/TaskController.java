package unnamed;

import com.ahsay.obm.ui.UIRes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * The Backup button: runs the set with RunBackupSet in a child process in the window's mode, and is
 * disabled from the task's start to its stop.
 */
class TaskController extends JButton implements ActionListener, Runnable
{
    private final BackupSet set;

    TaskController(BackupSet oSet)
    {
        super(UIRes.M.getString("C_BACKUP"));
        set = oSet;
        listenerList.add(TaskListener.class, new TaskEventListener(this));
        addActionListener(this);
    }

    final void taskStarted()
    {
        setEnabled(false);
    }

    final void taskStopped()
    {
        setEnabled(true);
    }

    private final void fireTask(boolean bStart)
    {
        TaskEvent oEvent = new TaskEvent(this);
        TaskListener[] oListeners = getListeners(TaskListener.class);
        for (int i = 0; i < oListeners.length; i++)
        {
            if (bStart)
                oListeners[i].onStart(oEvent);
            else
                oListeners[i].onStop(oEvent);
        }
    }

    public final void actionPerformed(ActionEvent e)
    {
        fireTask(true);
        new Thread(this, new StringBuffer().append("BackupClient_RunBackupSet_").append(set.getName()).toString()).start();
    }

    /**
     * The run: the settings' changes are saved by then, so the child reads them; what it records
     * (the alert) is taken back into the set when it ends.
     */
    public final void run()
    {
        ObmContext oContext = ProfileManager.context;
        try
        {
            new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
                "-DguiMode=" + GlobalSettings.guiMode, "unnamed.RunBackupSet", oContext.getObmHome(), set.getName(), "", oContext.getSettingHome().getPath()).inheritIO().start().waitFor();
        }
        catch (Exception e)
        {
            ProfileManager.showError(e);
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                ProfileManager.reloadBackupSet(set);
                fireTask(false);
            }
        });
    }
}
