/*
 * Tests the seed load twice: once as a separate JVM running SeedLoad on the "example" settings,
 * and once in process through GenericSeedLoader, with a stop fired from a progress listener. Both
 * tests read the output folder back with walk and records. walk sorts files into index files and
 * backup files by name. records parses each index file as a run of fixed-size FileRecord headers,
 * keyed by type and name. The first test decrypts each backup file and compares it with its source
 * and its record. The second checks that the stopped file left neither a backup file nor an F
 * record.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeSet;

import javax.crypto.Cipher;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * SeedLoad on a file set, and a stop while it writes a file.
 */
public class SeedLoadTest
{
    /**
     * Each test gets a fresh root that is removed afterwards, so both tests can use an output
     * folder named "out".
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Every file under the folder, by kind: the index files, or the backup files. */
    private static void walk(File f, boolean index, ArrayList list)
    {
        File[] files = f.listFiles();
        // listFiles gives null for a non-folder or on an I/O error, and the loop condition treats
        // that as an empty folder.
        for (int i = 0; files != null && i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                walk(files[i], index, list);
            }
            else if (index == FileSystemItem.INDEX.equals(files[i].getName()))
            {
                // Comparing the boolean with the name test picks the files named
                // FileSystemItem.INDEX when index is true, and every other file when it is false.
                list.add(files[i]);
            }
        }
    }

    /** The records of every index file under the folder, by type and name. */
    private static Map records(File out) throws Exception
    {
        ArrayList indexes = new ArrayList();
        walk(out, true, indexes);
        Map map = new HashMap();
        for (int i = 0; i < indexes.size(); i++)
        {
            byte[] all = Files.readAllBytes(((File) indexes.get(i)).toPath());
            // An index file is read as back-to-back records of HEADER_SIZE bytes each.
            for (int at = 0; at < all.length; at += FileRecord.HEADER_SIZE)
            {
                FileRecord r = FileRecord.readHeader(Arrays.copyOfRange(all, at, at + FileRecord.HEADER_SIZE));
                // Keys look like "F:" plus a file path or "T:" plus a folder path; a later record
                // with the same key replaces the earlier one.
                map.put(r.getType() + ":" + r.getName(), r);
            }
        }
        return map;
    }

    @org.junit.Test
    public void seedLoadWritesEverySelectedFileWithItsRecords() throws Exception
    {
        File out = new File(tmp.getRoot(), "out");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
            "unnamed.SeedLoad", "example", "MyFiles", out.getPath()).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child never blocks on a full pipe while the
        // test waits for it to end.
        String console = new String(p.getInputStream().readAllBytes(), "UTF-8");
        p.waitFor();
        assertTrue(console, console.contains("Seed load of backup set 'MyFiles' completed: 4 files written"));

        TreeSet expected = new TreeSet();
        String[] names = { "docs|report.txt", "docs|notes|meeting.txt", "docs|notes|todo.txt", "photos|album.txt" };
        for (int i = 0; i < names.length; i++)
        {
            // Paths are built with the platform separator because they are later compared as
            // strings with the names stored in the headers.
            expected.add("example/data/" + names[i].replace("|", File.separator));
        }
        Map records = records(out);
        ArrayList backupFiles = new ArrayList();
        walk(out, false, backupFiles);
        TreeSet seeded = new TreeSet();
        for (int i = 0; i < backupFiles.size(); i++)
        {
            byte[] all = Files.readAllBytes(((File) backupFiles.get(i)).toPath());
            FileRecord header = FileRecord.readHeader(Arrays.copyOf(all, FileRecord.HEADER_SIZE));
            // A backup file is its header, then IV_SIZE bytes of IV, then the ciphertext, which is
            // decrypted with the set's key.
            byte[] iv = Arrays.copyOfRange(all, FileRecord.HEADER_SIZE, FileRecord.HEADER_SIZE + BackupFileStream.IV_SIZE);
            byte[] content = BackupFileStream.cipher(Cipher.DECRYPT_MODE, "my-secret-key", iv)
                .doFinal(all, FileRecord.HEADER_SIZE + BackupFileStream.IV_SIZE, all.length - FileRecord.HEADER_SIZE - BackupFileStream.IV_SIZE);
            // The header name is a path relative to the working directory, so the source file is
            // read straight from it.
            byte[] original = Files.readAllBytes(new File(header.getName()).toPath());
            assertTrue(header.getName(), Arrays.equals(original, content));
            FileRecord record = (FileRecord) records.get("F:" + header.getName());
            // The signature is the lowercase hex SHA-256 of the plain content, while the recorded
            // size is the whole backup file, header and IV included.
            assertEquals(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(original)), record.getSignature());
            assertEquals(all.length, record.getSize());
            seeded.add(header.getName());
        }
        assertEquals(expected, seeded);
        // Folder records exist both for the intermediate folders and for the top folder "example".
        assertTrue(records.containsKey("T:example/data/docs" + File.separator + "notes"));
        assertTrue(records.containsKey("T:example"));
    }

    @org.junit.Test
    public void stopWhileWritingAFileLeavesNoPartialFile() throws Exception
    {
        // The test relies on a progress event with a value above zero arriving while this 4 MiB
        // file is being written.
        File big = tmp.newFile("big.bin");
        Files.write(big.toPath(), new byte[4 * 1024 * 1024]);
        File settings = tmp.newFolder("home", "settings");
        // Minimal settings: one profile and set id 7, which selects only the big file.
        Files.write(new File(settings, "config.xml").toPath(), ("<Settings locale=\"en\"><Profile name=\"P\" user=\"u\"/>"
            + "<BackupSet id=\"7\" name=\"Big\" type=\"Files\" key=\"k\"><File>" + big.getPath() + "</File></BackupSet></Settings>")
            .getBytes("UTF-8"));
        ObmContext context = new ObmContext(settings.getParent());
        ObmCallInterface.initContext(context);
        final BackupSetEvent event = new BackupSetEvent();
        event.addListener(new BackupSetEventAdapter()
        {
            public void onProgress(EventMessage m)
            {
                // The stop fires on the first progress value above zero, so it falls after part of
                // the file has been written.
                if (m.getData() instanceof Float && ((Float) m.getData()).floatValue() > 0)
                {
                    event.fireInterruptedByUserEvent("stop");
                }
            }
        });
        File out = new File(tmp.getRoot(), "out");
        // run is called directly, so the loader finishes on the test's thread before the checks
        // below read its output.
        new GenericSeedLoader(context, "7", out.getPath(), event).run();

        ArrayList backupFiles = new ArrayList();
        walk(out, false, backupFiles);
        assertEquals(new ArrayList(), backupFiles);
        // The folder holding the big file keeps its T record even though the file's F record is
        // gone.
        assertTrue(records(out).containsKey("T:" + big.getParent()));
        assertFalse(records(out).containsKey("F:" + big.getPath()));
    }
}
