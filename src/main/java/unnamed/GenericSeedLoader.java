package unnamed;

import com.ahsay.afc.lotus.LotusExpt;
import com.ahsay.afc.microsoft.MSExMessageExpt;
import com.ahsay.afc.microsoft.MSExchangeExpt;
import com.ahsay.afc.microsoft.SQLServerExpt$SQLServerNotInstalled;
import com.ahsay.afc.microsoft.SystemStateExpt$SystemStateNotAvailable;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Writes one backup set's files into a local folder, as a backup would send them.
 */
class GenericSeedLoader
{
    GenericSeedLoader(ObmContext context, String backupSetId, String outputDir, BackupSetEvent event)
    {
        throw new UnsupportedOperationException("issue 6");
    }

    /**
     * The paths this loader seeds: the set's selected files.
     */
    protected ArrayList getSources(BackupSet backupSet)
    {
        throw new UnsupportedOperationException("issue 6");
    }

    public void run() throws IOException, SeedException, LotusExpt, MSExMessageExpt, MSExchangeExpt, SQLServerExpt$SQLServerNotInstalled, SystemStateExpt$SystemStateNotAvailable, SQLException
    {
        throw new UnsupportedOperationException("issue 6");
    }
}
