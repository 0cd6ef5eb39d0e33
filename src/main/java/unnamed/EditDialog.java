package unnamed;

import javax.swing.JDialog;
import javax.swing.JTextField;

class EditDialog extends JDialog
{
    final JTextField editField = new JTextField();
}
