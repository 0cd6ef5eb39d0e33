package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * The small tools and parts: ScrambleHandler, RunDebug, FileIcons, EventDispatcher, the log
 * request path and PromptReader.
 */
public class ToolsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @org.junit.Test
    public void scrambleTwiceGivesTheOriginalBack() throws Exception
    {
        File dir = tmp.getRoot();
        byte[] original = new byte[5000];
        for (int i = 0; i < original.length; i++)
        {
            // i*7 cast to a byte gives a changing pattern (i=40 gives 280, stored as 24), so a
            // scramble visibly changes the bytes.
            original[i] = (byte) (i * 7);
        }
        Files.write(new File(dir, "a").toPath(), original);
        // Scrambling a into b and then b into c must give back a, while b has the same length but
        // different bytes.
        assertEquals(0, new ProgramRun(dir, "unnamed.ScrambleHandler", "a", "b").status);
        assertEquals(0, new ProgramRun(dir, "unnamed.ScrambleHandler", "b", "c").status);
        byte[] scrambled = Files.readAllBytes(new File(dir, "b").toPath());
        assertEquals(original.length, scrambled.length);
        assertFalse(java.util.Arrays.equals(original, scrambled));
        assertArrayEquals(original, Files.readAllBytes(new File(dir, "c").toPath()));
        // a missing argument only prints the trace
        ProgramRun missing = new ProgramRun(dir, "unnamed.ScrambleHandler", "a");
        // With an argument missing, the exception's trace reaches stderr but the exit status stays
        // 0.
        assertEquals(0, missing.status);
        assertTrue(missing.err.contains("ArrayIndexOutOfBoundsException"));
    }

    @org.junit.Test
    public void runDebugEndsNormally() throws Exception
    {
        ProgramRun run = new ProgramRun(tmp.getRoot(), "unnamed.RunDebug");
        assertEquals(0, run.status);
        assertEquals("", run.out + run.err);
    }

    @org.junit.Test
    public void iconsFollowTheExtensionRules()
    {
        // Matching ignores case and looks only at the last extension, so "backup.tar.gz" gets the
        // same icon as "a.zip".
        assertSame(FileIcons.iconForFileName("a.jpg"), FileIcons.iconForFileName("Photo.JPG"));
        assertSame(FileIcons.iconForFileName("x.jfif"), FileIcons.iconForFileName("y.jpeg"));
        assertNotSame(FileIcons.defaultIcon, FileIcons.iconForFileName("a.jpg"));
        assertSame(FileIcons.iconForFileName("a.zip"), FileIcons.iconForFileName("backup.tar.gz"));
        // A name with no extension, a trailing dot or only a leading dot gets the default icon.
        assertSame(FileIcons.defaultIcon, FileIcons.iconForFileName("README"));
        assertSame(FileIcons.defaultIcon, FileIcons.iconForFileName("notes."));
        assertSame(FileIcons.defaultIcon, FileIcons.iconForFileName(".profile"));
        // htx is listed in the htm row and in its own later row: the later row wins
        assertNotSame(FileIcons.iconForFileName("a.htm"), FileIcons.iconForFileName("a.htx"));
        // A folder gets the default icon, and a file that does not exist is still matched by its
        // name.
        assertSame(FileIcons.defaultIcon, FileIcons.iconForFile(tmp.getRoot()));
        assertSame(FileIcons.iconForFileName("a.pdf"), FileIcons.iconForFile(new File("missing/doc.pdf")));
        assertTrue(FileIcons.iconForFileName("a.pdf").getIconWidth() > 0);
    }

    @org.junit.Test
    public void eventDispatcherHandsEachEventToEachListener()
    {
        final List<Object> seen = new ArrayList<Object>();
        final EventDispatcher dispatcher = new EventDispatcher();
        AppEventHandler handler = new AppEventHandler()
        {
            public void handle(AppEvent event)
            {
                seen.add(event.getData());
                // a listener added while an event is dispatched hears only the later events
                dispatcher.addListener(new AppEventHandler()
                {
                    public void handle(AppEvent e)
                    {
                        seen.add("late");
                    }
                });
            }
        };
        dispatcher.addListener(handler);
        dispatcher.fireEvent("first");
        assertEquals(1, seen.size());
        dispatcher.fireEvent("second");
        assertEquals("second", seen.get(1));
        // After "second", the handler records "second" first, and then the listener it added
        // during "first" records "late".
        assertEquals("late", seen.get(2));
    }

    @org.junit.Test
    public void logPathsCarryTheEncodedFields()
    {
        // Values are URL-encoded: a space becomes "+", "&" becomes %26 and "=" becomes %3D; an
        // empty domain leaves "domain=" with nothing after it.
        assertEquals("/obs/LogInfo.obc?serverId=s1&clientPassword=c+p&user=u%26v&password=p%3D&domain=",
            new LogInfoRequest("s1", "c p", "u&v", "p=", "", null).getLogPath());
        assertEquals("/obs/alt/LogInfo.obc?serverId=s&clientPassword=c&user=u&password=p&domain=d",
            new AltLogInfoRequest("s", "c", "u", "p", "d", null).getLogPath());
    }

    @org.junit.Test
    public void requestsAreEncodedInUtf8WhateverThePlatformCharset() throws Exception
    {
        File obs = tmp.newFolder("obs");
        File home = DesktopWindowTest.home(tmp, DesktopPagesTest.startServer(obs), "<BackupSet id=\"1\" name=\"Docs\" type=\"Files\" key=\"k\"><File>gone</File></BackupSet>");
        Files.write(new File(home, "settings/config.xml").toPath(), DesktopWindowTest.settings(home).replace("user=\"demo\"", "user=\"j\u00fcrgen\"").getBytes("UTF-8"));
        // A US-ASCII platform charset cannot hold ü; the server stores logs under FOLDER/USER
        // after decoding the query as UTF-8, so the folder name shows how the user name was
        // encoded.
        ProgramRun run = new ProgramRun(home, "-Dfile.encoding=US-ASCII", "unnamed.RunBackupSet", home.getPath(), "Docs");
        assertEquals(run.err, 0, run.status);
        // the run's warning reached the server under the user's own name
        assertTrue(new File(obs, "j\u00fcrgen/server.log").exists());
    }

    /**
     * The timeout stops the test if readLine blocks instead of ending.
     */
    @org.junit.Test(timeout = 10000)
    public void promptReaderAppliesBackspaceAndEndsAtCrLfOrTheEnd() throws Exception
    {
        InputStream in = System.in;
        try
        {
            // The leading backspace has nothing to remove, and "abx\bc" becomes "abc"; the CR LF
            // ends the line.
            System.setIn(new ByteArrayInputStream("\babx\bc\r\n".getBytes("ISO-8859-1")));
            assertEquals("abc", new PromptReader("> ").readLine());
            System.setIn(new ByteArrayInputStream("one\ntwo\n".getBytes("ISO-8859-1")));
            // what is left after the line is dropped
            PromptReader reader = new PromptReader("> ");
            assertEquals("one", reader.readLine());
            // The rest of the input, "two\n", was consumed as well, so the stream is at its end.
            assertEquals(-1, System.in.read());
            // an input that ends with no line break gives what was read
            System.setIn(new ByteArrayInputStream("end".getBytes("ISO-8859-1")));
            assertEquals("end", new PromptReader("> ").readLine());
        }
        finally
        {
            // System.in is restored so that later tests read the real input.
            System.setIn(in);
        }
    }
}
