package unnamed;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JToolBar;

class TitledPanel extends JPanel
{
    TitledPanel(Icon icon, String title)
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final void addToolBar(JToolBar toolBar)
    {
        throw new UnsupportedOperationException("issue 9");
    }
}
