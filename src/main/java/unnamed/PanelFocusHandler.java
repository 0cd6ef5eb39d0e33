package unnamed;

import java.awt.event.FocusAdapter;

class PanelFocusHandler extends FocusAdapter
{
    PanelFocusHandler(BackupSetTreePanel panel)
    {
    }
}
