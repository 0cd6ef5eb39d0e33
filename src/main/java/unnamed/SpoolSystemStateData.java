/*
 * Runs a SystemStateSpooler for one backup set named on the command line, after checking that the
 * install and setting directories exist. main builds an ObmContext and hands it to spoolBackupSet.
 * spoolBackupSet initialises the context, finds the set by id or through the fallback lookup, and
 * initialises the set before running the spooler. The BACKUP-TYPE argument is still required by
 * main but is replaced by the fixed type "System State". Failures exit with -1 and a finished run
 * exits with 0.
 */
package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;

public class SpoolSystemStateData extends ObmCallInterface
{
    public static final void main( String args[] )
    {
        try
        {
            // A fourth argument must be present even though its value is not used later.
            if( args.length < 4 )
            {
                System.err.println( "Usage: java SpoolSystemStateData [OBM_HOME] [BACKUP-SET-ID] [BACKUP_JOB] [BACKUP-TYPE] [SETTING_HOME]" );
                System.exit( -1 );
                return;
            }
            String strObmHome = args[0];
            File obmHome = new File( strObmHome );
            // A missing or non-directory OBM_HOME is raised inside the try and becomes exit code
            // -1 in the catch.
            if( !obmHome.exists() || !obmHome.isDirectory() )
            {
                String strErrorMessage = "[SpoolSystemStateData.main] OBM_HOME '" + obmHome.getAbsolutePath() + "' does not exist.";
                throw( new Exception( strErrorMessage ) );
            }
            String strBackupSetId = args[1];
            String strBackupJob = args[2];
            String strBackupType = args[3];
            // Four arguments use the default setting home derived from args[0]; a fifth argument
            // is used as given.
            String strSettingHome = ( args.length > 4 ) ? args[4] : getDefaultSettingHome( strObmHome );
            // try to get it from OBM_HOME if not specified
            File oSettingHome = new File( strSettingHome );
            if( !oSettingHome.exists() || !oSettingHome.isDirectory() )
            {
                String strErrorMessage = "[SpoolSystemStateData.main] SETTING_HOME '" + oSettingHome.getAbsolutePath() + "' does not exist.";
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
     * Looks up the backup set by id and spools its system state data;
     * the given backup type is ignored.
     */
    private static final void spoolBackupSet( ObmContext rCtx, String arg_strBackupSetId_p, String arg_strBackupJob_p, String arg_strBackupType_p )
    throws Exception
    {
        String strBackupJob = arg_strBackupJob_p;
        // The caller's type argument is replaced here, so every run passes "System State" to the
        // spooler.
        String strBackupType = "System State";
        // The context is initialised before the backup set manager is asked for the set.
        initContext(rCtx);
        BackupSet oBackupSet = null;

        oBackupSet = rCtx.getBackupSetManager().findBackupSetById( arg_strBackupSetId_p );
        if( oBackupSet != null )
        {
            initBackupSet(oBackupSet);
            BackupSetEvent oEvent = new BackupSetEvent();
            // The spooler gets the found set's id, the job argument, the fixed type and a new
            // event.
            SystemStateSpooler oRun = new SystemStateSpooler( rCtx, oBackupSet.getId(), strBackupJob, strBackupType, oEvent );
            oRun.run();
        }
        else
        {
            // The fallback lookup is used only when findBackupSetById returns null. If both lookups
            // return null, the exception gives exit code -1 in main.
            oBackupSet = rCtx.getBackupSetManager().getFallbackBackupSet( arg_strBackupSetId_p );
            if( oBackupSet != null )
            {
                initBackupSet(oBackupSet);
                BackupSetEvent oEvent = new BackupSetEvent();
                SystemStateSpooler oRun = new SystemStateSpooler( rCtx, oBackupSet.getId(), strBackupJob, strBackupType, oEvent );
                oRun.run();
            }

            else
            {
                // This is reached only when both lookups return null.
                String strErrorMessage = "[SpoolSystemStateData.spoolBackupSet] Cannot find Backup Set '" + arg_strBackupSetId_p + "'";
                throw( new Exception( strErrorMessage ) );
            }
        }
    }
}
