package unnamed;

import com.ahsay.afc.lotus.LotusExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.IOException;

/**
 * Seeds a Lotus Domino set: its spooler dumps its databases, and the spool folder is seeded.
 */
class LotusDominoSeedLoader extends AppSeedLoader
{
    private final LotusDominoSpooler spooler;

    LotusDominoSeedLoader(ObmContext context, String backupSetId, String backupType, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
        spooler = new LotusDominoSpooler(context, backupSetId, ObmCallInterface.generateSessionId(), backupType, event);
    }

    protected final void spool() throws IOException, LotusExpt
    {
        spooler.run();
    }
}
