package unnamed;

import javax.swing.JPanel;

class SelectionPanel extends JPanel
{
    final void onItemSelected()
    {
        throw new UnsupportedOperationException("issue 10");
    }
}
