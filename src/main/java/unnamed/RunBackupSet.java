/*
 * Runs one backup set from the command line. main validates the home and setting directories and
 * normalizes the optional type, delta and debug arguments. runBackupSet then loads the context,
 * finds the set by name or id and rejects sets with nothing selected. It dispatches on the set's
 * application type to a spooler-then-backup pair, a spooler alone, or the OfmBackup fallback.
 * Problems found inside runBackupSet are reported to stderr or a dialog, and the run still ends
 * normally. Exceptions thrown out of it reach main, which prints them and exits with -1.
 */
package unnamed;

import com.ahsay.afc.lotus.LotusExpt;
import com.ahsay.afc.microsoft.MSExMessageExpt;
import com.ahsay.afc.microsoft.SystemStateExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Holds only static members; the inherited ObmCallInterface statics supply context setup, backup
 * set preparation and session ids.
 */
public class RunBackupSet
extends ObmCallInterface
{
    /**
     * Computed once at class load. It is true when the system property equals "true" in any letter
     * case, or when GlobalSettings.isScheduled() is true; every error path in this class checks it
     * before guiMode.
     */
    protected static final boolean scheduledRun = "true".equalsIgnoreCase(System.getProperty("com.ahsay.obcs.sch.scheduler")) || GlobalSettings.isScheduled();

    /**
     * Finds and runs one backup set. deltaType arrives from main as "", "I", "D" or "F", and
     * backupType may be "" so the per-type helpers can prompt for it or default it.
     */
    private static final void runBackupSet(ObmContext obmContext, String bsName, String backupType, String deltaType, boolean debug) throws Exception
    {
        // Initialize event.
        BackupSetEvent event = new BackupSetEvent();
        // Only the OfmBackup fallback receives this event; the application-specific helpers each
        // build their own BackupSetEvent without this listener.
        event.addListener(new BackupSetAdapter());

        // Runs before the lookup below, which reads the backup set manager from this context.
        ObmCallInterface.initContext(obmContext);

        //get the target backup set.
        BackupSet backupSet = obmContext.getBackupSetManager().findBackupSetByName(bsName);

        // Set thread priority to low
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

        // The same argument is tried first as a name and then as an id, so either form works on
        // the command line.
        if(backupSet == null)
        {
            backupSet = obmContext.getBackupSetManager().findBackupSetById(bsName);

            if(backupSet == null)
            {
                String msg = "[RunBackupSet.main] Cannot find backup set ''" + bsName + "''";
                String title = "Error";
                // Scheduled runs are checked first, so a scheduled run prints to stderr even when
                // guiMode is set.
                if (scheduledRun)
                {
                    System.err.println(msg);
                }
                else if (GlobalSettings.guiMode)
                {
                    javax.swing.UIManager.setLookAndFeel(new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
                    JOptionPane.showMessageDialog(null, msg, title, JOptionPane.ERROR_MESSAGE);
                } else {
                    System.err.println(msg);
                }
                // Returns instead of throwing, so main still calls System.exit(0) for an unknown
                // set.
                return;
            }
        }

        // Runs before initBackupSet, so a set with no selection is rejected without being
        // prepared.
        if(hasNoFilesSelected(backupSet))
        {
            String msg = "[RunBackupSet.main] There are no files selected in backup set ''" + bsName + "''";
            String title = "Error";
            if (scheduledRun)
            {
                System.err.println(msg);
            }
            else if (GlobalSettings.guiMode)
            {
                UIManager.setLookAndFeel(new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
                JOptionPane.showMessageDialog(null, msg, title, JOptionPane.ERROR_MESSAGE);
            } else {
                System.err.println(msg);
            }
            return;
        }

        // Builds the "[name] " prefix for the log line below; a set named Daily logs "Running
        // [Daily] ".
        String msg = new StringBuffer().append("[").append(backupSet.getName()).append("] ").toString();

        ObmCallInterface.initBackupSet(backupSet);

        // Set after initBackupSet, so any logging done while preparing does not follow this
        // run's debug flag.
        ObmLogger.debug = debug;

        ObmLogger.log("RunBackupSet", "Running " + msg);

        // App types are matched as exact, case-sensitive strings. Any type not matched below,
        // including null, falls through to the OfmBackup branch.
        if ("Microsoft SQL Server".equals(backupSet.getAppType()))
        {
            runSqlServerBackup(obmContext, backupSet, backupType, deltaType);
        }
        else if ("Microsoft Exchange Server".equals(backupSet.getAppType()))
        {
            runExchangeBackup(obmContext, backupSet, backupType, deltaType);
        }
        else if ("Oracle Database Server".equals(backupSet.getAppType()))
        {
            runOracleBackup(obmContext, backupSet, backupType, deltaType);
        }
        else if ("Lotus Notes".equals(backupSet.getAppType()))
        {
            // Lotus Notes always runs with backup type "DATABASE"; the command-line backupType is
            // not passed on.
            runLotusNotesBackup(obmContext, backupSet, "DATABASE", deltaType);
        }
        else if ("Lotus Domino".equals(backupSet.getAppType()))
        {
            runLotusDominoBackup(obmContext, backupSet, backupType, deltaType);
        }
        else if ("MySQL".equals(backupSet.getAppType()))
        {
            runMySqlBackup(obmContext, backupSet, backupType, deltaType);
        }
        else if ("System State".equals(backupSet.getAppType()))
        {
            runSystemStateBackup(obmContext, backupSet, backupType, deltaType);
        }
        else if ("Microsoft Exchange Mail".equals(backupSet.getAppType()))
        {
            // Exchange Mail runs only a spooler, with no backup stage after it.
            runExchangeMailBackup(obmContext, backupSet);
        }
        else if ("Microsoft Exchange Mail (MAPI)".equals(backupSet.getAppType()))
        {
            // Only this branch catches its own exception and reports it like the lookup errors, so
            // main exits 0. Exceptions from every other branch reach main and exit with -1.
            try
            {
                runExchangeMailMapiBackup(obmContext, backupSet);
            }
            catch(Exception e)
            {
                if (scheduledRun)
                {
                    System.err.println(e.getMessage());
                }
                else if (GlobalSettings.guiMode)
                {
                    UIManager.setLookAndFeel(new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
                    JOptionPane.showMessageDialog(null, e.getMessage());
                } else {
                    System.err.println(e.getMessage());
                }
                return;
            }
        }
        else
        {
            // Fallback for all other app types: OfmBackup receives the event created at the top,
            // with its BackupSetAdapter listener.
            OfmBackup ofmBackup = new OfmBackup(obmContext, backupSet.getId(), event, deltaType);
            // The thread name ends with the current time in milliseconds.
            String threadName = new StringBuffer().append("BackupClient_RunOFMBackup_").append(Long.toString(System.currentTimeMillis())).toString();

            // In GUI mode the backup runs on the current thread after renaming it. Otherwise it
            // runs on a new named thread and join blocks until it finishes, so in both cases
            // runBackupSet returns only after the backup ends.
            if (GlobalSettings.guiMode)
            {
                Thread.currentThread().setName(threadName);
                ofmBackup.run();
            }
            else
            {
                Thread t = new Thread(ofmBackup, threadName);
                t.start();
                t.join();
            }
        }
    }

    /**
     * A null or empty backupType is chosen through a selection dialog. Then the spooler runs,
     * followed by the backup, and both get the same session id and event.
     */
    private static final void runSqlServerBackup(ObmContext obmContext, BackupSet backupSet, String backupType, String deltaType) throws Exception
    {
        if(backupType == null || "".equals(backupType))
        {
            // Only the look and feel depends on GUI mode; the dialog below is shown in every mode.
            if (GlobalSettings.guiMode)
            {
                javax.swing.UIManager.setLookAndFeel(new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
            }

            DialogHelper.applyLocale(obmContext.getSettings().getLocale());

            JSelectSQLTypeDialog dialog = new JSelectSQLTypeDialog(backupSet);
            dialog.setVisible(true);
            backupType = dialog.getBackupType();
            dialog.dispose();

            // A null choice from the dialog ends the run with no spooling or backup, and main then
            // exits with 0.
            if (backupType == null)
            {
                return;
            }
        }
        BackupSetEvent event = new BackupSetEvent();
        String sessionId = ObmCallInterface.generateSessionId();

        (new MSSQLSpooler(obmContext, backupSet.getId(), sessionId, backupType, event)).run();
        (new SqlServerBackup(obmContext, backupSet.getId(), sessionId, backupType, event, deltaType)).run();
    }

    /**
     * Same prompt, spool and back-up sequence as runSqlServerBackup, using the Exchange type
     * dialog and Exchange classes.
     */
    private static final void runExchangeBackup(ObmContext obmContext, BackupSet backupSet, String backupType, String deltaType) throws Exception
    {
        if(backupType == null || "".equals(backupType))
        {
            if (GlobalSettings.guiMode)
            {
                javax.swing.UIManager.setLookAndFeel(new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
            }

            DialogHelper.applyLocale(obmContext.getSettings().getLocale());

            JSelectMSExchangeTypeDialog dialog = new JSelectMSExchangeTypeDialog(backupSet);
            dialog.setVisible(true);
            backupType = dialog.getBackupType();
            dialog.dispose();

            if (backupType == null)
            {
                return;
            }
        }
        BackupSetEvent event = new BackupSetEvent();
        String sessionId = ObmCallInterface.generateSessionId();

        (new ExchangeSpooler(obmContext, backupSet.getId(), sessionId, backupType, event)).run();
        (new ExchangeBackup(obmContext, backupSet.getId(), sessionId, backupType, event, deltaType)).run();
    }

    /**
     * Same prompt, spool and back-up sequence as runSqlServerBackup, using the Oracle type dialog
     * and Oracle classes.
     */
    private static final void runOracleBackup(ObmContext obmContext, BackupSet backupSet, String backupType, String deltaType) throws Exception
    {
        if(backupType == null || "".equals(backupType))
        {
            if (GlobalSettings.guiMode)
            {
                UIManager.setLookAndFeel(new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
            }

            DialogHelper.applyLocale(obmContext.getSettings().getLocale());

            JSelectOracleDBTypeDialog dialog = new JSelectOracleDBTypeDialog(backupSet);
            dialog.setVisible(true);
            backupType = dialog.getBackupType();
            dialog.dispose();

            if (backupType == null)
            {
                return;
            }
        }
        BackupSetEvent event = new BackupSetEvent();
        String sessionId = ObmCallInterface.generateSessionId();

        (new OracleDBSpooler(obmContext, backupSet.getId(), sessionId, backupType, event)).run();
        (new OracleDBBackup(obmContext, backupSet.getId(), sessionId, backupType, event, deltaType)).run();
    }

    /**
     * Same prompt, spool and back-up sequence as runSqlServerBackup, using the Lotus Domino type
     * dialog and Lotus Domino classes.
     */
    private static final void runLotusDominoBackup(ObmContext obmContext, BackupSet backupSet, String backupType, String deltaType) throws Exception
    {
        if(backupType == null || "".equals(backupType))
        {
            if (GlobalSettings.guiMode)
            {
                UIManager.setLookAndFeel(new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
            }

            DialogHelper.applyLocale(obmContext.getSettings().getLocale());

            JSelectLotusDominoTypeDialog dialog = new JSelectLotusDominoTypeDialog(backupSet);
            dialog.setVisible(true);
            backupType = dialog.getBackupType();
            dialog.dispose();

            if (backupType == null)
            {
                return;
            }
        }
        BackupSetEvent event = new BackupSetEvent();
        String sessionId = ObmCallInterface.generateSessionId();

        (new LotusDominoSpooler(obmContext, backupSet.getId(), sessionId, backupType, event)).run();
        (new LotusDominoBackup(obmContext, backupSet.getId(), sessionId, backupType, event, deltaType)).run();
    }

    /**
     * Never prompts; the only caller passes "DATABASE" as backupType.
     */
    private static final void runLotusNotesBackup(ObmContext obmContext, BackupSet backupSet, String backupType, String deltaType) throws LotusExpt, IOException
    {
        BackupSetEvent event = new BackupSetEvent();
        String sessionId = ObmCallInterface.generateSessionId();

        (new LotusNotesSpooler(obmContext, backupSet.getId(), sessionId, backupType, event)).run();
        (new LotusNotesBackup(obmContext, backupSet.getId(), sessionId, backupType, event, deltaType)).run();
    }

    /**
     * Never prompts: a null or empty backupType becomes "DATABASE" before the spooler and backup
     * run.
     */
    private static final void runMySqlBackup(ObmContext obmContext, BackupSet backupSet, String backupType, String deltaType) throws BackupException
    {
        if(backupType == null || "".equals(backupType))
        {
            backupType = "DATABASE";
        }
        BackupSetEvent event = new BackupSetEvent();
        String sessionId = ObmCallInterface.generateSessionId();

        (new MySQLSpooler(obmContext, backupSet.getId(), sessionId, backupType, event)).run();
        (new MySQLBackup(obmContext, backupSet.getId(), sessionId, backupType, event, deltaType)).run();
    }

    /**
     * Passes backupType through unchanged, even when it is empty, with no prompt and no default.
     */
    private static final void runSystemStateBackup(ObmContext obmContext, BackupSet backupSet, String backupType, String deltaType) throws SystemStateExpt.SystemStateNotAvailable, BackupException
    {
        BackupSetEvent event = new BackupSetEvent();
        String sessionId = ObmCallInterface.generateSessionId();

        (new SystemStateSpooler(obmContext, backupSet.getId(), sessionId, backupType, event)).run();
        (new SystemStateBackup(obmContext, backupSet.getId(), sessionId, backupType, event, deltaType)).run();

    }

    /**
     * Runs the spooler alone and takes no backup or delta type.
     */
    private static final void runExchangeMailBackup(ObmContext obmContext, BackupSet backupSet) throws MSExMessageExpt, MSExMessageExpt.ExchangeNotInstalled, MSExMessageExpt.UnableToLoadLibrary, BackupException
    {
        BackupSetEvent event = new BackupSetEvent();
        String sessionId = ObmCallInterface.generateSessionId();

        (new ExchangeMailSpooler(obmContext, backupSet.getId(), sessionId, event)).run();

    }

    /**
     * Runs the spooler alone, like runExchangeMailBackup; the caller's MAPI branch catches and
     * reports its exceptions.
     */
    private static final void runExchangeMailMapiBackup(ObmContext obmContext, BackupSet backupSet) throws BackupException
    {
        BackupSetEvent event = new BackupSetEvent();
        String sessionId = ObmCallInterface.generateSessionId();

        (new ExchangeMailMapiSpooler(obmContext, backupSet.getId(), sessionId, event)).run();

    }

    /**
     * Returns true when the set has nothing to back up. System State is never treated as empty.
     * Exchange Server counts as selected when all mailboxes are chosen, even with no files. Every
     * other type is empty only when both selected files and selected items are empty.
     */
    private static final boolean hasNoFilesSelected(BackupSet bs)
    {
        if ("System State".equals(bs.getAppType()))
        {
            return false;
        }

        if("Microsoft Exchange Server".equals(bs.getAppType()))
        {
            return bs.getSelectedFiles().isEmpty() && !bs.isAllMailboxes();
        }

        return bs.getSelectedFiles().isEmpty() && bs.getSelectedItems().isEmpty();
    }

    /**
     * Arguments in order: OBM home, set name or id, then optional backup type, setting home, delta
     * type and debug flag. An empty string in an optional position keeps that argument's default.
     */
    public static final void main(String[] args)
    {
        try
        {
            // Exits with -1 and prints the usage text when the OBM home or the backup set argument
            // is missing.
            if(args.length < 2)
            {
                System.err.println("Usage: java RunBackupSet [OBM_HOME] [BACKUP-SET] [BACKUP-TYPE] [SETTING_HOME] [DELTA-TYPE] [MODE:DEBUG] ");
                System.exit(-1);
                return;
            }

            String obmHome = args[0];
            File obmHomeFile = new File(obmHome);

            // A missing home directory throws, and the catch below turns that into a stack trace
            // and exit -1.
            if(!obmHomeFile.exists() || !obmHomeFile.isDirectory())
            {
                String errMsg = new StringBuffer().append("[RunBackupSet.main] ").append("OBM_HOME '").append(obmHomeFile.getAbsolutePath()).append("' does not exist.").toString();
                throw new Exception(errMsg);
            }
            String bsName = args[1];
            // A missing type becomes "". With "", the SQL Server, Exchange, Oracle and Domino
            // helpers show a dialog and MySQL uses "DATABASE".
            String backupType = args.length > 2 ? args[2] : "";

            // An empty fourth argument counts as absent, so the default setting home derived from
            // obmHome is used.
            String settingHome = (args.length > 3 && !"".equals(args[3]))? args[3] : ObmCallInterface.getDefaultSettingHome(obmHome);
            File settingHomeFile = new File(settingHome);

            if(!settingHomeFile.exists() || !settingHomeFile.isDirectory())
            {
                String errMsg = new StringBuffer().append("[RunBackupSet.main] ").append("SETTING_HOME '").append(settingHomeFile.getAbsolutePath()).append("' does not exist.").toString();

                throw new Exception(errMsg);
            }

            String deltaType = args.length > 4 ? args[4] : "";
            // The delta type is upper-cased, so "i" becomes "I". Any value other than I, D or F,
            // such as "X", throws and the program exits with -1.
            if(!"".equals(deltaType))
            {
                String tempType = deltaType.toUpperCase();
                if("I".equals(tempType))
                {
                    deltaType = "I";
                }
                else if("D".equals(tempType))
                {
                    deltaType = "D";
                }
                else if("F".equals(tempType))
                {
                    deltaType = "F";
                }
                else
                {
                    throw new Exception("Incompatible type.");
                }
            }

            String debugFlag = args.length > 5 ? args[5] : "No-Debug";
            boolean isDebug = false;
            // "DEBUG" matches in any case but "Y" must match exactly: "debug" turns debug on,
            // while "y" leaves it off.
            if ("DEBUG".equals(debugFlag.toUpperCase()))
            {
                isDebug = true;
            }
            if ("Y".equals(debugFlag))
            {
                isDebug = true;
            }

            ObmContext obmContext = new ObmContext(obmHome, settingHome);

            runBackupSet(obmContext, bsName, backupType, deltaType, isDebug);

            // Initializes the context again after the backup returns and before the exit.
            ObmCallInterface.initContext(obmContext);

            // Exit status 0 also covers runs that ended early inside runBackupSet, such as an
            // unknown set or a cancelled dialog.
            System.exit(0);
        }
        catch(Throwable o)
        {
            // Throwable is caught, so errors as well as exceptions end with a stack trace and exit
            // -1.
            o.printStackTrace(System.err);
            System.exit(-1);
        }
    }
}
