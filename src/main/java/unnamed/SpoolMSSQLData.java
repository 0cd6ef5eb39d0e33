/*
 * Validates an install directory and a settings directory from the command line, builds an
 * ObmContext from them and runs an MSSQLSpooler for one backup set. main checks the inputs and
 * passes the context to spoolBackupSet. spoolBackupSet calls the inherited initContext first,
 * looks the set up by id and then through the manager's fallback lookup, and calls initBackupSet
 * on the found set before the spooler runs. Any failure ends the process with exit code -1, and a
 * finished run exits with 0.
 */
package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;

public class SpoolMSSQLData extends ObmCallInterface
{
    public static final void main( String args[] )
    {
        try
        {
            // Only four arguments are required, so a call with exactly four takes the default
            // SETTING_HOME below.
            if( args.length < 4 )
            {
                System.err.println( "Usage: java SpoolMSSQLData [OBM_HOME] [BACKUP-SET-ID] [BACKUP_JOB] [BACKUP-TYPE] [SETTING_HOME]" );
                System.exit( -1 );
                return;
            }
            String strObmHome = args[0];
            File obmHome = new File( strObmHome );
            // A missing path and a path that names a regular file both fail here; the throw goes
            // to the catch, which prints the trace and exits with -1.
            if( !obmHome.exists() || !obmHome.isDirectory() )
            {
                String strErrorMessage = "[SpoolMSSQLData.main] OBM_HOME '" + obmHome.getAbsolutePath() + "' does not exist.";
                throw( new Exception( strErrorMessage ) );
            }
            String strBackupSetId = args[1];
            String strBackupJob = args[2];
            String strBackupType = args[3];
            // With four arguments, such as [home, id, job, type], the setting home comes from
            // getDefaultSettingHome(args[0]); a fifth argument overrides it.
            String strSettingHome = ( args.length > 4 ) ? args[4] : getDefaultSettingHome( strObmHome );
            // try to get it from OBM_HOME if not specified
            File oSettingHome = new File( strSettingHome );
            if( !oSettingHome.exists() || !oSettingHome.isDirectory() )
            {
                String strErrorMessage = "[SpoolMSSQLData.main] SETTING_HOME '" + oSettingHome.getAbsolutePath() + "' does not exist.";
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
     * Looks up the backup set by id and spools its MS SQL data.
     */
    private static final void spoolBackupSet( ObmContext rCtx, String arg_strBackupSetId_p, String arg_strBackupJob_p, String arg_strBackupType_p )
    throws Exception
    {
        String strBackupJob = arg_strBackupJob_p;
        String strBackupType = arg_strBackupType_p;
        // initContext must run before the backup set manager is queried.
        initContext(rCtx);
        BackupSet oBackupSet = null;

        oBackupSet = rCtx.getBackupSetManager().findBackupSetById( arg_strBackupSetId_p );
        if( oBackupSet != null )
        {
            initBackupSet(oBackupSet);
            BackupSetEvent oEvent = new BackupSetEvent();
            // The spooler gets the id from the found set's getId, the job and type strings
            // unchanged, and a new event object.
            MSSQLSpooler oRun = new MSSQLSpooler( rCtx, oBackupSet.getId(), strBackupJob, strBackupType, oEvent );
            oRun.run();
        }
        else
        {
            // This runs only when findBackupSetById returns null, and a set found here goes
            // through the same init-and-run steps.
            oBackupSet = rCtx.getBackupSetManager().getFallbackBackupSet( arg_strBackupSetId_p );
            if( oBackupSet != null )
            {
                initBackupSet(oBackupSet);
                BackupSetEvent oEvent = new BackupSetEvent();
                MSSQLSpooler oRun = new MSSQLSpooler( rCtx, oBackupSet.getId(), strBackupJob, strBackupType, oEvent );
                oRun.run();
            }
            else
            {
                String strErrorMessage = "[SpoolMSSQLData.spoolBackupSet] Cannot find Backup Set '" + arg_strBackupSetId_p + "'";
                throw( new Exception( strErrorMessage ) );
            }
        }
    }
}
