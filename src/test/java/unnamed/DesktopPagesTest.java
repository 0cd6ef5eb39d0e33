/*
 * Drives the desktop window's pages the way a user would. Each test writes a home folder with one
 * backup set, opens a MainFrame on it, selects nodes in the tree, and clicks or types into the
 * page shown in pageArea. It then checks both the Swing components and the settings file the
 * window writes back. The setup, window and event-thread helpers are imported from
 * DesktopWindowTest, and waitUntil polls for results that arrive later. The backup tests start
 * stub.BackupServer on a free port and seed it with PutFile posts. They treat the run button
 * turning enabled again as the sign that a run has ended.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.DesktopWindowTest.edt;
import static unnamed.DesktopWindowTest.find;
import static unnamed.DesktopWindowTest.home;
import static unnamed.DesktopWindowTest.open;
import static unnamed.DesktopWindowTest.select;
import static unnamed.DesktopWindowTest.settings;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * The pages of the desktop window, driven as a user drives them.
 */
public class DesktopPagesTest
{
    /**
     * Each test gets a fresh folder that holds its home, its data and the server's storage, and
     * JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A single Files set with id 1 and one relative path, so the Source page starts with exactly
     * one entry.
     */
    private static final String DOCS = "<BackupSet id=\"1\" name=\"Docs\" type=\"Files\" key=\"k\"><File>docs</File></BackupSet>";

    /**
     * Polls every 50 ms for at most 1200 rounds, about a minute, and fails the test if the
     * condition never held.
     */
    static void waitUntil(BooleanSupplier condition) throws Exception
    {
        // A one-element array lets the lambda that runs on the event thread hand its result back
        // to this thread.
        boolean[] met = new boolean[1];
        for (int i = 0; i < 1200 && !met[0]; i++)
        {
            Thread.sleep(50);
            // The condition is evaluated on the event dispatch thread, so it reads Swing state
            // after queued updates have run.
            edt(() -> met[0] = condition.getAsBoolean());
        }
        assertTrue(met[0]);
    }

    /**
     * Starts the backup server stand-in on a free port, storing under the folder; gives the port.
     */
    static String startServer(File folder) throws Exception
    {
        // Binding port 0 makes the system choose a free port, which is read and then released so
        // the server can bind it.
        ServerSocket socket = new ServerSocket(0);
        String port = Integer.toString(socket.getLocalPort());
        socket.close();
        // The server runs inside this JVM, taking the port and the storage folder as its two
        // arguments.
        stub.BackupServer.main(new String[] { port, folder.getPath() });
        return port;
    }

    @After
    public void close() throws Exception
    {
        // Reuses DesktopWindowTest's close, which disposes every window, so the next test's open
        // cannot pick up this test's frame.
        new DesktopWindowTest().close();
    }

    @org.junit.Test
    public void sourcePageAddsAPathAndDeleteRemovesIt() throws Exception
    {
        File home = home(tmp, "1", DOCS);
        MainFrame frame = open(home);
        select(find(frame, JTree.class), "Docs", "Source");
        SelectionListView view = (SelectionListView) frame.pageArea.getComponent(0);
        // invokeLater rather than invokeAndWait keeps the test thread free while the click opens
        // the dialog, which waitUntil then finds.
        SwingUtilities.invokeLater(() -> view.addButton.doClick());
        EditDialog[] dialog = new EditDialog[1];
        // Scans all windows for a showing EditDialog and waits until its field owns the focus, so
        // the dialog is ready before text goes in.
        waitUntil(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof EditDialog && w.isShowing())
                    dialog[0] = (EditDialog) w;
            return dialog[0] != null && dialog[0].editField.isFocusOwner();
        });
        // The text is set and OK is clicked in one event-thread task, so no other event runs in
        // between.
        edt(() -> {
            dialog[0].editField.setText("album/photo.jpg");
            dialog[0].okButton.doClick();
        });
        // The list grows from DOCS' single path to two once the dialog's entry is applied, and the
        // new File element is then expected in the saved settings.
        waitUntil(() -> view.list.getModel().getSize() == 2);
        assertTrue(settings(home).contains("<File>album/photo.jpg</File>"));
        Icon[] icon = new Icon[1];
        edt(() -> {
            // Asks the renderer directly for row 1. Its icon must be the one FileIcons gives for
            // the last part of the path, photo.jpg, and not the default icon.
            icon[0] = ((JLabel) view.list.getCellRenderer().getListCellRendererComponent(view.list, "album/photo.jpg", 1, false, false)).getIcon();
            // Selecting row 1 is what should put that row's path into the status label checked
            // below.
            view.list.setSelectedIndex(1);
        });
        assertSame(FileIcons.iconForFileName("photo.jpg"), icon[0]);
        assertNotSame(FileIcons.defaultIcon, icon[0]);
        assertEquals("album/photo.jpg", view.status.getText());
        // A synthetic VK_DELETE key press sent to the list, with row 1 selected, removes that
        // entry. The sizes are checked straight after, with no wait, so the removal happens within
        // this event-thread task.
        edt(() -> view.list.dispatchEvent(new KeyEvent(view.list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(1, view.list.getModel().getSize());
        assertFalse(settings(home).contains("album/photo.jpg"));
    }

    @org.junit.Test
    public void encryptCheckBoxTurnsTheKeyOptionsOnAndOff() throws Exception
    {
        MainFrame frame = open(home(tmp, "1", DOCS));
        // The set in DOCS has key "k", and the Encryption page starts with the box ticked and the
        // second option component enabled.
        select(find(frame, JTree.class), "Docs", "Encryption");
        TaskPanel page = (TaskPanel) frame.pageArea.getComponent(0);
        assertTrue(page.checkBox.isSelected() && page.options.getComponent(1).isEnabled());
        // Each click toggles the box, and the option component's enabled state follows it: off
        // after the first click, back on after the second.
        edt(() -> page.checkBox.doClick());
        assertFalse(page.options.getComponent(1).isEnabled());
        edt(() -> page.checkBox.doClick());
        assertTrue(page.options.getComponent(1).isEnabled());
    }

    @org.junit.Test
    public void backupButtonRunsTheSetAndTheTimesAreListed() throws Exception
    {
        // A data folder with one file gives the run something to upload.
        File docs = tmp.newFolder("docs");
        Files.write(new File(docs, "a.txt").toPath(), "a".getBytes());
        File server = tmp.newFolder("server");
        String port = startServer(server);
        // Seeds an earlier backup of old.txt for set 1, dated 2000, so the time list has an entry
        // before any run.
        ServerRequest.post("http://localhost:" + port, "/obs/PutFile.obc?user=demo&set=1&time=2000-01-01-00-00-00&path="
            + new File(docs, "old.txt").getPath() + "&size=1", new ByteArrayInputStream("x".getBytes())).close();
        // another set's backup of the same path is not this set's
        ServerRequest.post("http://localhost:" + port, "/obs/PutFile.obc?user=demo&set=2&time=1999-01-01-00-00-00&path="
            + new File(docs, "old.txt").getPath() + "&size=1", new ByteArrayInputStream("x".getBytes())).close();
        // The set has delta type F and two paths: the data folder and a path that does not exist
        // yet, which makes the first run end with a warning.
        MainFrame frame = open(home(tmp, port, "<BackupSet id=\"1\" name=\"Docs\" type=\"Files\" key=\"k\" deltaType=\"F\"><File>" + docs.getPath()
            + "</File><File>" + new File(tmp.getRoot(), "missing") + "</File></BackupSet>"));
        JTree tree = find(frame, JTree.class);
        select(tree, "Docs");
        BackupFolderView times = find(frame.pageArea, BackupFolderView.class);
        // Before any run the list holds two entries: the seeded 2000 time and Current, which the
        // checks after the run place first and last.
        assertEquals(2, times.list.getModel().getSize());
        TaskController button = find(frame.pageArea, TaskController.class);
        edt(() -> button.doClick());
        // The button is disabled while the run is going, and it turning enabled again is the only
        // signal the test has that the run ended.
        assertFalse(button.isEnabled());
        waitUntil(() -> button.isEnabled());
        // The server's index for user demo lists the uploaded file's full path.
        assertTrue(new String(Files.readAllBytes(new File(server, "demo/index.txt").toPath())).contains(new File(docs, "a.txt").getPath()));
        // The new run's time is placed between the 2000 time and Current, making three entries.
        assertEquals(3, times.list.getModel().getSize());
        assertEquals("2000-01-01-00-00-00", times.list.getModel().getElementAt(0).toString());
        assertEquals("Current", times.list.getModel().getElementAt(2).toString());
        // the run's warning about the missing path flags the set, and a run with none clears it
        assertEquals("Docs (warning)", DesktopWindowTest.text(tree, "Docs"));
        // Creating the missing folder removes the cause of the warning before the second run.
        tmp.newFolder("missing");
        edt(() -> button.doClick());
        waitUntil(() -> button.isEnabled());
        assertEquals("Docs", DesktopWindowTest.text(tree, "Docs"));
    }

    @org.junit.Test
    public void deltaChoiceIsSavedForARunWithNoDeltaType() throws Exception
    {
        // The set starts with delta type I, so saving "D" shows up as a change in the file.
        File home = home(tmp, "1", "<BackupSet id=\"1\" name=\"Docs\" type=\"Files\" key=\"k\" deltaType=\"I\"><File>docs</File></BackupSet>");
        MainFrame frame = open(home);
        select(find(frame, JTree.class), "Docs", "In-File Delta");
        SelectionPanel page = (SelectionPanel) frame.pageArea.getComponent(0);
        // Picking an item in the combo is enough: no other action is needed before the settings
        // file holds the new value.
        edt(() -> page.combo.setSelectedItem("D"));
        assertTrue(settings(home).contains("deltaType=\"D\""));
    }

    @org.junit.Test
    public void backupButtonRunsInTheWindowsMode() throws Exception
    {
        // A set with no File elements, whose run has nothing selected.
        MainFrame frame = open(home(tmp, "1", "<BackupSet id=\"1\" name=\"Empty\" type=\"Files\" key=\"k\"/>"));
        select(find(frame, JTree.class), "Empty");
        TaskController button = find(frame.pageArea, TaskController.class);
        edt(() -> button.doClick());
        ProcessHandle[] run = new ProcessHandle[1];
        // Looks for a child process of this JVM whose command line mentions RunBackupSet. A
        // process with no readable command line counts as "" and never matches.
        waitUntil(() -> (run[0] = ProcessHandle.current().children().filter(p -> p.info().commandLine().orElse("").contains("RunBackupSet"))
            .findAny().orElse(null)) != null);
        // its "no files selected" dialog waits for the user, where a console run ends at once
        assertFalse(run[0].onExit().thenApply(p -> true).completeOnTimeout(false, 5, TimeUnit.SECONDS).get());
        // Ending the child ends the run, after which the button must turn enabled again.
        run[0].destroy();
        waitUntil(() -> button.isEnabled());
    }
}
