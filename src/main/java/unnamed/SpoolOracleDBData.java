/*
 * Runs an OracleDBSpooler for one backup set named on the command line, after checking that the
 * install and setting directories exist. main builds an ObmContext from the two directories and
 * passes it to spoolBackupSet. spoolBackupSet initialises the context, tries a lookup by id and
 * then a fallback lookup, and initialises the found set before the spooler runs. Unlike the other
 * spool entry points, spoolBackupSet declares specific exceptions and reports a missing set as a
 * BackupSetException. main still turns every Throwable into exit code -1, and success into 0.
 */
package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class SpoolOracleDBData extends ObmCallInterface
{
    public static final void main( String args[] )
    {
        try
        {
            // Four arguments are required and the fifth, SETTING_HOME, is optional.
            if( args.length < 4 )
            {
                System.err.println( "Usage: java SpoolOracleDBData [OBM_HOME] [BACKUP-SET-ID] [BACKUP_JOB] [BACKUP-TYPE] [SETTING_HOME]" );
                System.exit( -1 );
                return;
            }
            String strObmHome = args[0];
            File obmHome = new File( strObmHome );
            // A path that does not exist or is not a directory stops the run here, before any
            // context is built.
            if( !obmHome.exists() || !obmHome.isDirectory() )
            {
                String strErrorMessage = "[SpoolOracleDBData.main] OBM_HOME '" + obmHome.getAbsolutePath() + "' does not exist.";
                throw( new Exception( strErrorMessage ) );
            }
            String strBackupSetId = args[1];
            String strBackupJob = args[2];
            String strBackupType = args[3];
            // When only four arguments are given, the setting home is derived from OBM_HOME
            // through getDefaultSettingHome.
            String strSettingHome = ( args.length > 4 ) ? args[4] : getDefaultSettingHome( strObmHome );
            // try to get it from OBM_HOME if not specified
            File oSettingHome = new File( strSettingHome );
            if( !oSettingHome.exists() || !oSettingHome.isDirectory() )
            {
                String strErrorMessage = "[SpoolOracleDBData.main] SETTING_HOME '" + oSettingHome.getAbsolutePath() + "' does not exist.";
                throw( new Exception( strErrorMessage ) );
            }
            ObmContext oCtx = new ObmContext( strObmHome, strSettingHome );
            spoolBackupSet( oCtx, strBackupSetId, strBackupJob, strBackupType );

            System.exit( 0 );
        }
        catch( Throwable t )
        {
            t.printStackTrace( System.err );
            System.exit( -1 );
        }
    }

    /**
     * Looks up the backup set by id and spools its Oracle data;
     * throws on a missing backup set.
     */
    private static final void spoolBackupSet( ObmContext rCtx, String arg_strBackupSetId_p, String arg_strBackupJob_p, String arg_strBackupType_p )
    throws IOException, SQLException, BackupException, BackupSetException
    {
        String strBackupJob = arg_strBackupJob_p;
        String strBackupType = arg_strBackupType_p;
        // initContext must come before the manager lookups below.
        initContext(rCtx);
        BackupSet oBackupSet = null;

        oBackupSet = rCtx.getBackupSetManager().findBackupSetById( arg_strBackupSetId_p );
        if( oBackupSet != null )
        {
            initBackupSet(oBackupSet);
            BackupSetEvent oEvent = new BackupSetEvent();
            // The spooler receives the found set's own id, the job and type strings as given, and
            // a new BackupSetEvent.
            OracleDBSpooler oRun = new OracleDBSpooler( rCtx, oBackupSet.getId(), strBackupJob, strBackupType, oEvent );
            oRun.run();
        }
        else
        {
            // Consulted only when the lookup by id returns null.
            oBackupSet = rCtx.getBackupSetManager().getFallbackBackupSet( arg_strBackupSetId_p );
            if( oBackupSet != null )
            {
                initBackupSet(oBackupSet);
                BackupSetEvent oEvent = new BackupSetEvent();
                OracleDBSpooler oRun = new OracleDBSpooler( rCtx, oBackupSet.getId(), strBackupJob, strBackupType, oEvent );
                oRun.run();
            }
            else
            {
                // A set missing from both lookups throws, so main exits with -1.
                throw( new BackupSetException( "[SpoolOracleDBData.spoolBackupSet] Cannot find Backup Set '" + arg_strBackupSetId_p + "'" ) );
            }
        }
    }
}
