/*
 * Writes a seed load of one backup set to an output directory. main checks the arguments and the
 * OBM home. loadSeed then initializes the context, finds the set by name or id and prepares it. It
 * dispatches on the set's application type to the matching seed loader, or to a generic loader for
 * other types. Loader progress and errors are printed to stdout through a shared static listener
 * attached to the run's event.
 */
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
import java.util.EventListener;

public class SeedLoad
    extends ObmCallInterface
{
        /**
         * Prints info and warning entries as their text. For errors it prints only the exception's
         * message when the entry holds an Exception, and the entry's text otherwise.
         */
        private static EventListener logListener = new BackupSetEventAdapter()
        {
                public final void doLogInfo(EventMessage logEntry)
                {
                        System.out.println(logEntry.toString());
                }

                public final void doLogWarn(EventMessage logEntry)
                {
                        System.out.println(logEntry.toString());
                }

                public final void doLogError(EventMessage logEntry)
                {
                        Object throwable = logEntry.getThrowable();
                        // A Throwable that is not an Exception, such as an Error, falls back to
                        // the entry text.
                        String msg = throwable instanceof Exception
                                                 ? ( (Exception)throwable).getMessage()
                                                 : logEntry.toString();
                        System.out.println(msg);

                }
        };

        /**
         * Arguments: OBM home, set name or id, output directory, then an optional backup type that
         * defaults to "".
         */
        public static final void main(String[] args)
    {
        try
        {
            // Only this usage path exits with -1; every other outcome, including a failure,
            // reaches System.exit(0).
            if(args.length < 3)
            {
                System.err.println("Usage: java SeedLoad [OBM-HOME] [BACKUP-SET-NAME] [OUTPUT-DIR] [BACKUPTYPE]");
                System.exit(-1);
                return;
            }

            String obmHome = args[0];
            String backupSetName = args[1];
            String outputDir = args[2];
            String backupType = args.length > 3 ? args[3] : "";

            File obmHomeFile = new File(obmHome);

            if(!obmHomeFile.exists() || !obmHomeFile.isDirectory())
            {
                String errMsg = new StringBuffer().append("OBM_HOME '").append(obmHomeFile.getAbsolutePath()).append("' does not exist.").toString();
                throw new Exception(errMsg);
            }

            // The context here is built from the OBM home alone; this tool takes no setting home
            // argument.
            loadSeed(new ObmContext(obmHome), backupSetName, outputDir, backupType);
        }
        catch(Throwable e)
        {
            // Failures are printed as a stack trace on stdout, not stderr, and the program still
            // exits with 0.
            e.printStackTrace(System.out);
        }
        System.exit(0);
    }

    /**
     * Finds, prepares and seed-loads one set. An unknown name or id is printed to stderr, and the
     * method returns normally.
     */
    private static final void loadSeed(ObmContext obmContext, String bsName, String outputDir, String backupType)
        throws LotusExpt, MSExMessageExpt, MSExchangeExpt,
               SQLServerExpt.SQLServerNotInstalled,
               SQLServerExpt.UnableToLoadLibrary,
               SystemStateExpt.SystemStateNotAvailable, IOException,
               SQLException, BackupConfigException, SeedException
    {
        ObmCallInterface.initContext(obmContext);

        //get the target backup set.
        BackupSet backupSet = obmContext.getBackupSetManager().findBackupSetByName(bsName);

        // Tries the same argument first as a name and then as an id, as RunBackupSet does.
        if(backupSet == null)
        {
            backupSet = obmContext.getBackupSetManager().findBackupSetById(bsName);
            if(backupSet == null)
            {
                String msg = "Cannot find Backup Set '" + bsName + "'";
                System.err.println(msg);
                return;
            }
        }

        BackupSetEvent event = new BackupSetEvent();
        // The listener is static and shared. The finally block detaches it even when
        // initBackupSet or a loader throws.
        event.addListener(logListener);
        try
        {
                ObmCallInterface.initBackupSet(backupSet);

                // App types are matched as exact, case-sensitive strings. Unmatched types,
                // including null, go to GenericSeedLoader, which is not given backupType.
                if ("Microsoft SQL Server".equals(backupSet.getAppType()))
                {
                  (new SqlServerSeedLoader(obmContext, backupSet.getId(), backupType, outputDir, event)).run();
                }
                else if ("Microsoft Exchange Server".equals(backupSet.getAppType()))
                {
                  (new ExchangeSeedLoader(obmContext, backupSet.getId(), backupType, outputDir, event)).run();
                }
                else if ("Oracle Database Server".equals(backupSet.getAppType()))
                {
                  (new OracleSeedLoader(obmContext, backupSet.getId(), backupType, outputDir, event)).run();
                }
                else if ("Lotus Notes".equals(backupSet.getAppType()))
                {
                  (new LotusNotesSeedLoader(obmContext, backupSet.getId(), backupType, outputDir, event)).run();
                }
                else if ("Lotus Domino".equals(backupSet.getAppType()))
                {
                  (new LotusDominoSeedLoader(obmContext, backupSet.getId(), backupType, outputDir, event)).run();
                }
                else if ("MySQL".equals(backupSet.getAppType()))
                {
                  (new MySqlSeedLoader(obmContext, backupSet.getId(), backupType, outputDir, event)).run();
                }
                else if ("System State".equals(backupSet.getAppType()))
                {
                  (new SystemStateSeedLoader(obmContext, backupSet.getId(), backupType, outputDir, event)).run();
                }
                else if ("Microsoft Exchange Mail".equals(backupSet.getAppType()))
                {
                  (new ExchangeMailSeedLoader(obmContext, backupSet.getId(), backupType, outputDir, event)).run();
                }
                else if ("Microsoft Exchange Mail (MAPI)".equals(backupSet.getAppType()))
                {
                  (new ExchangeMailMapiSeedLoader(obmContext, backupSet.getId(), backupType, outputDir, event)).run();
                }
                else
                {
                  (new GenericSeedLoader(obmContext, backupSet.getId(), outputDir, event)).run();
                }


        }
        finally
        {
                event.removeListener(logListener);
        }
    }

}
