/*
 * Exercises BackupSetUploader in two ways. The first test launches the server class and the
 * uploader as child processes on a seed folder and checks the blocks the server stored. The other
 * tests run the uploader on a thread against an in-process HttpServer: answer records each request
 * and replies from putBlockReplies. upload reaches into the uploader's private sleeper to cut its
 * waits short. requests and putBlockReplies are shared with the HTTP handler threads, so answer
 * reads and changes them under the requests lock.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * The uploader on a seed folder against the server stand-in, and its reply branches against a
 * server that answers as each test asks.
 */
public class BackupSetUploaderTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File seed(String... blocks) throws Exception
    {
        // A seed folder holds a "block" subfolder with one file per name, each file containing
        // "block <name>".
        File dir = tmp.newFolder();
        new File(dir, "block").mkdir();
        for (int i = 0; i < blocks.length; i++)
        {
            Files.write(new File(new File(dir, "block"), blocks[i]).toPath(), ("block " + blocks[i]).getBytes("UTF-8"));
        }
        return dir;
    }

    @org.junit.Test
    public void uploadsTheBlocksInOrderAndEndsTheJob() throws Exception
    {
        // Binding port 0 and closing the socket leaves a free port for the child server.
        ServerSocket free = new ServerSocket(0);
        String port = Integer.toString(free.getLocalPort());
        free.close();
        File obs = tmp.newFolder();
        String java = System.getProperty("java.home") + "/bin/java";
        String cp = System.getProperty("java.class.path");
        Process server = new ProcessBuilder(java, "-cp", cp, "stub.BackupServer", port, obs.getPath()).redirectErrorStream(true).start();
        try
        {
            // Waits for the server's first output line before the uploader is started.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            File sets = new File(new File(obs, "demo"), "sets");
            new File(sets, "Seed/blocks").mkdirs();
            // An older block 0 is placed beforehand; after the upload only the three new blocks
            // remain.
            Files.write(new File(sets, "Seed/blocks/0").toPath(), "old".getBytes("UTF-8"));
            Process p = new ProcessBuilder(java, "-cp", cp, "unnamed.BackupSetUploader", "http://localhost:" + port, "skey", "Seed",
                "client", "demo", "ukey", seed("10", "2", "1").getPath()).redirectErrorStream(true).start();
            String console = new String(p.getInputStream().readAllBytes(), "UTF-8");
            p.waitFor();
            assertTrue(console, console.contains("Upload BackupSet Seed Completed"));
            assertEquals(3, new File(sets, "Seed/blocks").list().length);
            for (int i = 0; i < 3; i++)
            {
                assertEquals("block " + "1 2 10".split(" ")[i], Files.readString(new File(sets, "Seed/blocks/" + i).toPath()));
            }
            assertTrue(new File(sets, "Seed/ended").exists());
        }
        finally
        {
            server.destroy();
        }
    }

    /** The requests the server got: the command, and for PutBlock its body. */
    private final List requests = new ArrayList();
    /**
     * PutBlock replies, consumed in order by answer.
     */
    private final LinkedList putBlockReplies = new LinkedList();

    private void answer(HttpExchange x) throws IOException
    {
        String path = x.getRequestURI().getPath();
        // The command is the last path segment, for example "PutBlock.obc".
        String command = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(x.getRequestBody().readAllBytes(), "UTF-8");
        String reply = "<Reply><OK/></Reply>";
        synchronized (requests)
        {
            // A PutBlock is recorded by its body, so repeats of the same block show as repeated
            // entries; any other request is recorded by its command.
            requests.add("PutBlock.obc".equals(command) ? body : command);
            // Once the queued replies run out, every reply is OK.
            if ("PutBlock.obc".equals(command) && !putBlockReplies.isEmpty())
            {
                reply = (String) putBlockReplies.removeFirst();
            }
        }
        byte[] bytes = (reply + "\n").getBytes("UTF-8");
        x.sendResponseHeaders(200, bytes.length);
        OutputStream out = x.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Uploads the blocks, the server answering PutBlock with the replies, then OK; every wait is
     * cut short. Returns what the upload logged as errors.
     */
    private String upload(String[] replies, String... blocks) throws Exception
    {
        putBlockReplies.addAll(Arrays.asList(replies));
        // Port 0 on the loopback address; the real port is read back when building the URL.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::answer);
        http.start();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures stderr as the upload's error log; the finally block restores the original
        // stream.
        System.setErr(new PrintStream(log, true));
        try
        {
            BackupSetUploader uploader = new BackupSetUploader("http://localhost:" + http.getAddress().getPort(), "skey", "Seed",
                "client", "demo", "ukey", seed(blocks));
            // The private field is read through reflection.
            Field f = BackupSetUploader.class.getDeclaredField("sleeper");
            f.setAccessible(true);
            Sleeper sleeper = (Sleeper) f.get(uploader);
            Thread t = new Thread(uploader);
            t.start();
            // Releases the sleeper every 20 ms, for at most 10 seconds, until the uploader thread
            // ends.
            for (long end = System.currentTimeMillis() + 10000; t.isAlive() && System.currentTimeMillis() < end; t.join(20))
            {
                sleeper.release();
            }
            assertFalse(t.isAlive());
        }
        finally
        {
            System.setErr(err);
            http.stop(0);
        }
        return log.toString("UTF-8");
    }

    @org.junit.Test
    public void aRetryReplySendsTheBlockAgainAfterTheWait() throws Exception
    {
        // A RETRY reply on block 1 makes the uploader send block 1 again before block 2.
        upload(new String[] { "<Reply><RETRY/></Reply>" }, "1", "2");
        assertEquals(Arrays.asList("PurgeBackupSet.obc", "AddBackupSet.obc", "block 1", "block 1", "block 2", "EndBackup.obc"), requests);
    }

    @org.junit.Test
    public void anErrorReplyIsLoggedAndQuotaExceededStopsTheRest() throws Exception
    {
        String log = upload(new String[] { "<Reply><Error>Disk full</Error></Reply>", "<Reply><OK/></Reply>",
            "<Reply><QUOTA_EXCEEDED/></Reply>" }, "1", "2", "3", "4");
        assertEquals(Arrays.asList("PurgeBackupSet.obc", "AddBackupSet.obc", "block 1", "block 2", "block 3", "EndBackup.obc"), requests);
        assertTrue(log, log.contains("Disk full"));
        assertTrue(log, log.contains(ObmContext.getMessageBundle().getMessage("BS_QUOTA_EXCEEDED")));
    }
}
