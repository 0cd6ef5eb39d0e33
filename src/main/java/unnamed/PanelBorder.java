package unnamed;

import javax.swing.border.EmptyBorder;

/**
 * The margin around a panel's content.
 */
class PanelBorder extends EmptyBorder
{
    PanelBorder()
    {
        super(2, 2, 2, 2);
    }
}
