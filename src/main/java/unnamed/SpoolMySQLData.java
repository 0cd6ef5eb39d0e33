/*
 * Validates command-line directories, builds an ObmContext and runs a MySQLSpooler for one backup
 * set. main validates OBM_HOME and SETTING_HOME and then calls spoolBackupSet. spoolBackupSet
 * calls the inherited initContext before any lookup and initBackupSet on the found set before
 * building the spooler. Every failure, from arguments through to the spooler's run, ends with exit
 * code -1, and success exits with 0.
 */
package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;

public class SpoolMySQLData extends ObmCallInterface
{
    public static final void main( String args[] )
    {
        try
        {
            // SETTING_HOME is optional, so four arguments are enough and fewer print the usage
            // line and exit with -1.
            if( args.length < 4 )
            {
                System.err.println( "Usage: java SpoolMySQLData [OBM_HOME] [BACKUP-SET-ID] [BACKUP_JOB] [BACKUP-TYPE] [SETTING_HOME]" );
                System.exit( -1 );
                return;
            }
            String strObmHome = args[0];
            File obmHome = new File( strObmHome );
            // Throwing inside the try sends the message to the catch below, which turns it into
            // exit code -1.
            if( !obmHome.exists() || !obmHome.isDirectory() )
            {
                String strErrorMessage = "[SpoolMySQLData.main] OBM_HOME '" + obmHome.getAbsolutePath() + "' does not exist.";
                throw( new Exception( strErrorMessage ) );
            }
            String strBackupSetId = args[1];
            String strBackupJob = args[2];
            String strBackupType = args[3];
            // For example, with args of length 5 the setting home is args[4]; with length 4 it
            // comes from getDefaultSettingHome(args[0]).
            String strSettingHome = ( args.length > 4 ) ? args[4] : getDefaultSettingHome( strObmHome );
            // try to get it from OBM_HOME if not specified
            File oSettingHome = new File( strSettingHome );
            if( !oSettingHome.exists() || !oSettingHome.isDirectory() )
            {
                String strErrorMessage = "[SpoolMySQLData.main] SETTING_HOME '" + oSettingHome.getAbsolutePath() + "' does not exist.";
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
     * Looks up the backup set by id and spools its MySQL data.
     */
    private static final void spoolBackupSet( ObmContext rCtx, String arg_strBackupSetId_p, String arg_strBackupJob_p, String arg_strBackupType_p )
    throws Exception
    {
        String strBackupJob = arg_strBackupJob_p;
        String strBackupType = arg_strBackupType_p;
        // The context is initialised before getBackupSetManager is used for either lookup.
        initContext(rCtx);
        BackupSet oBackupSet = null;

        oBackupSet = rCtx.getBackupSetManager().findBackupSetById( arg_strBackupSetId_p );
        if( oBackupSet != null )
        {
            initBackupSet(oBackupSet);
            BackupSetEvent oEvent = new BackupSetEvent();
            // The id passed on is the one the found set reports, and the job and type arguments go
            // through unchanged with a new event object.
            MySQLSpooler oRun = new MySQLSpooler( rCtx, oBackupSet.getId(), strBackupJob, strBackupType, oEvent );
            oRun.run();
        }
        else
        {
            // getFallbackBackupSet is consulted only after findBackupSetById returns null. If it also
            // returns null, the exception makes main exit with -1.
            oBackupSet = rCtx.getBackupSetManager().getFallbackBackupSet( arg_strBackupSetId_p );
            if( oBackupSet != null )
            {
                // The fallback branch repeats the same initBackupSet, new event and run steps as
                // the direct match.
                initBackupSet(oBackupSet);
                BackupSetEvent oEvent = new BackupSetEvent();
                MySQLSpooler oRun = new MySQLSpooler( rCtx, oBackupSet.getId(), strBackupJob, strBackupType, oEvent );
                oRun.run();
            }
            else
            {
                String strErrorMessage = "[SpoolMySQLData.spoolBackupSet] Cannot find Backup Set '" + arg_strBackupSetId_p + "'";
                throw( new Exception( strErrorMessage ) );
            }
        }
    }
}
