package unnamed;


import com.ahsay.obc.core.bset.event.BackupSetEvent;

class OracleDBSpooler
{
    OracleDBSpooler(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event)
    {
        throw new UnsupportedOperationException("issue 7");
    }

    final void run() throws java.io.IOException, java.sql.SQLException, BackupException
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
