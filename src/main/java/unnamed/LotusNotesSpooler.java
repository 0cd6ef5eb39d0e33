package unnamed;

import com.ahsay.afc.lotus.LotusExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * Dumps the selected databases of a Lotus Notes set into its spool folder, for the backup type.
 */
class LotusNotesSpooler extends AppSpooler
{
    LotusNotesSpooler(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event)
    {
        super(context, backupSetId, sessionId, backupType, event);
    }

    final void run() throws LotusExpt, java.io.IOException
    {
        if (!host.isInstalled())
        {
            throw new LotusExpt(notInstalled("Lotus Notes"));
        }
        spool(getItems());
    }
}
