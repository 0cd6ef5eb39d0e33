package unnamed;

import com.ahsay.obm.ui.UIRes;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Delta page: the set's delta type, I, D or F, used by a run that is given none.
 */
class SelectionPanel extends JPanel
{
    private final BackupSet set;
    final JComboBox combo = new JComboBox(new String[] { "I", "D", "F" });

    SelectionPanel(BackupSet oSet)
    {
        set = oSet;
        combo.setSelectedItem(oSet.getDeltaType());
        combo.addItemListener(new ItemSelectionListener(this));
        add(new JLabel(UIRes.M.getString("T_DELTA_TYPE")));
        add(combo);
    }

    final void onItemSelected()
    {
        set.set("deltaType", (String) combo.getSelectedItem());
        ProfileManager.save(set);
    }
}
