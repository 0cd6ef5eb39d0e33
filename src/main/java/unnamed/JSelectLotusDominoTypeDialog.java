package unnamed;

import javax.swing.JDialog;

class JSelectLotusDominoTypeDialog extends JDialog
{
    JSelectLotusDominoTypeDialog(BackupSet backupSet)
    {
        throw new UnsupportedOperationException("issue 7");
    }

    final String getBackupType()
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
