package unnamed;

import com.ahsay.obc.core.ObcRes;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The run of one backup set: its context, set, backup time and event, the run's log file
 * SETTING_HOME/log/SET-ID/BACKUP-TIME.log, the workspace SETTING_HOME/workspace/SET-ID with the
 * interrupt and heartbeat flag files, the stop and finished flags, and the sleeper that a stop
 * wakes. run() registers the run's listeners, starts the InterruptWatcher, records the start,
 * backs up, then records how the run ended.
 */
abstract class BackupSetRunner implements Runnable
{
    protected final ObmContext context;
    protected final String backupSetId;
    protected final BackupSet backupSet;
    protected final String backupTime;
    protected final BackupSetEvent event;
    /**
     * The folder of the set's run logs.
     */
    protected final File logFolder;
    private final Log log;
    private final Workspace workspace;
    private final Sleeper sleeper = new Sleeper();
    private volatile boolean stopRequested = false;
    private volatile boolean finished = false;
    /**
     * Why the run was stopped, from the first stop request; null while none came.
     */
    private volatile String stopReason = null;
    private int warnings = 0;
    protected int errors = 0;

    BackupSetRunner(ObmContext context, String backupSetId, BackupSetEvent event, String backupTime)
    {
        this.context = context;
        this.backupSetId = backupSetId;
        this.backupSet = context.getBackupSetManager().findBackupSetById(backupSetId);
        this.event = event;
        this.backupTime = backupTime;
        logFolder = new File(new File(context.getSettingHome(), "log"), backupSetId);
        log = new Log(new File(logFolder, backupTime + ".log"));
        workspace = new Workspace(new File(new File(context.getSettingHome(), "workspace"), backupSetId));
    }

    /**
     * What the run backs up.
     */
    protected abstract void backup() throws Exception;

    /**
     * A failure of the backup is logged as an error. The end tells a stop request, and warnings
     * when there was no error; a run with neither clears the set's alert. The listeners are
     * removed only once the watcher has ended.
     */
    public final void run()
    {
        ObcRes resources = ObmContext.getResources();
        BackupSetEventListener[] listeners = { new BackupSetLogAdapter(this), new BackupSetStopHandler(new BackupSetMonitor(sleeper)), new RunListener() };
        for (int i = 0; i < listeners.length; i++)
        {
            event.addListener(listeners[i]);
        }
        InterruptWatcher watcher = new InterruptWatcher(this);
        watcher.start();
        try
        {
            String start = resources.format("BS_BACKUP_START", backupSet.getName(), backupTime);
            event.fireLogInfoEvent(start);
            event.fireTaskStartEvent(start);
            try
            {
                backup();
            }
            catch (Exception e)
            {
                event.fireLogErrorEvent(e);
            }
            if (stopReason != null)
            {
                event.fireLogInfoEvent(stopReason);
            }
            if (warnings > 0 && errors == 0)
            {
                event.fireTaskWarningEvent(resources.format("BS_BACKUP_WARNINGS", backupSet.getName(), Integer.toString(warnings)));
            }
            else if (warnings == 0 && errors == 0 && backupSet.get("alertStatus") != null)
            {
                setAlertStatus(backupSetId, "");
            }
            String end = resources.format("BS_BACKUP_END", backupSet.getName(), backupTime);
            event.fireLogInfoEvent(end);
            event.fireTaskFinishEvent(end);
        }
        finally
        {
            finished = true;
            sleeper.release();
            try
            {
                watcher.join();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            for (int i = 0; i < listeners.length; i++)
            {
                event.removeListener(listeners[i]);
            }
        }
    }

    static final BackupSetEvent getBackupSetEvent(BackupSetRunner runner)
    {
        return runner.event;
    }

    static final Workspace getWorkspace(BackupSetRunner runner)
    {
        return runner.workspace;
    }

    static final Log getLog(BackupSetRunner runner)
    {
        return runner.log;
    }

    static final boolean isFinished(BackupSetRunner runner)
    {
        return runner.finished;
    }

    static final boolean isStopped(BackupSetRunner runner)
    {
        return runner.stopRequested;
    }

    static final void setStopRequested(BackupSetRunner runner, boolean stop)
    {
        runner.stopRequested = stop;
    }

    static final Sleeper getSleeper(BackupSetRunner runner)
    {
        return runner.sleeper;
    }

    static final ObmContext getContext(BackupSetRunner runner)
    {
        return runner.context;
    }

    static final BackupSet getBackupSet(BackupSetRunner runner)
    {
        return runner.backupSet;
    }

    static final String getBackupSetId(BackupSetRunner runner)
    {
        return runner.backupSetId;
    }

    static final String getBackupTime(BackupSetRunner runner)
    {
        return runner.backupTime;
    }

    /**
     * Flags the backup set in the settings (attribute alertStatus, empty for none), where the
     * desktop window reads it.
     */
    final void setAlertStatus(String backupSetId, String status)
    {
        context.getBackupSetManager().findBackupSetById(backupSetId).set("alertStatus", status);
        try
        {
            context.save();
        }
        catch (IOException e)
        {
            log.logError(e.getMessage());
        }
    }

    /**
     * Counts the run's warnings and errors, keeps why it was stopped, and sends the messages meant
     * for the server as LogInfo requests; one that cannot be sent is told in the run's log.
     */
    private final class RunListener extends BackupSetEventAdapter
    {
        public final void doLogWarn(EventMessage message)
        {
            warnings++;
        }

        public final void doLogError(EventMessage message)
        {
            errors++;
        }

        public final void onStopRequested(EventMessage message)
        {
            if (stopReason == null)
            {
                stopReason = ObmContext.getResources().format("BS_STOPPED", message.getType(), message.toString());
            }
        }

        public final void onEvent(EventMessage message)
        {
            if (!EventMessage.SERVER_WARN.equals(message.getType()) && !EventMessage.SERVER_ERROR.equals(message.getType()))
            {
                return;
            }
            LogInfoRequest request = new LogInfoRequest("", "", context.getProfile().getUser(), "", "", context);
            request.addParameter("type", message.getType());
            request.addParameter("message", message.toString());
            String error;
            try
            {
                error = ServerRequest.send(context.getServerInfo().getUrl(), request.getLogPath(), null);
            }
            catch (IOException e)
            {
                error = e.toString();
            }
            if (error != null)
            {
                log.logError(ObmContext.getResources().format("BS_SERVER_LOG_FAILED", message.toString(), error));
            }
        }
    }

    /**
     * The run's folder of flag files and of the backup file being sent.
     */
    static final class Workspace
    {
        private final File folder;

        Workspace(File folder)
        {
            this.folder = folder;
        }

        final File getInterruptFile()
        {
            return new File(folder, "interrupt");
        }

        final File getHeartbeatFile()
        {
            return new File(folder, "heartbeat");
        }

        final File getBackupFile()
        {
            return new File(folder, "backup.tmp");
        }
    }

    /**
     * The run's log file: one line a message, its time and level first.
     */
    static final class Log
    {
        private final File file;

        Log(File file)
        {
            this.file = file;
        }

        final void logInfo(String message)
        {
            write("info", message);
        }

        final void logWarn(String message)
        {
            write("warning", message);
        }

        final void logError(String message)
        {
            write("error", message);
        }

        /**
         * A line that cannot be written is told on stderr, since the log cannot hold it.
         */
        private final synchronized void write(String level, String message)
        {
            try
            {
                file.getParentFile().mkdirs();
                FileWriter writer = new FileWriter(file, true);
                try
                {
                    writer.write(new StringBuffer().append(DateUtil.getTimestamp()).append(" [").append(level).append("] ").append(message).append(System.lineSeparator()).toString());
                }
                finally
                {
                    writer.close();
                }
            }
            catch (IOException e)
            {
                System.err.println(new StringBuffer().append("[BackupSetRunner.Log] ").append(file.getPath()).append(": ").append(e.getMessage()).toString());
            }
        }
    }
}
