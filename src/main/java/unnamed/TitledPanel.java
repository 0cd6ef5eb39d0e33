package unnamed;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * A panel with a header holding its icon, its title and any toolbar; what is added goes below.
 */
class TitledPanel extends JPanel
{
    private final JPanel header = new JPanel(new BorderLayout());

    TitledPanel(Icon icon, String title)
    {
        super(new BorderLayout());
        header.add(new JLabel(title, icon, JLabel.LEFT), BorderLayout.CENTER);
        add(header, BorderLayout.NORTH);
    }

    final void addToolBar(JToolBar toolBar)
    {
        header.add(toolBar, BorderLayout.EAST);
    }
}
