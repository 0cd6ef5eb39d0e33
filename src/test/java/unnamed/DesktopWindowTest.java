/*
 * Opens the desktop window through MainFrame.main on a home folder whose settings/config.xml the
 * tests write, then checks the backup set tree and its page nodes. It also checks the labels the
 * tree renders and what the window saves back to the settings. The static helpers here are shared
 * with DesktopPagesTest: home and settings write and read the config, open finds the showing
 * frame, and find searches components. node and select walk the tree by titles, and text reads the
 * renderer's label. Swing state is changed and read on the event dispatch thread through edt.
 * Every window is disposed after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * The desktop window and its backup set tree, opened through MainFrame.main.
 */
public class DesktopWindowTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * An OBM_HOME whose settings hold the given elements.
     */
    static File home(TemporaryFolder tmp, String port, String elements) throws Exception
    {
        // A new folder per call, so two homes in one test never share settings.
        File home = tmp.newFolder();
        new File(home, "settings").mkdirs();
        // An English locale, an http server at localhost on the given port, and one profile for
        // user demo, followed by the caller's elements exactly as given.
        Files.write(new File(home, "settings/config.xml").toPath(), ("<Settings locale=\"en\"><Server protocol=\"http\" host=\"localhost:" + port
            + "\"/><Profile name=\"P\" user=\"demo\" path=\"p\"/>" + elements + "</Settings>").getBytes("UTF-8"));
        return home;
    }

    static String settings(File home) throws Exception
    {
        return new String(Files.readAllBytes(new File(home, "settings/config.xml").toPath()), "UTF-8");
    }

    static MainFrame open(File home) throws Exception
    {
        // The window is started through main with the home path, the same way a user launches it.
        MainFrame.main(new String[] { home.getPath() });
        Frame[] frames = Frame.getFrames();
        // Searches from the newest frame back to the oldest for a showing MainFrame, because
        // disposed frames from earlier tests can still be listed. If none is showing, the index
        // drops below zero and the array access throws.
        int i = frames.length - 1;
        while (!(frames[i] instanceof MainFrame && frames[i].isShowing()))
            i--;
        return (MainFrame) frames[i];
    }

    static void edt(Runnable r) throws Exception
    {
        // invokeAndWait blocks until the task has run on the event thread, and an exception thrown
        // by the task reaches the caller wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }

    static <T> T find(Container c, Class<T> type)
    {
        // Depth-first in component order: a direct child that matches wins before its own children
        // are searched, and null means no match anywhere.
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child))
                return type.cast(child);
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * The node under the root reached by these titles.
     */
    static ProfileNode node(JTree tree, String... titles)
    {
        // With no titles the root itself is returned. Each title picks the first child whose text
        // equals it, and a title that matches nothing leaves the walk at the current node.
        ProfileNode node = (ProfileNode) tree.getModel().getRoot();
        for (String title : titles)
        {
            for (int i = 0; i < node.getChildCount(); i++)
            {
                if (title.equals(node.getChildAt(i).toString()))
                {
                    node = (ProfileNode) node.getChildAt(i);
                    break;
                }
            }
        }
        return node;
    }

    static void select(JTree tree, String... titles) throws Exception
    {
        // Selecting the path fires the tree's selection handling, which is what puts the page into
        // pageArea.
        edt(() -> tree.setSelectionPath(new TreePath(node(tree, titles).getPath())));
    }

    static List<String> children(ProfileNode node)
    {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < node.getChildCount(); i++)
            list.add(node.getChildAt(i).toString());
        return list;
    }

    /**
     * The text that the tree shows for the set's node.
     */
    static String text(JTree tree, String set) throws Exception
    {
        String[] text = new String[1];
        // Renders the set's node as an unselected, collapsed, non-leaf row 1 and reads the label
        // text, which carries any status suffix such as "(error)".
        edt(() -> text[0] = ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node(tree, set), false, false, false, 1, false)).getText());
        return text[0];
    }

    @After
    public void close() throws Exception
    {
        // Disposes dialogs as well as frames, so message boxes from one test cannot be found by
        // the next.
        edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    @org.junit.Test
    public void windowShowsEachSetWithItsPages() throws Exception
    {
        // Reads the "example" home relative to the working folder; its settings hold 11 sets, with
        // MyFiles and Empty first.
        JTree tree = find(open(new File("example")), JTree.class);
        assertEquals(11, children(node(tree)).size());
        assertEquals(List.of("MyFiles", "Empty"), children(node(tree)).subList(0, 2));
        assertEquals(List.of("Source", "Backup Schedule", "Filter", "Command Line Tool", "Settings", "Encryption", "Retention Policy",
            "Extra Options", "In-File Delta", "Local Copy"), children(node(tree, "MyFiles")));
        // The first set starts expanded and the second starts collapsed.
        assertTrue(tree.isExpanded(new TreePath(node(tree, "MyFiles").getPath())));
        assertFalse(tree.isExpanded(new TreePath(node(tree, "Empty").getPath())));
    }

    @org.junit.Test
    public void pagesFollowTheTypeTheSettingsAndTheAlert() throws Exception
    {
        // scheduleHidden="Y" drops Backup Schedule from the Files set. The MySQL set has no Filter
        // page, the Exchange Mail set has no In-File Delta page, and alertStatus adds a suffix to
        // the label.
        JTree tree = find(open(home(tmp, "1", "<Ui scheduleHidden=\"Y\"/>"
            + "<BackupSet id=\"1\" name=\"Docs\" type=\"Files\" alertStatus=\"error\"/><BackupSet id=\"2\" name=\"Db\" type=\"MySQL\"/>"
            + "<BackupSet id=\"3\" name=\"Mail\" type=\"Microsoft Exchange Mail\"/>")), JTree.class);
        assertEquals(List.of("Source", "Filter", "Command Line Tool", "Settings", "Encryption", "Retention Policy", "Extra Options",
            "In-File Delta", "Local Copy"), children(node(tree, "Docs")));
        assertFalse(children(node(tree, "Db")).contains("Filter"));
        assertFalse(children(node(tree, "Mail")).contains("In-File Delta"));
        assertEquals("Docs (error)", text(tree, "Docs"));
        assertEquals("Db", text(tree, "Db"));
    }

    @org.junit.Test
    public void selectingShowsThePageAndDeleteRemovesTheSet() throws Exception
    {
        File home = home(tmp, "1", "<BackupSet id=\"1\" name=\"Docs\" type=\"Files\"><File>docs</File></BackupSet><BackupSet id=\"2\" name=\"Old\" type=\"Files\"/>");
        MainFrame frame = open(home);
        JTree tree = find(frame, JTree.class);
        select(tree, "Docs", "Source");
        assertTrue(frame.pageArea.getComponent(0) instanceof SelectionListView);
        select(tree, "Docs", "Backup Schedule");
        // The schedule page is just a label showing the page title.
        assertEquals("Backup Schedule", ((JLabel) frame.pageArea.getComponent(0)).getText());
        select(tree, "Old", "Filter");
        // Deleting from one of Old's pages removes the whole set from the tree, the page area and
        // the saved settings.
        edt(() -> find(frame, ToolButton.class).doClick());
        assertEquals(List.of("Docs"), children(node(tree)));
        assertEquals(0, frame.pageArea.getComponentCount());
        assertFalse(settings(home).contains("Old"));
        // Closing and reopening from the same home proves the deletion was written, not just
        // shown.
        close();
        assertEquals(List.of("Docs"), children(node(find(open(home), JTree.class))));
    }

    @org.junit.Test
    public void settingsWithNoSetTellTheUser() throws Exception
    {
        MainFrame frame = open(home(tmp, "1", ""));
        // With no sets the root has no children, and a message box is shown instead.
        assertEquals(0, node(find(frame, JTree.class)).getChildCount());
        String[] message = new String[1];
        edt(() -> {
            // Reads the message of whichever showing window holds a JOptionPane.
            for (Window w : Window.getWindows())
                if (w.isShowing() && find(w, JOptionPane.class) != null)
                    message[0] = (String) find(w, JOptionPane.class).getMessage();
        });
        assertEquals("There is no backup set in the settings.", message[0]);
    }
}
