/*
 * Collects one path in a modal dialog; OK or Enter adds the trimmed text to the backup set, saves
 * the set and closes the dialog.
 */
package unnamed;

import com.ahsay.obm.ui.UIRes;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * The Source page's Add dialog: OK adds the path typed in the edit field, which takes the focus
 * whenever the dialog gains it, to the set.
 */
class EditDialog extends JDialog implements ActionListener
{
    final JTextField editField = new JTextField(30);
    final JButton okButton = new JButton(UIRes.M.getString("C_OK"));
    private final BackupSet set;

    EditDialog(Window owner, BackupSet oSet)
    {
        // Application modal: the program's other windows are blocked until dispose.
        super(owner, UIRes.M.getString("T_ADD_PATH"), ModalityType.APPLICATION_MODAL);
        set = oSet;
        JComponent oContent = (JComponent) getContentPane();
        // The content pane must be focusable, or the focus listener added next would never be told
        // of focus.
        oContent.setFocusable(true);
        oContent.addFocusListener(new FocusRequester(this));
        oContent.add(editField, BorderLayout.CENTER);
        oContent.add(okButton, BorderLayout.EAST);
        okButton.addActionListener(this);
        editField.addActionListener(this);
        // Sizing comes first, so the dialog is centred on its owner at its final size.
        pack();
        setLocationRelativeTo(owner);
    }

    public final void actionPerformed(ActionEvent e)
    {
        // Blank or all-space input adds nothing to the set, but the dialog still closes.
        String sPath = editField.getText().trim();
        if (sPath.length() > 0)
        {
            set.addSelectedFile(sPath);
            ProfileManager.save(set);
        }
        dispose();
    }
}
