package unnamed;

import javax.swing.JToolBar;

class ButtonToolBar extends JToolBar
{
    ButtonToolBar(int orientation)
    {
        super(orientation);
    }
}
