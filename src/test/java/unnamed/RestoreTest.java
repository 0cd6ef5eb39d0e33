/*
 * Before each test, starts stub.BackupServer as a child process on port 0 and takes the port from
 * the last word of its first output line. It also writes a settings file for user demo with set
 * 1001, which backs up work/data under key k1. Tests upload backup files built by backupFile
 * through PutFile requests, or make them with a real RunBackupSet run. They then run the Test
 * driver or a ListProcessor and check the restored files, the exit status and the messages. The
 * server process is destroyed after each test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Restore and decrypt: the Test driver against the backup server stand-in, and ListProcessor on
 * backup files.
 */
public class RestoreTest
{
    /**
     * The backup time the Test driver restores at; the checks expect its files under a folder
     * named C:\ followed by this time.
     */
    static final String TIME = "2005-03-03-10-20-06";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Process server;
    private String url;
    private File dir;
    private File obs;

    @Before
    public void startServer() throws Exception
    {
        dir = tmp.newFolder("work");
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path"), "stub.BackupServer", "0", (obs = tmp.newFolder("obs")).getPath()).start();
        // Reads only the first line, the one that carries the port; the test waits until the
        // server has printed it.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        url = "http://localhost:" + line.substring(line.lastIndexOf(' ') + 1);
        new File(dir, "settings").mkdirs();
        Files.write(new File(dir, "settings/config.xml").toPath(), ("<Settings locale=\"en\"><Server protocol=\"http\" host=\""
            + url.substring(7) + "\"/><Profile name=\"Default\" user=\"demo\" path=\"default\" oracleEnabled=\"N\"/>"
            + "<BackupSet id=\"1001\" name=\"MyFiles\" type=\"Files\" key=\"k1\" deltaType=\"I\"><File>"
            + new File(dir, "data") + "</File></BackupSet></Settings>").getBytes("UTF-8"));
    }

    @After
    public void stopServer()
    {
        server.destroy();
    }

    /**
     * A backup file of the content, as a backup makes one: the header, then the IV and the
     * encrypted content.
     */
    static byte[] backupFile(String path, byte[] content, String key) throws Exception
    {
        // The content goes through a temporary file, because BackupFileStream reads from a file
        // with the key and yields the encrypted body.
        File f = File.createTempFile("orig", ".bin");
        Files.write(f.toPath(), content);
        BackupFileStream in = new BackupFileStream(f, key);
        byte[] body = in.readAllBytes();
        in.close();
        f.delete();
        // A type F record for the path at TIME with the content's plain length. Its signature is
        // taken after the stream has been read to the end, and its header bytes go in front of the
        // body.
        FileRecord r = new FileRecord("F", TIME, path, "", 0, in.getSignature(), false, "", FileRecord.HEADER_SIZE, content.length, "", "", 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(r.getHeader());
        out.write(body);
        return out.toByteArray();
    }

    private void put(String time, String path, byte[] content) throws Exception
    {
        // The default set is 1001 with key k1, matching the settings.
        put("1001", "k1", time, path, content);
    }

    private void put(String set, String key, String time, String path, byte[] content) throws Exception
    {
        // The path is URL-encoded because it holds backslashes, and size is the plain content
        // length rather than the length of the uploaded file.
        ServerRequest.post(url, "/obs/PutFile.obc?user=demo&set=" + set + "&time=" + time + "&size=" + content.length + "&path="
            + URLEncoder.encode(path, "UTF-8"), new ByteArrayInputStream(backupFile(path, content, key))).close();
    }

    @org.junit.Test
    public void testListsAndRestoresTheFifthEntryAtItsBackupTime() throws Exception
    {
        for (String name : new String[] {"a.txt", "b.txt", "c.txt", "d.txt"})
        {
            put(TIME, "D:\\files\\" + name, name.getBytes("UTF-8"));
        }
        // Seeded random bytes are the same on every run, and at 100000 bytes they are much larger
        // than the other entries.
        byte[] x = new byte[100000];
        new java.util.Random(1).nextBytes(x);
        // x.bin is stored for set 1001 in 2004, at TIME and in 2006, and for set 1002 at TIME.
        // Only set 1001's TIME copy, the random bytes, may be restored.
        put("2004-01-01-00-00-00", "D:\\files\\e\\x.bin", "older".getBytes("UTF-8"));
        put(TIME, "D:\\files\\e\\x.bin", x);
        // another set of the user on the same path, backed up at the same time under its own key
        put("1002", "k2", TIME, "D:\\files\\e\\x.bin", "the other set's".getBytes("UTF-8"));
        put("2006-01-01-00-00-00", "D:\\files\\e\\x.bin", "newer, and longer than the one restored".getBytes("UTF-8"));
        put(TIME, "D:\\files\\e\\sub\\y.txt", "y".getBytes("UTF-8"));
        put("2006-01-01-00-00-00", "D:\\files\\e\\later.txt", "later".getBytes("UTF-8"));

        ProgramRun run = new ProgramRun(dir, "unnamed.Test");

        assertEquals(run.err, 0, run.status);
        // Listing lines give name, path and type F or D. The folder e is followed by its three
        // backup times in order.
        assertTrue(run.out, run.out.contains("a.txt D:\\files\\a.txt F\n"));
        assertTrue(run.out, run.out.contains("e D:\\files\\e D\n2004-01-01-00-00-00\n" + TIME + "\n2006-01-01-00-00-00\n"));
        File dest = new File(dir, "C:\\" + TIME);
        assertArrayEquals(x, Files.readAllBytes(new File(dest, "e/x.bin").toPath()));
        assertArrayEquals("y".getBytes("UTF-8"), Files.readAllBytes(new File(dest, "e/sub/y.txt").toPath()));
        // later.txt exists only from 2006, after TIME, so nothing is restored for it.
        assertFalse(new File(dest, "e/later.txt").exists());
    }

    @org.junit.Test
    public void testRestoringBeforeAnyBackupRestoresNothingAndSaysSo() throws Exception
    {
        // Every file is backed up only after TIME, so the fifth entry, e, has nothing to restore.
        for (String name : new String[] {"a", "b", "c", "d", "e"})
        {
            put("2006-01-01-00-00-00", "D:\\files\\" + name, name.getBytes("UTF-8"));
        }

        ProgramRun run = new ProgramRun(dir, "unnamed.Test");

        // The run exits with 1, says so on stderr, and creates no destination folder.
        assertEquals(1, run.status);
        assertTrue(run.err, run.err.contains("Nothing to restore: 'D:\\files\\e' has no backup at or before " + TIME));
        assertFalse(new File(dir, "C:\\" + TIME).exists());
    }

    @org.junit.Test
    public void testDamagedBackupFileStopsTheRunAndLaterEntriesAreLeftAlone() throws Exception
    {
        File data = new File(dir, "data");
        data.mkdirs();
        for (int i = 0; i < 3; i++)
        {
            // Files f0, f1 and f2 hold 5000, 5001 and 5002 bytes, each filled with its own index.
            byte[] content = new byte[5000 + i];
            java.util.Arrays.fill(content, (byte) i);
            Files.write(new File(data, "f" + i).toPath(), content);
        }
        ProgramRun backup = new ProgramRun(dir, "unnamed.RunBackupSet", dir.getPath(), "MyFiles");
        assertEquals(backup.out + backup.err, 0, backup.status);
        List<String> index = new ArrayList<String>(Files.readAllLines(new File(obs, "demo/index.txt").toPath()));
        // Index rows are tab-separated, and sorting on the path column makes row i the backup of f
        // i.
        index.sort((a, b) -> a.split("\t")[2].compareTo(b.split("\t")[2]));
        assertEquals(3, index.size());

        String[] damages = {"header", "middle", "tail"};
        for (int d = 0; d < damages.length; d++)
        {
            File in = tmp.newFolder("in" + d);
            File out = tmp.newFolder("out" + d);
            ArrayList entries = new ArrayList();
            for (int i = 0; i < 3; i++)
            {
                // time, set, path, size, stored file
                String[] e = index.get(i).split("\t");
                byte[] file = Files.readAllBytes(new File(obs, "demo/data/" + e[4]).toPath());
                // Only f1 is damaged: for d of 0 a header bit is flipped, for d of 1 a bit 100
                // bytes into the body is flipped, and for d of 2 the last 5 bytes are cut off.
                if (i == 1)
                {
                    if (d == 0)
                    {
                        file[3] ^= 1;
                    }
                    else if (d == 1)
                    {
                        file[FileRecord.HEADER_SIZE + 100] ^= 1;
                    }
                    else
                    {
                        file = java.util.Arrays.copyOf(file, file.length - 5);
                    }
                }
                File f = new File(in, "f" + i);
                Files.write(f.toPath(), file);
                // The entry takes the name, path, type F, size and set from the index row, and the
                // stored file from this test's copy.
                entries.add(new FileEntry("f" + i, e[2], "F", e[3], e[1], f));
            }
            // Restores with key k1 from the folder of copies into a fresh output folder for each
            // kind of damage.
            ListProcessor processor = new ListProcessor(entries, "k1", in, out, new RestoreListener(), null, new KeyHolder("k1"));
            // the failure reaches the caller
            Throwable cause = assertThrows(damages[d], RuntimeException.class, processor::run).getCause();
            // The wrapped cause tells which check caught the damage: the file's validity or its
            // decryption.
            assertTrue(damages[d], cause instanceof InvalidFileException || cause instanceof DecryptException);

            // f0, before the damaged entry, is restored intact, while f1 and everything after it
            // is not written.
            assertArrayEquals(damages[d], Files.readAllBytes(new File(data, "f0").toPath()), Files.readAllBytes(new File(out, "f0").toPath()));
            assertFalse(damages[d], new File(out, "f1").exists());
            assertFalse(damages[d], new File(out, "f2").exists());
        }
    }
}
