package unnamed;

import javax.swing.Icon;
import javax.swing.JButton;

class ToolButton extends JButton
{
    ToolButton(Icon icon)
    {
        super(icon);
    }
}
