/*
 * Restore test run against a context built from an empty string. runRestoreTest initialises the
 * context, then loads and lists the backup sets. It lists the file entries under a fixed path,
 * printing name, path and type, and builds a SelectedData from the fifth entry. It then prints
 * that selection's data sets, sets a backup time and destination, and restores through a Restorer.
 * main declares every checked exception and catches none, so any failure ends the run with its
 * stack trace.
 */
package unnamed;

import java.awt.Dialog;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class Test extends ObmCallInterface
{
    public static final void main( String args[] )
    throws IOException, ParserConfigurationException, SAXException, ContextException, BackupException, BackupSetException, RestoreException
    {
        String ids[] = new String[3];
        ids[0] = "1077097041763";
        ids[1] = "1091162678348";
        ids[2] = "1085971917503";
        runRestoreTest();
    }

    private static final void runRestoreTest()
    throws IOException, ParserConfigurationException, SAXException, ContextException, BackupException, BackupSetException, RestoreException
    {
        ObmContext oCtx = new ObmContext( "" );
        initContext(oCtx);

        // Backup sets are loaded before either listBackupSets call.
        oCtx.getBackupSetManager().loadBackupSets();
        oCtx.getBackupSetManager().listBackupSets();
        String strDataSetDir = oCtx.getServerInfo().getProtocol() + "://" + oCtx.getServerInfo().getHost();
        oCtx.getBackupSetManager().listBackupSets();
        String strClientDataSetDir = "";
        String strAccountId = "C:\\Temp";
        Dialog oParent = null;
        String strAccountName = "abc";
        RestoreListener oListener = new RestoreListener();
        FileEntryList oFiles = RestoreUtil.listFiles( oCtx, "D:\\files" );
        for( int i = 0; i < oFiles.size(); i++ )
        {
            FileEntry oEntry = oFiles.getEntry(i);
            System.out.println( oEntry.getName() + " " + oEntry.getPath() + " " + oEntry.getType() );
        }
        // Index 4 is the fifth entry, so the listing above must hold at least five entries.
        SelectedData oSelectedData = new SelectedData( oCtx, oFiles.getEntry( 4 ) );
        DataSetList oDataSets = RestoreUtil.listDataSets( oSelectedData );
        for( int i = 0; i < oDataSets.size(); i++ )
        {
            DataSet oEntry = oDataSets.getDataSet(i);
            System.out.println( oEntry.getName() );
        }
        String dest = "C:\\2005-03-03-10-20-06";
        // The backup time uses the same year-month-day-hour-minute-second text as the destination
        // directory name.
        oSelectedData.setBackupTime( "2005-03-03-10-20-06" );
        oSelectedData.setDestination( dest );
        // The restore gets the selection with its time and destination set, a new listener and a
        // null parent dialog.
        Restorer oRestore = new Restorer( oCtx, oSelectedData, strAccountName, strAccountId, oListener, oParent );
        oRestore.restore();
    }
}
