package unnamed;

import javax.swing.border.EmptyBorder;

class PanelBorder extends EmptyBorder
{
    PanelBorder()
    {
        super(0, 0, 0, 0);
    }
}
