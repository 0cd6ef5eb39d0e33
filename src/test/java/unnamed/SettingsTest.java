/*
 * Runs the command-line programs as separate processes through ProgramRun, against a settings file
 * written before each test, and checks their exit status and messages. The settings hold a server,
 * a profile and two sets: "Docs" (id 11), which selects one path that does not exist, and "Empty"
 * (id 12), which selects nothing. The tests cover usage errors, unknown sets, an empty set and the
 * Test driver's listing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * How the command-line programs read the settings and find a backup set.
 */
public class SettingsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File home;

    @Before
    public void writeSettings() throws Exception
    {
        home = tmp.newFolder("home");
        new File(home, "settings").mkdirs();
        Files.write(new File(home, "settings/config.xml").toPath(), ("<Settings locale=\"en\"><Server protocol=\"http\" host=\"localhost:1\"/>"
            + "<Profile name=\"P\" user=\"u\" path=\"p\"/>"
            + "<BackupSet id=\"11\" name=\"Docs\" type=\"Files\" key=\"k\"><File>nowhere</File></BackupSet>"
            + "<BackupSet id=\"12\" name=\"Empty\" type=\"Files\" key=\"k\"/></Settings>").getBytes("UTF-8"));
    }

    /**
     * The temporary root is the working directory, so "home" names the settings folder written
     * above and "nohome" names no folder.
     */
    private ProgramRun run(String... args) throws Exception
    {
        return new ProgramRun(tmp.getRoot(), args);
    }

    @org.junit.Test
    public void runBackupSetChecksItsArguments() throws Exception
    {
        ProgramRun usage = run("unnamed.RunBackupSet", "home");
        // The status is compared as a byte because an exit code of -1 comes back as 255; the cast
        // turns 255 back into -1.
        assertEquals(-1, (byte) usage.status);
        assertTrue(usage.err.startsWith("Usage: java RunBackupSet"));
        assertEquals(-1, (byte) run("unnamed.RunBackupSet", "nohome", "Docs").status);
        // The empty string fills a positional argument, and the fourth argument "nosettings" makes
        // the program report SETTING_HOME.
        ProgramRun noSettings = run("unnamed.RunBackupSet", "home", "Docs", "", "nosettings");
        assertEquals(-1, (byte) noSettings.status);
        assertTrue(noSettings.err.contains("SETTING_HOME"));
        // A fifth argument of "X" is rejected as an incompatible type, whereas "d" in the next
        // test is accepted.
        ProgramRun delta = run("unnamed.RunBackupSet", "home", "Docs", "", "", "X");
        assertEquals(-1, (byte) delta.status);
        assertTrue(delta.err.contains("Incompatible type."));
    }

    @org.junit.Test
    public void runBackupSetReportsASetItCannotRun() throws Exception
    {
        ProgramRun unknown = run("unnamed.RunBackupSet", "home", "Nope");
        // A set that cannot be found ends with status 0, not -1; the doubled quotes are in the
        // printed message itself.
        assertEquals(0, unknown.status);
        assertTrue(unknown.err.contains("Cannot find backup set ''Nope''"));
        // found by its id, and found empty
        ProgramRun empty = run("unnamed.RunBackupSet", "home", "12", "", "", "d");
        assertEquals(0, empty.status);
        assertTrue(empty.err.contains("There are no files selected in backup set ''12''"));
    }

    @org.junit.Test
    public void seedLoadReportsAnUnknownSet() throws Exception
    {
        ProgramRun usage = run("unnamed.SeedLoad", "home", "Docs");
        assertEquals(-1, (byte) usage.status);
        assertTrue(usage.err.startsWith("Usage: java SeedLoad"));
        ProgramRun unknown = run("unnamed.SeedLoad", "home", "Nope", "out");
        assertEquals(0, unknown.status);
        assertTrue(unknown.err.contains("Cannot find Backup Set 'Nope'"));
    }

    @org.junit.Test
    public void spoolToolsReportAnUnknownSet() throws Exception
    {
        // SpoolMySQLData with three arguments gets its usage text, while the other spool tools
        // with four arguments go on to look up set 99.
        ProgramRun usage = run("unnamed.SpoolMySQLData", "home", "11", "job");
        assertEquals(-1, (byte) usage.status);
        assertTrue(usage.err.startsWith("Usage: java SpoolMySQLData"));
        ProgramRun unknown = run("unnamed.SpoolMSSQLData", "home", "99", "job", "DATABASE");
        assertEquals(-1, (byte) unknown.status);
        assertTrue(unknown.err.contains("Cannot find Backup Set '99'"));
        ProgramRun oracle = run("unnamed.SpoolOracleDBData", "home", "99", "job", "DATABASE");
        assertEquals(-1, (byte) oracle.status);
        assertTrue(oracle.err.contains("Cannot find Backup Set '99'"));
    }

    @org.junit.Test
    public void testDriverListsTheSets() throws Exception
    {
        ProgramRun list = new ProgramRun(home, "unnamed.Test");
        // The driver runs with home as its working directory and lists both sets twice in settings
        // order, as id, name and type.
        assertTrue(list.out.startsWith("11 Docs Files\n12 Empty Files\n11 Docs Files\n12 Empty Files\n"));
    }
}
