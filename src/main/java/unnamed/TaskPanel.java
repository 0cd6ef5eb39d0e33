package unnamed;

import javax.swing.JPanel;

class TaskPanel extends JPanel
{
    boolean active;
    Options options;

    static final class Options
    {
        final void setEnabledState(boolean enabled)
        {
            throw new UnsupportedOperationException("issue 10");
        }
    }
}
