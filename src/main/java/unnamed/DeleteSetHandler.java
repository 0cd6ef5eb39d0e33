package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteSetHandler implements ActionListener
{
    DeleteSetHandler(BackupSetTreePanel panel)
    {
    }

    public final void actionPerformed(ActionEvent e)
    {
        throw new UnsupportedOperationException("issue 9");
    }
}
