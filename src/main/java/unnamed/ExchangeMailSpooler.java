package unnamed;

import com.ahsay.afc.microsoft.MSExMessageExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

class ExchangeMailSpooler
{
    ExchangeMailSpooler(ObmContext context, String backupSetId, String sessionId, BackupSetEvent event)
    {
        throw new UnsupportedOperationException("issue 7");
    }

    final void run() throws MSExMessageExpt, BackupException
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
