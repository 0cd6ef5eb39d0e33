package unnamed;

import com.ahsay.obm.ui.UIRes;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * The desktop window: the backup set tree, and beside it the page of the selected node.
 * Start: java MainFrame OBM_HOME [SETTING_HOME]
 */
public class MainFrame extends JFrame
{
    final JPanel pageArea = new JPanel(new BorderLayout());

    /**
     * The page of each node shown so far, kept so that each page registers its listeners once.
     */
    private final HashMap pages = new HashMap();

    MainFrame(ObmContext oContext)
    {
        super(UIRes.M.getString("T_MAIN"));
        ProfileManager.context = oContext;
        JSplitPane oSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new BackupSetTreePanel(this), pageArea);
        oSplit.setDividerLocation(240);
        getContentPane().add(oSplit);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(760, 480);
    }

    /**
     * Shows the page of the node, or none for null.
     */
    final void showPage(ProfileNode oNode)
    {
        pageArea.removeAll();
        if (oNode != null)
        {
            JComponent oPage = (JComponent) pages.get(oNode);
            if (oPage == null)
            {
                oPage = createPage(oNode);
                pages.put(oNode, oPage);
            }
            pageArea.add(oPage);
        }
        pageArea.revalidate();
        pageArea.repaint();
    }

    /**
     * The page of a node; one that no page is written for shows its title alone.
     */
    private final JComponent createPage(ProfileNode oNode)
    {
        ProfileNode oSetNode = oNode.getSetNode();
        BackupSet oSet = oSetNode == null ? null : (BackupSet) oSetNode.getUserObject();
        switch (oNode.getType())
        {
            case 100:
                return new UpdatablePanel(oSet);
            case 200:
                return new SelectionListView(oSet);
            case 601:
                return new TaskPanel(oSet);
            case 603:
                return new SelectionPanel(oSet);
            default:
                return new JLabel(oNode.toString(), JLabel.CENTER);
        }
    }

    public static void main(String[] args)
    {
        try
        {
            if (args.length < 1)
            {
                System.err.println("Usage: java MainFrame [OBM_HOME] [SETTING_HOME]");
                System.exit(-1);
                return;
            }
            String settingHome = (args.length > 1 && !"".equals(args[1])) ? args[1] : ObmCallInterface.getDefaultSettingHome(args[0]);
            UiDefaults.applyUiDefaults();
            final ObmContext oContext = new ObmContext(args[0], settingHome);
            ObmCallInterface.initContext(oContext);
            GlobalSettings.guiMode = true;
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    new MainFrame(oContext).setVisible(true);
                }
            });
        }
        catch (Throwable o)
        {
            o.printStackTrace(System.err);
            System.exit(-1);
        }
    }
}
