package unnamed;

import com.ahsay.obm.ui.UIRes;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * The Encrypt page: a check box that turns the key options on and off, once the page is active.
 */
class TaskPanel extends JPanel
{
    boolean active;
    Options options;
    final JCheckBox checkBox = new JCheckBox(UIRes.M.getString("C_ENCRYPT"));

    TaskPanel(BackupSet oSet)
    {
        super(new BorderLayout());
        options = new Options(oSet.getKey());
        checkBox.setSelected(oSet.getKey() != null && oSet.getKey().length() > 0);
        options.setEnabledState(checkBox.isSelected());
        checkBox.addItemListener(new CheckBoxStateListener(this));
        add(checkBox, BorderLayout.NORTH);
        add(options, BorderLayout.CENTER);
        active = true;
    }

    /**
     * The key options: the set's encryption key, shown masked.
     */
    static final class Options extends JPanel
    {
        Options(String sKey)
        {
            JPasswordField oKey = new JPasswordField(sKey, 20);
            oKey.setEditable(false);
            add(new JLabel(UIRes.M.getString("T_KEY")));
            add(oKey);
        }

        final void setEnabledState(boolean enabled)
        {
            for (int i = 0; i < getComponentCount(); i++)
            {
                getComponent(i).setEnabled(enabled);
            }
        }
    }
}
