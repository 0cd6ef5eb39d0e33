package unnamed;

import javax.swing.JDialog;

class JSelectSQLTypeDialog extends JDialog
{
    JSelectSQLTypeDialog(BackupSet backupSet)
    {
        throw new UnsupportedOperationException("issue 7");
    }

    final String getBackupType()
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
