package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * One line of the profile's activity log, SETTING_HOME/PROFILE-PATH/activity.log: the time, the
 * kind of activity, the profile, its path, the backup set, the backup time and the message,
 * separated by tabs.
 */
class Activity
{
    private final File file;
    private final String line;

    Activity(String kind, String name, String schedId, String backupSet, String backupTime, String message, ObmContext context)
    {
        file = new File(new File(context.getSettingHome(), schedId), "activity.log");
        line = new StringBuffer().append(DateUtil.getTimestamp()).append("\t").append(kind).append("\t").append(name).append("\t").append(schedId)
            .append("\t").append(backupSet).append("\t").append(backupTime).append("\t").append(message).append(System.lineSeparator()).toString();
    }

    /**
     * Appends the line; a failure is the run's error.
     */
    final void record(BackupSetEvent event)
    {
        try
        {
            file.getParentFile().mkdirs();
            FileWriter writer = new FileWriter(file, true);
            try
            {
                writer.write(line);
            }
            finally
            {
                writer.close();
            }
        }
        catch (IOException e)
        {
            event.fireLogErrorEvent(e);
        }
    }
}
