/*
 * Runs the backup programs end to end on nine backup sets of application types. setUp writes a
 * config.xml whose sets all spool into one folder, gives each type a host folder holding its item
 * files, calls the server's main in this JVM on a free port, and creates a one-row database
 * through the mysql client. Each test then launches a program through ProgramRun and checks the
 * spool folder, the server's index file or the printed output. dropDatabase runs after every test.
 * runWithDialog and find answer the type dialog from a second thread while the dispatch method
 * waits on it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * The application sets, their spoolers on the host stand-in and MariaDB, the Spool tools
 * and the type dialogs.
 */
public class AppSetTest
{
    /**
     * Every folder the tests use sits under this per-test root, so the path
     * "../home/settings/config.xml", read relative to spool, reaches the settings file.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The OBM_HOME folder; programs get it as the relative name "home" because ProgramRun is
     * handed the temporary root.
     */
    private File home;
    /**
     * Every set's directory attribute points here, so set S<n> spools under spool/S<n>.
     */
    private File spool;
    /**
     * The server writes u/index.txt here, under the profile user "u", which is what onServer
     * reads.
     */
    private File server;
    /**
     * JUnit builds a new instance for each test, so each test gets its own database name from the
     * nanoTime suffix.
     */
    private final String db = "obm_test_" + System.nanoTime();

    /**
     * An OBM_HOME with one set of each type (ids 1 to 9), each stand-in host holding its items, the
     * backup server stand-in, and a small MariaDB database.
     */
    @Before
    public void setUp() throws Exception
    {
        home = tmp.newFolder("home");
        spool = tmp.newFolder("spool");
        server = tmp.newFolder("server");
        // Binding port 0 and closing the socket leaves a port that was free a moment ago for the
        // server to take.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        // The server's main runs in this JVM with the port and the folder it stores into.
        stub.BackupServer.main(new String[] {Integer.toString(port), server.getPath()});
        // A second free port is closed again and written into set 3's port attribute, so nothing
        // listens on it.
        socket = new ServerSocket(0);
        String closed = Integer.toString(socket.getLocalPort());
        socket.close();
        // Each row holds the type name, the host folder name (null for row 5), the single item
        // (null means all mailboxes) and extra attributes. Row i becomes id i+1 and name S(i+1);
        // for example, row 5 is id 6, S6.
        String[][] sets = {
            {"Microsoft SQL Server", "mssql", "db1", ""}, {"Microsoft Exchange Server", "exchange", null, ""},
            {"Oracle Database Server", "oracle", "SCOTT", " host=\"localhost\" port=\"" + closed + "\" sid=\"ORCL\" user=\"system\" password=\"x\""},
            {"Lotus Notes", "notes", "names.nsf", ""}, {"Lotus Domino", "domino", "mail.nsf", ""},
            {"MySQL", null, db, " host=\"localhost\" port=\"3306\" user=\"obm\" password=\"obm\""}, {"System State", "state", null, ""},
            {"Microsoft Exchange Mail", "exchange", "mb1", ""}, {"Microsoft Exchange Mail (MAPI)", "exchange", "mb2", ""}};
        // The server host carries the port chosen above. oracleEnabled="Y" lets set 3's schema
        // scan run; one test turns it off.
        StringBuffer xml = new StringBuffer().append("<Settings locale=\"en\"><Server protocol=\"http\" host=\"localhost:").append(port)
            .append("\"/><Profile name=\"P\" user=\"u\" path=\"p\" oracleEnabled=\"Y\"/>");
        for (int i = 0; i < sets.length; i++)
        {
            // A null host name still makes a folder named "null", but that set's hostFolder
            // attribute is left empty.
            File host = new File(tmp.getRoot(), "hosts/" + sets[i][1]);
            host.mkdirs();
            // The item file holds "<host> data", for example "mssql data" for db1, which the spool
            // tests compare. A set without an item gets a file named mb1 instead.
            Files.write(new File(host, sets[i][2] == null ? "mb1" : sets[i][2]).toPath(), (sets[i][1] + " data").getBytes());
            // Every host also gets mb2, which the all-mailbox and system-state sets pick up.
            Files.write(new File(host, "mb2").toPath(), "mb2 data".getBytes());
            // A row with no item gets allMailboxes="Y" and no Item element. Otherwise the single
            // Item element names the file written above.
            xml.append("<BackupSet id=\"").append(i + 1).append("\" name=\"S").append(i + 1).append("\" type=\"").append(sets[i][0])
                .append("\" key=\"k\" deltaType=\"F\" directory=\"").append(spool.getPath())
                .append("\" hostFolder=\"").append(sets[i][1] == null ? "" : host.getPath()).append("\"").append(sets[i][3])
                .append(sets[i][2] == null ? " allMailboxes=\"Y\">" : "><Item>" + sets[i][2] + "</Item>")
                .append("</BackupSet>");
        }
        new File(home, "settings").mkdirs();
        Files.write(new File(home, "settings/config.xml").toPath(), xml.append("</Settings>").toString().getBytes("UTF-8"));
        // The row 'row-one' is what the dump assertions look for in the spooled .sql file.
        mysql("CREATE DATABASE " + db + "; CREATE TABLE " + db + ".t (v VARCHAR(20)); INSERT INTO " + db + ".t VALUES ('row-one');");
    }

    @After
    public void dropDatabase() throws Exception
    {
        // IF EXISTS matters because aFailedMysqldumpFailsTheSpool has already dropped the database
        // by the time this runs.
        mysql("DROP DATABASE IF EXISTS " + db);
    }

    private static void mysql(String sql) throws Exception
    {
        // The password goes through MYSQL_PWD rather than the command line, and any nonzero exit
        // fails the test.
        ProcessBuilder builder = new ProcessBuilder("mysql", "--user=obm", "-e", sql).inheritIO();
        builder.environment().put("MYSQL_PWD", "obm");
        assertEquals(0, builder.start().waitFor());
    }

    private ProgramRun run(String... args) throws Exception
    {
        return new ProgramRun(tmp.getRoot(), args);
    }

    private String read(String path) throws Exception
    {
        // Paths are relative to the spool folder.
        return new String(Files.readAllBytes(new File(spool, path).toPath()));
    }

    /**
     * The server's index lines (time, set, path, size, stored name) of the set whose path holds the text.
     */
    private String onServer(String set, String text) throws Exception
    {
        StringBuffer found = new StringBuffer();
        File index = new File(server, "u/index.txt");
        // A missing index file gives an empty result rather than an exception.
        for (String line : index.exists() ? Files.readAllLines(index.toPath()) : new java.util.ArrayList<String>())
        {
            // Fields are split on tabs: field 1 must equal the set id and field 2 must contain the
            // text. A line that does not match adds an empty string.
            found.append(line.split("\t")[1].equals(set) && line.split("\t")[2].contains(text) ? line + "\n" : "");
        }
        return found.toString();
    }

    @org.junit.Test
    public void runBackupSetSpoolsEachTypeThenBacksTheSpoolUp() throws Exception
    {
        // Each row gives the set name, the type argument and the path expected under spool/<set>.
        // The "X" and "" rows show the path the program picks by itself: S4 ends in DATABASE, S7
        // in its own type, and S8 and S9 straight under the set folder.
        String[][] runs = {{"S1", "DIFFERENTIAL", "DIFFERENTIAL/db1"}, {"S2", "DATABASE", "DATABASE/mb2"}, {"S3", "ARCHIVED_LOG", "ARCHIVED_LOG/SCOTT"},
            {"S4", "X", "DATABASE/names.nsf"}, {"S5", "TRANSACTION_LOG", "TRANSACTION_LOG/mail.nsf"}, {"S6", "", "DATABASE/" + db + ".sql"},
            {"S7", "System State", "System State/mb1"}, {"S8", "", "mb1"}, {"S9", "", "mb2"}};
        for (int i = 0; i < runs.length; i++)
        {
            // The time field of the server line must fall between two session ids taken just
            // before and just after the run, compared as strings.
            String before = ObmCallInterface.generateSessionId();
            ProgramRun run = run("unnamed.RunBackupSet", "home", runs[i][0], runs[i][1]);
            assertEquals(run.err, 0, run.status);
            assertTrue(runs[i][2], new File(spool, runs[i][0] + "/" + runs[i][2]).isFile());
            // The index holds platform paths, so '/' is swapped for the separator before the
            // search.
            String line = onServer(Integer.toString(i + 1), runs[i][2].replace('/', File.separatorChar));
            // If several lines match, split takes the time field of the first one.
            String time = line.split("\t")[0];
            assertTrue(runs[i][0] + ": " + line, time.compareTo(before) >= 0 && time.compareTo(ObmCallInterface.generateSessionId()) <= 0);
        }
        assertTrue(read("S6/DATABASE/" + db + ".sql").contains("'row-one'"));
    }

    @org.junit.Test
    public void seedLoadWritesTheSpooledItems() throws Exception
    {
        // Items for S1 to S9, seeded with type DATABASE, in set order.
        String[] items = {"DATABASE/db1", "DATABASE/mb2", "DATABASE/SCOTT", "DATABASE/names.nsf", "DATABASE/mail.nsf",
            "DATABASE/" + db + ".sql", "DATABASE/mb1", "mb1", "mb2"};
        for (int i = 0; i < items.length; i++)
        {
            ProgramRun run = run("unnamed.SeedLoad", "home", "S" + (i + 1), "out" + i, "DATABASE");
            assertTrue(run.out, run.status == 0 && run.out.contains("completed: "));
            // the backup file's header names the spooled item; Oracle's as its backup names it
            StringBuffer seeded = new StringBuffer();
            // Reading each output file as ISO-8859-1 maps every byte to one char, so the item name
            // can be found inside binary content.
            for (Object f : Files.walk(new File(tmp.getRoot(), "out" + i).toPath()).filter(Files::isRegularFile).toArray())
            {
                seeded.append(new String(Files.readAllBytes((java.nio.file.Path) f), "ISO-8859-1"));
            }
            // Only the row at index 2 (S3) is named by type and item; every other set is named by
            // its spool path.
            String name = i == 2 ? "Oracle Database Server/" + items[i] : new File(spool, "S" + (i + 1) + "/" + items[i]).getPath();
            assertTrue(items[i], seeded.indexOf(name.replace('/', File.separatorChar)) >= 0);
        }
    }

    @org.junit.Test
    public void oracleSkipsSchemasWhenNotEnabledAndAStopAbortsTheScan() throws Exception
    {
        File config = new File(home, "settings/config.xml");
        // Rewrites the settings with the scan turned off for this test only.
        Files.write(config.toPath(), read("../home/settings/config.xml").replace("oracleEnabled=\"Y\"", "oracleEnabled=\"N\"").getBytes("UTF-8"));
        // Two candidates sit in S3's spool folder, A/SCOTT and HR, so a scan that went on past the
        // first warning would warn again.
        new File(spool, "S3/A").mkdirs();
        Files.write(new File(spool, "S3/A/SCOTT").toPath(), "a".getBytes());
        Files.write(new File(spool, "S3/HR").toPath(), "b".getBytes());
        ObmContext context = new ObmContext(home.getPath());
        ObmCallInterface.initContext(context);
        final com.ahsay.obc.core.bset.event.BackupSetEvent event = new com.ahsay.obc.core.bset.event.BackupSetEvent();
        final StringBuffer warnings = new StringBuffer();
        // Each warning is recorded and then fires a user interrupt. Exactly one recorded warning
        // therefore shows that the stop ended the scan.
        event.addListener(new BackupSetEventAdapter()
        {
            public void doLogWarn(EventMessage message)
            {
                warnings.append(message).append("\n");
                event.fireInterruptedByUserEvent("stop");
            }
        });
        // The first constructor argument is null; set "3" is looked up through the initialised
        // context.
        new OracleFileTreeBuilder(null, context).buildTree(context.getBackupSetManager().findBackupSetById("3"), event);
        assertEquals(1, warnings.toString().split("\n").length);
        assertTrue(warnings.toString().startsWith("Oracle backup is not enabled"));
        // a seed takes the same check
        ProgramRun seed = run("unnamed.SeedLoad", "home", "S3", "out", "DATABASE");
        assertTrue(seed.out, seed.out.contains("Oracle backup is not enabled") && seed.out.contains("completed: 0 files written"));
    }

    @org.junit.Test
    public void anApplicationSetSpoolsItsSelectedFiles() throws Exception
    {
        File config = new File(home, "settings/config.xml");
        // replaceFirst changes only the first allMailboxes set, S2, so it selects mb2 alone.
        Files.write(config.toPath(), read("../home/settings/config.xml").replaceFirst(" allMailboxes=\"Y\">", "><File>mb2</File>").getBytes("UTF-8"));
        ProgramRun run = run("unnamed.RunBackupSet", "home", "S2", "DATABASE");
        assertEquals(run.err, 0, run.status);
        assertEquals("mb2 data", read("S2/DATABASE/mb2"));
        // The unselected mb1 is not spooled.
        assertFalse(new File(spool, "S2/DATABASE/mb1").exists());
        assertFalse(onServer("2", "mb2").isEmpty());
    }

    @org.junit.Test
    public void spoolToolsDumpTheSetForTheJob() throws Exception
    {
        // The spool tools take a set id or name (S6 is given by name), a job name and a type, and
        // write to spool/<set>/<type>/<item>.
        assertEquals(0, run("unnamed.SpoolMSSQLData", "home", "1", "job1", "TRANSACTION_LOG").status);
        assertEquals("mssql data", read("S1/TRANSACTION_LOG/db1"));
        assertEquals(0, run("unnamed.SpoolOracleDBData", "home", "3", "job1", "DATABASE").status);
        assertEquals("oracle data", read("S3/DATABASE/SCOTT"));
        assertEquals(0, run("unnamed.SpoolMySQLData", "home", "S6", "job1", "DATABASE").status);
        assertTrue(read("S6/DATABASE/" + db + ".sql").contains("'row-one'"));
        // the system state takes every item of the host, under its own type whatever is given
        assertEquals(0, run("unnamed.SpoolSystemStateData", "home", "7", "job1", "DATABASE").status);
        assertEquals("state data", read("S7/System State/mb1"));
        assertEquals("mb2 data", read("S7/System State/mb2"));
        // No DATABASE folder appears even though DATABASE was the type given.
        assertFalse(new File(spool, "S7/DATABASE").exists());
    }

    @org.junit.Test
    public void aMissingHostThrowsTheApplicationsOwnException() throws Exception
    {
        // Reverse order puts children before their parents, so every directory is already empty
        // when it is deleted.
        Files.walk(new File(tmp.getRoot(), "hosts").toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        ProgramRun sql = run("unnamed.RunBackupSet", "home", "S1", "DATABASE");
        // The process status comes back as 255 for an exit of -1; the byte cast turns it back into
        // -1.
        assertEquals(-1, (byte) sql.status);
        assertTrue(sql.err.contains("SQLServerExpt$SQLServerNotInstalled: Microsoft SQL Server is not installed"));
        assertEquals(-1, (byte) run("unnamed.SpoolSystemStateData", "home", "7", "job1", "").status);
        // the MAPI branch prints the message and ends normally
        ProgramRun mapi = run("unnamed.RunBackupSet", "home", "S9");
        assertEquals(0, mapi.status);
        assertTrue(mapi.err.startsWith("Microsoft Exchange Mail (MAPI) is not installed"));
        // The seed on S5 prints the exception, ends with 0 and creates no out folder.
        ProgramRun seed = run("unnamed.SeedLoad", "home", "S5", "out");
        assertEquals(0, seed.status);
        assertTrue(seed.out.contains("LotusExpt: Lotus Domino is not installed"));
        assertFalse(new File(tmp.getRoot(), "out").exists());
    }

    @org.junit.Test
    public void aFailedMysqldumpFailsTheSpool() throws Exception
    {
        // Dropping the database first makes the dump fail.
        dropDatabase();
        ProgramRun run = run("unnamed.SpoolMySQLData", "home", "6", "job1", "DATABASE");
        assertEquals(-1, (byte) run.status);
        assertTrue(run.err.contains("BackupException: mysqldump of '" + db + "' failed: "));
    }

    /**
     * Runs RunBackupSet's dispatch with no type while another thread answers the dialog.
     */
    private void runWithDialog(String set, final int choice) throws Exception
    {
        // Polls every 20 ms until the dialog shows, then picks the choice and clicks OK, or clicks
        // Cancel when the choice is negative.
        new Thread()
        {
            public void run()
            {
                try
                {
                    while (find(Window.getWindows(), JSelectTypeDialog.class) == null)
                    {
                        Thread.sleep(20);
                    }
                    final Container dialog = (Container) find(Window.getWindows(), JSelectTypeDialog.class);
                    // invokeAndWait keeps all Swing access on the event thread.
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            if (choice >= 0)
                            {
                                ((JComboBox) find(dialog.getComponents(), JComboBox.class)).setSelectedIndex(choice);
                            }
                            ((AbstractButton) find(dialog.getComponents(), choice >= 0 ? "OK" : "Cancel")).doClick();
                        }
                    });
                }
                catch (Exception e)
                {
                    // Wrapped so the checked exception can leave run().
                    throw new RuntimeException(e);
                }
            }
        }.start();
        // Reached through reflection with setAccessible and invoked with a null receiver, which
        // means it is static. The empty type arguments are what bring up the dialog.
        Method m = RunBackupSet.class.getDeclaredMethod("runBackupSet", ObmContext.class, String.class, String.class, String.class, boolean.class);
        m.setAccessible(true);
        m.invoke(null, new ObmContext(home.getPath()), set, "", "", false);
    }

    /**
     * The first showing component below these of the class, or the button with the text.
     */
    private static Component find(Component[] components, Object what)
    {
        // Depth first: a component is tested before its children, and the first match found
        // anywhere wins.
        for (int i = 0; i < components.length; i++)
        {
            Component c = components[i];
            // A Class is matched with isInstance, and anything else is compared with a button's
            // text; hidden components never match.
            if (c.isShowing() && (what instanceof Class && ((Class) what).isInstance(c) || c instanceof AbstractButton && what.equals(((AbstractButton) c).getText())))
            {
                return c;
            }
            Component below = c instanceof Container ? find(((Container) c).getComponents(), what) : null;
            if (below != null)
            {
                return below;
            }
        }
        // null when nothing matches, which makes the caller's poll loop keep waiting.
        return null;
    }

    @org.junit.Test
    public void theTypeDialogCancelSpoolsNothing() throws Exception
    {
        // Cancel on S5 leaves S5's spool folder with no entries.
        runWithDialog("S5", -1);
        assertEquals(0, new File(spool, "S5").list().length);
    }

    @org.junit.Test
    public void theTypeDialogsChoiceRunsTheBackup() throws Exception
    {
        // Index 2 of the combo is the type the assertions find, TRANSACTION_LOG.
        runWithDialog("S1", 2);
        assertEquals("mssql data", read("S1/TRANSACTION_LOG/db1"));
        assertFalse(onServer("1", "TRANSACTION_LOG").isEmpty());
    }
}
