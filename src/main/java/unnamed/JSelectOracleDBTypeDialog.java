package unnamed;

import javax.swing.JDialog;

class JSelectOracleDBTypeDialog extends JDialog
{
    JSelectOracleDBTypeDialog(BackupSet backupSet)
    {
        throw new UnsupportedOperationException("issue 7");
    }

    final String getBackupType()
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
