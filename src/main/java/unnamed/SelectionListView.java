/*
 * Shows the set's selected paths in a JList and lets the user remove one with Delete or add one
 * through a dialog. Each cell is drawn by the stock list renderer and then given an icon chosen
 * from the path. Selection and key events reach this panel through ListSelectionForwarder and
 * KeyHandler, which call listSelectionChanged and handleKeyPressed. Every change to the set is
 * followed by reload, which rebuilds the list from the set's current selected files.
 */
package unnamed;

import com.ahsay.obm.ui.UIRes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;

/**
 * The Source page: the set's selected files, each with the icon of its kind. The status line shows
 * the selected path; Delete removes it, Add asks for one more.
 */
class SelectionListView extends JPanel implements CustomItem, ActionListener
{
    private final BackupSet set;
    final JList list = new JList();
    /**
     * A single space rather than an empty string keeps the label one text line tall while nothing
     * is selected, and listSelectionChanged restores it for the same reason.
     */
    final JLabel status = new JLabel(" ");
    final JButton addButton = new JButton(UIRes.M.getString("C_ADD"));

    SelectionListView(BackupSet oSet)
    {
        super(new BorderLayout());
        set = oSet;
        list.setCellRenderer(new DefaultListCellRenderer()
        {
            public Component getListCellRendererComponent(JList oList, Object value, int index, boolean selected, boolean hasFocus)
            {
                // The super call applies the value's text and the selection and focus colours;
                // setIcon then adds the icon. Returning this works because the default renderer is
                // itself a JLabel.
                super.getListCellRendererComponent(oList, value, index, selected, hasFocus);
                setIcon(FileIcons.iconForFile(new File((String) value)));
                return this;
            }
        });
        list.addListSelectionListener(new ListSelectionForwarder(this));
        list.addKeyListener(new KeyHandler(this));
        addButton.addActionListener(this);
        add(addButton, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
        // Runs last, after the parts are laid out, so the list starts filled.
        reload();
    }

    private final void reload()
    {
        // The list gets an array copied at this moment, so later changes to the set show only
        // after another reload.
        list.setListData(set.getSelectedFiles().toArray());
    }

    final void listSelectionChanged(ListSelectionEvent e)
    {
        Object oPath = list.getSelectedValue();
        status.setText(oPath == null ? " " : (String) oPath);
    }

    public final void handleKeyPressed(KeyEvent e)
    {
        Object oPath = list.getSelectedValue();
        // Keys other than Delete, and Delete with nothing selected, leave the set untouched.
        if (e.getKeyCode() != KeyEvent.VK_DELETE || oPath == null)
            return;
        set.removeSelectedFile((String) oPath);
        // The change is saved before the list is rebuilt, so the list never shows a state that has
        // not been saved.
        ProfileManager.save(set);
        reload();
    }

    /**
     * Add: the dialog adds the path that the user gives.
     */
    public final void actionPerformed(ActionEvent e)
    {
        new EditDialog(SwingUtilities.getWindowAncestor(this), set).setVisible(true);
        // Reads the set again once the dialog call returns, to show any path it added.
        reload();
    }
}
