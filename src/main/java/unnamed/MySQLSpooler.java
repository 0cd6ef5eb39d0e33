package unnamed;


import com.ahsay.obc.core.bset.event.BackupSetEvent;

class MySQLSpooler
{
    MySQLSpooler(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event)
    {
        throw new UnsupportedOperationException("issue 7");
    }

    final void run() throws BackupException
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
