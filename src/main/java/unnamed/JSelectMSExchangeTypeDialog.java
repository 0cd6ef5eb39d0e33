package unnamed;

import javax.swing.JDialog;

class JSelectMSExchangeTypeDialog extends JDialog
{
    JSelectMSExchangeTypeDialog(BackupSet backupSet)
    {
        throw new UnsupportedOperationException("issue 7");
    }

    final String getBackupType()
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
