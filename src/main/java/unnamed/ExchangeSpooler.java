package unnamed;

import com.ahsay.afc.microsoft.MSExchangeExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

class ExchangeSpooler
{
    ExchangeSpooler(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event)
    {
        throw new UnsupportedOperationException("issue 7");
    }

    final void run() throws MSExchangeExpt, java.io.IOException
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
