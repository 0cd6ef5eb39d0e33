package unnamed;

import com.ahsay.obc.core.ObcRes;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog that asks for the backup type of a set's run: the types its spooler knows, OK and
 * Cancel. The chosen type is null after Cancel or a closed window.
 */
class JSelectTypeDialog extends JDialog implements ActionListener
{
    private final JComboBox typeBox;
    private final JButton okButton;
    private String backupType = null;

    JSelectTypeDialog(BackupSet backupSet, String[] types)
    {
        super((Frame) null, ObmContext.getResources().format("SELECT_BACKUP_TYPE", backupSet.getName()), true);
        ObcRes res = ObmContext.getResources();
        typeBox = new JComboBox(types);
        okButton = new JButton(res.getMessage("OK"));
        JButton cancelButton = new JButton(res.getMessage("CANCEL"));
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(typeBox, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(null);
    }

    public final void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == okButton)
        {
            backupType = (String) typeBox.getSelectedItem();
        }
        dispose();
    }

    final String getBackupType()
    {
        return backupType;
    }
}
