package unnamed;

import javax.swing.JToolBar;

/**
 * A toolbar of buttons that stays in its panel.
 */
class ButtonToolBar extends JToolBar
{
    ButtonToolBar(int orientation)
    {
        super(orientation);
        setFloatable(false);
    }
}
