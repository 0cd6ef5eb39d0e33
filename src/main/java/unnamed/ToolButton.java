package unnamed;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A toolbar button showing an icon, its text in the tooltip.
 */
class ToolButton extends JButton
{
    ToolButton(Icon icon)
    {
        super(icon);
    }
}
