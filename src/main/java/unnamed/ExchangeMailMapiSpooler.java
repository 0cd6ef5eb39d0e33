package unnamed;

import com.ahsay.afc.microsoft.MSExMessageExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

class ExchangeMailMapiSpooler
{
    ExchangeMailMapiSpooler(ObmContext context, String backupSetId, String sessionId, BackupSetEvent event)
    {
        throw new UnsupportedOperationException("issue 7");
    }

    final void run() throws BackupException
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
