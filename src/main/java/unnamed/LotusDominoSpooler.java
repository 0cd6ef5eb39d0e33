package unnamed;

import com.ahsay.afc.lotus.LotusExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

class LotusDominoSpooler
{
    LotusDominoSpooler(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event)
    {
        throw new UnsupportedOperationException("issue 7");
    }

    final void run() throws LotusExpt, java.io.IOException
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
