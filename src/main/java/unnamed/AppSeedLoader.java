package unnamed;

import com.ahsay.afc.lotus.LotusExpt;
import com.ahsay.afc.microsoft.MSExMessageExpt;
import com.ahsay.afc.microsoft.MSExchangeExpt;
import com.ahsay.afc.microsoft.SQLServerExpt;
import com.ahsay.afc.microsoft.SystemStateExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The seed loader of an application set: after its spooler has run, it seeds the set's spool
 * folder as a file set's selected files are seeded.
 */
abstract class AppSeedLoader extends GenericSeedLoader
{
    AppSeedLoader(ObmContext context, String backupSetId, String outputDir, BackupSetEvent event)
    {
        super(context, backupSetId, outputDir, event);
    }

    /**
     * The set's spool folder.
     */
    protected final ArrayList getSources(BackupSet backupSet)
    {
        ArrayList list = new ArrayList();
        list.add(new File(backupSet.getDirectory(), backupSet.getName()).getPath());
        return list;
    }

    /**
     * Runs the set's spooler, then seeds the spool folder.
     */
    public final void run() throws IOException, SeedException, LotusExpt, MSExMessageExpt, MSExchangeExpt, SQLServerExpt.SQLServerNotInstalled, SystemStateExpt.SystemStateNotAvailable, SQLException
    {
        spool();
        super.run();
    }

    protected abstract void spool() throws IOException, SeedException, LotusExpt, MSExMessageExpt, MSExchangeExpt, SQLServerExpt.SQLServerNotInstalled, SystemStateExpt.SystemStateNotAvailable, SQLException;
}
