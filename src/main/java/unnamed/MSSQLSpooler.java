package unnamed;

import com.ahsay.afc.microsoft.SQLServerExpt$SQLServerNotInstalled;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

class MSSQLSpooler
{
    MSSQLSpooler(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event)
    {
        throw new UnsupportedOperationException("issue 7");
    }

    final void run() throws SQLServerExpt$SQLServerNotInstalled, java.io.IOException
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
