/*
 * Runs RunBackupSet as a separate process on sets of type Files and inspects everything it leaves
 * behind. startServer launches the server class as a child process on a free port and waits for
 * its first line of output. home writes a config.xml that points at that port, and index reads
 * back the tab-separated lines the server appended. Tests check those lines, the set log, the
 * profile activity log and the rewritten config.xml, and one test decrypts a stored file with the
 * set key. stopServer destroys the child after each test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * The file backup: RunBackupSet on a file set against the backup server stand-in.
 */
public class BackupJobTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Stays null in serverDownLogsTheErrorAndFlagsTheSet, which never starts a server.
     */
    private Process server;
    /**
     * The server's storage folder; index and stored files are read from here.
     */
    private File store;

    @After
    public void stopServer()
    {
        if (server != null)
        {
            // Destroyed after every test, so the next test's server gets a fresh port and folder.
            server.destroy();
        }
    }

    private static int freePort() throws Exception
    {
        // Binding port 0 picks a free port; closing the socket releases it for the caller.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    private int startServer() throws Exception
    {
        int port = freePort();
        store = tmp.newFolder("obs");
        // Uses the same java binary and classpath as the test. Merging stderr into stdout lets one
        // reader see the server's output.
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
            "stub.BackupServer", Integer.toString(port), store.getPath()).redirectErrorStream(true).start();
        // Blocks until the server prints its first line, before the port is written into any
        // config.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        return port;
    }

    /**
     * A file with the text, last modified long ago.
     */
    private File file(String path, String text) throws Exception
    {
        File file = new File(tmp.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        // A fixed modification time well before the run; the delta test overrides it where it
        // matters.
        file.setLastModified(946684800000L);
        return file;
    }

    /**
     * An OBM_HOME whose settings point at the port and hold the backup sets.
     */
    private File home(int port, String sets) throws Exception
    {
        // newFolder throws if "home" already exists, so this is called only once per test.
        File home = tmp.newFolder("home");
        new File(home, "settings").mkdirs();
        // User "demo" puts the index at demo/index.txt, and path "default" puts the activity log
        // at settings/default/activity.log.
        Files.write(new File(home, "settings/config.xml").toPath(), ("<Settings locale=\"en\"><Server protocol=\"http\" host=\"localhost:" + port
            + "\"/><Profile name=\"Default\" user=\"demo\" path=\"default\" oracleEnabled=\"N\"/>" + sets + "</Settings>").getBytes("UTF-8"));
        return home;
    }

    private String set(String id, String attributes, File... paths)
    {
        // A set id "2" becomes name "Set2"; each path becomes one File element.
        StringBuffer sb = new StringBuffer().append("<BackupSet id=\"").append(id).append("\" name=\"Set").append(id).append("\" type=\"Files\" key=\"k\" ").append(attributes).append(">");
        for (int i = 0; i < paths.length; i++)
        {
            sb.append("<File>").append(paths[i].getPath()).append("</File>");
        }
        return sb.append("</BackupSet>").toString();
    }

    private ProgramRun backup(File home, String set, String delta) throws Exception
    {
        // The arguments are the home path, the set name, two empty values and the delta type; an
        // empty delta leaves the set's own deltaType in force.
        return new ProgramRun(home, "unnamed.RunBackupSet", home.getPath(), set, "", "", delta);
    }

    /**
     * The server's index lines (time, set, path, size, stored file) from the given one on.
     */
    private List<String[]> index(int from) throws Exception
    {
        File index = new File(store, "demo/index.txt");
        List<String[]> list = new ArrayList<String[]>();
        List<String> lines = index.exists() ? Files.readAllLines(index.toPath()) : new ArrayList<String>();
        // from skips the lines of earlier runs, so later assertions see only the newest run's
        // lines.
        for (int i = from; i < lines.size(); i++)
        {
            list.add(lines.get(i).split("\t"));
        }
        return list;
    }

    private static String read(File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static String log(File home, String id) throws Exception
    {
        // Takes the first file ending in .log in the set's log folder.
        return read(new File(home, "settings/log/" + id).listFiles((d, n) -> n.endsWith(".log"))[0]);
    }

    @org.junit.Test
    public void everySelectedFileGoesUpUnderOneBackupTime() throws Exception
    {
        File docs = file("docs/a.txt", "alpha").getParentFile();
        // Placed two folders deep to show that selected folders are walked all the way down.
        File nested = file("docs/sub/deeper/b.txt", "bravo bravo");
        File photos = file("photos/c.jpg", "charlie").getParentFile();
        File home = home(startServer(), set("1", "deltaType=\"I\"", docs, photos));
        ProgramRun run = backup(home, "Set1", "");
        assertEquals(run.err, 0, run.status);
        assertTrue(run.out.contains("Start running backup set 'Set1'"));
        assertTrue(run.out.contains("Set1' at backup time"));

        List<String[]> sent = index(0);
        // The two selected folders yield three files: a.txt, deeper/b.txt and c.jpg.
        assertEquals(3, sent.size());
        for (String[] e : sent)
        {
            // Every line carries the first line's time field, so the whole run shares one backup
            // time.
            assertEquals(sent.get(0)[0], e[0]);
        }
        String log = log(home, "1");
        assertTrue(log.contains("Start running") && log.contains("ended") && log.contains("3 file(s) sent"));
        String activity = read(new File(home, "settings/default/activity.log"));
        assertTrue(activity.contains("\tStart\tDefault\tdefault\tSet1\t" + sent.get(0)[0]) && activity.contains("\tFinish\t"));

        // the stored backup file: its header, then the content under the set's key
        String[] b = null;
        for (String[] e : sent)
        {
            // Picks the line whose path field is the nested file; b stays null if there is none.
            b = e[2].equals(nested.getPath()) ? e : b;
        }
        byte[] stored = Files.readAllBytes(new File(store, "demo/data/" + b[4]).toPath());
        // Field 3 is the plain size: "bravo bravo" is 11 bytes.
        assertEquals(11, Long.parseLong(b[3]));
        // The stored file starts with a HEADER_SIZE header, followed by an IV of IV_SIZE bytes and
        // then the ciphertext.
        FileRecord record = FileRecord.readHeader(Arrays.copyOf(stored, FileRecord.HEADER_SIZE));
        assertEquals(stored.length, record.getSize());
        assertEquals(nested.getPath(), record.getName());
        assertEquals(11, record.getTotalSize());
        // The signature is 64 characters long.
        assertEquals(64, record.getSignature().length());
        byte[] iv = Arrays.copyOfRange(stored, FileRecord.HEADER_SIZE, FileRecord.HEADER_SIZE + BackupFileStream.IV_SIZE);
        // Decrypts everything after the header and IV with key "k", the set's key attribute.
        byte[] content = BackupFileStream.cipher(Cipher.DECRYPT_MODE, "k", iv).doFinal(stored, FileRecord.HEADER_SIZE + BackupFileStream.IV_SIZE, stored.length - FileRecord.HEADER_SIZE - BackupFileStream.IV_SIZE);
        assertArrayEquals("bravo bravo".getBytes("UTF-8"), content);
    }

    @org.junit.Test
    public void deltaTypesPickTheFilesSinceTheirBackup() throws Exception
    {
        // the last full backup in 2020, the last backup in 2021; a changed in 2020, b in 2022
        File a = file("d/a", "a");
        a.setLastModified(1590000000000L);
        File b = file("d/b", "b");
        b.setLastModified(1650000000000L);
        file("d/c", "c");
        File home = home(startServer(), set("2", "deltaType=\"D\" lastFullBackupTime=\"2020-01-01-00-00-00\" lastBackupTime=\"2021-01-01-00-00-00\"", a.getParentFile()));
        // Type "i" counts from lastBackupTime, so only b, changed after it, goes up.
        assertEquals(0, backup(home, "Set2", "i").status);
        // The line count is taken after the first save rewrote config.xml.
        int lines = Files.readAllLines(new File(home, "settings/config.xml").toPath()).size();
        assertEquals(1, index(0).size());
        assertEquals(b.getPath(), index(0).get(0)[2]);
        // none given: the set's own D, since the full backup of 2020
        assertEquals(0, backup(home, "Set2", "").status);
        // index(1) skips the first run's line: the D run sends a and b, which both changed after
        // the full backup time.
        assertEquals(2, index(1).size());
        // a second save keeps the file's lines
        assertEquals(lines, Files.readAllLines(new File(home, "settings/config.xml").toPath()).size());
        assertEquals(0, backup(home, "Set2", "F").status);
        // F sends all three files; index(3) skips the two earlier runs' three lines.
        assertEquals(3, index(3).size());
        // The full run's own backup time becomes the new lastFullBackupTime.
        assertTrue(read(new File(home, "settings/config.xml")).contains("lastFullBackupTime=\"" + index(3).get(0)[0] + "\""));
    }

    @org.junit.Test
    public void missingPathWarnsAndTheRestGoesUp() throws Exception
    {
        File a = file("e/a", "a");
        // The second path was never created.
        File home = home(startServer(), set("3", "", a.getParentFile(), new File(tmp.getRoot(), "gone")));
        ProgramRun run = backup(home, "Set3", "");
        assertEquals(0, run.status);
        assertTrue(run.out.contains("[Warning] File '" + new File(tmp.getRoot(), "gone").getPath() + "' does not exist"));
        assertEquals(1, index(0).size());
        assertTrue(log(home, "3").contains("[warning] File '"));
        // Splitting into two parts means the server log holds exactly one file warning.
        assertEquals(2, read(new File(store, "demo/server.log")).split("LogServerWarn\tFile '").length);
        assertTrue(read(new File(home, "settings/config.xml")).contains("alertStatus=\"warning\""));
        assertTrue(read(new File(home, "settings/default/activity.log")).contains("\tWarning\t"));
    }

    @org.junit.Test
    public void interruptFileStopsTheRunEarly() throws Exception
    {
        // 2000 files keep each run busy long enough for its interrupt file to take effect.
        for (int i = 0; i < 2000; i++)
        {
            file("many/f" + i, "x");
        }
        File many = new File(tmp.getRoot(), "many");
        final File home = home(startServer(), set("4", "", many) + set("5", "", many));
        // Each set's workspace gets an interrupt file whose text is the reason; the log assertions
        // below show which reason maps to which interruption.
        File[] interrupt = { new File(home, "settings/workspace/4/interrupt"), new File(home, "settings/workspace/5/interrupt") };
        interrupt[0].getParentFile().mkdirs();
        interrupt[1].getParentFile().mkdirs();
        Files.write(interrupt[0].toPath(), "SCHEDULER\n".getBytes());
        Files.write(interrupt[1].toPath(), "STOP\n".getBytes());
        // Set5 runs at the same time on another thread; only its log is checked.
        Thread other = new Thread(() -> {
            try
            {
                backup(home, "Set5", "");
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        other.start();
        assertEquals(0, backup(home, "Set4", "").status);
        other.join();
        assertTrue(log(home, "4").contains("Backup stopped early: InterruptedByScheduler 'SCHEDULER'"));
        assertTrue(log(home, "5").contains("Backup stopped early: InterruptedByUser 'STOP'"));
        // The array is indexed by the set id field; size 6 reaches ids 4 and 5.
        int[] sent = new int[6];
        for (String[] e : index(0))
        {
            sent[Integer.parseInt(e[1])]++;
        }
        assertTrue(sent[4] < 2000 && sent[5] < 2000);
        // Both runs delete their interrupt file.
        assertFalse(interrupt[0].exists() || interrupt[1].exists());
        // A stopped run does not record lastBackupTime.
        assertFalse(read(new File(home, "settings/config.xml")).contains("lastBackupTime"));
    }

    @org.junit.Test
    public void serverDownLogsTheErrorAndFlagsTheSet() throws Exception
    {
        // freePort with no server behind it, so every send fails.
        File home = home(freePort(), set("6", "", file("f/a", "a").getParentFile()));
        ProgramRun run = backup(home, "Set6", "");
        // The failure still ends with status 0; only stderr, the log and config.xml show it.
        assertEquals(0, run.status);
        assertTrue(run.err.contains("[Error] "));
        String log = log(home, "6");
        assertTrue(log.contains("[error] ") && log.contains("Cannot send") && log.contains("ended"));
        String config = read(new File(home, "settings/config.xml"));
        assertTrue(config.contains("alertStatus=\"error\""));
        assertFalse(config.contains("lastBackupTime"));
    }
}
