package unnamed;

import javax.swing.JPanel;

class UpdatablePanel extends JPanel
{
    final void update()
    {
        throw new UnsupportedOperationException("issue 10");
    }
}
