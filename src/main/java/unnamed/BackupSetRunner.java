package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * The run of one backup set.
 */
abstract class BackupSetRunner implements Runnable
{
    static final BackupSetEvent getEvent(BackupSetRunner runner)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    static final BackupSetEvent getBackupSetEvent(BackupSetRunner runner)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    static final Workspace getWorkspace(BackupSetRunner runner)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    static final Log getLog(BackupSetRunner runner)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    static final boolean isFinished(BackupSetRunner runner)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    static final boolean isStopped(BackupSetRunner runner)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    static final void setStopRequested(BackupSetRunner runner, boolean stop)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    static final Sleeper getSleeper(BackupSetRunner runner)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    static final ObmContext getContext(BackupSetRunner runner)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    static final BackupSet getBackupSet(BackupSetRunner runner)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    static final String getBackupSetId(BackupSetRunner runner)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    static final String getBackupTime(BackupSetRunner runner)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    final void setAlertStatus(String backupSetId, String status)
    {
        throw new UnsupportedOperationException("issue 4");
    }

    static final class Workspace
    {
        final java.io.File getInterruptFile()
        {
            throw new UnsupportedOperationException("issue 4");
        }

        final java.io.File getHeartbeatFile()
        {
            throw new UnsupportedOperationException("issue 4");
        }
    }

    static final class Log
    {
        final void logInfo(String message)
        {
            throw new UnsupportedOperationException("issue 4");
        }

        final void logWarn(String message)
        {
            throw new UnsupportedOperationException("issue 4");
        }

        final void logError(String message)
        {
            throw new UnsupportedOperationException("issue 4");
        }
    }
}
