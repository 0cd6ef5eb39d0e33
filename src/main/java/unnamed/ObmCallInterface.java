package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What every command-line program starts with: the settings home, the context and the backup set.
 */
class ObmCallInterface
{
    /**
     * OBM_HOME/settings.
     */
    public static final String getDefaultSettingHome(String obmHome)
    {
        return new File(new File(obmHome).getAbsoluteFile(), "settings").getPath();
    }

    /**
     * Loads the backup sets of the context's settings.
     */
    public static final void initContext(ObmContext context)
    {
        context.getBackupSetManager().loadBackupSets();
    }

    /**
     * Makes the set's spool folder, where an application set keeps what its spooler dumps.
     */
    public static final void initBackupSet(BackupSet backupSet)
    {
        if (backupSet.getDirectory() != null)
        {
            File spool = new File(backupSet.getDirectory(), backupSet.getName());
            spool.mkdirs();
            ObmLogger.log("ObmCallInterface", "Spool folder '" + spool.getAbsolutePath() + "'");
        }
    }

    /**
     * The time a run starts, yyyy-MM-dd-HH-mm-ss: the backup time of the run's files.
     */
    public static final String generateSessionId()
    {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
    }
}
