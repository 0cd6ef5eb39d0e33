/*
 * Dumps system state through the inherited AppSpooler: run checks that the host offers it, then
 * spools every item the host lists.
 */
package unnamed;

import com.ahsay.afc.microsoft.SystemStateExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.IOException;

/**
 * Dumps the whole system state (every item of the host) into the set's spool folder.
 */
class SystemStateSpooler extends AppSpooler
{
    SystemStateSpooler(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event)
    {
        super(context, backupSetId, sessionId, backupType, event);
    }

    final void run() throws SystemStateExpt.SystemStateNotAvailable, BackupException
    {
        // Fails before any listing, so nothing is spooled when the host lacks it.
        if (!host.isInstalled())
        {
            throw new SystemStateExpt.SystemStateNotAvailable(notInstalled("System State"));
        }
        try
        {
            spool(host.listItems());
        }
        catch (IOException e)
        {
            // Only the message is kept; the IOException's type and stack trace are dropped.
            throw new BackupException(e.getMessage());
        }
    }
}
