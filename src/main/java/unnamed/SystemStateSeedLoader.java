package unnamed;

import com.ahsay.afc.microsoft.SystemStateExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

/**
 * Seeds a System State set: its spooler dumps the system state, and the spool folder is seeded.
 */
class SystemStateSeedLoader extends AppSeedLoader
{
    private final SystemStateSpooler spooler;

    SystemStateSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
        spooler = new SystemStateSpooler(context, backupSetId, ObmCallInterface.generateSessionId(), backupType, event);
    }

    protected final void spool() throws SeedException, SystemStateExpt.SystemStateNotAvailable
    {
        try
        {
            spooler.run();
        }
        catch (BackupException e)
        {
            throw new SeedException(e.getMessage());
        }
    }
}
