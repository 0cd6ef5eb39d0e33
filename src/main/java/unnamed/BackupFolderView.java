package unnamed;

import javax.swing.JPanel;

class BackupFolderView extends JPanel
{
}
