package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes the focus that the panel gains on to its tree.
 */
class PanelFocusHandler extends FocusAdapter
{
    private final BackupSetTreePanel panel;

    PanelFocusHandler(BackupSetTreePanel panel)
    {
        this.panel = panel;
    }

    public final void focusGained(FocusEvent e)
    {
        panel.tree.requestFocusInWindow();
    }
}
