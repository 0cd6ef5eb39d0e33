package unnamed;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The backup sets of the window's settings: which pages their types get, and saving a change, which
 * the profile notifier then announces.
 */
class ProfileManager
{
    static ObmContext context;

    static final ArrayList getBackupSets()
    {
        return context.getProfile().getIncludeList();
    }

    /**
     * Every type but the two mail types, whose runs take no delta type (RunBackupSet).
     */
    static final boolean supportsDelta(String type)
    {
        return !"Microsoft Exchange Mail".equals(type) && !"Microsoft Exchange Mail (MAPI)".equals(type);
    }

    /**
     * Every type can be copied to a local folder (SeedLoad).
     */
    static final boolean supportsLocalCopy(String type)
    {
        return true;
    }

    /**
     * The alert ("warning" or "error") that the set's last run recorded, or null.
     */
    static final String getAlertStatus(BackupSet oSet)
    {
        String sStatus = oSet.get("alertStatus");
        return sStatus == null || sStatus.length() == 0 ? null : sStatus;
    }

    /**
     * Saves the settings after the set changed and tells the window; a failure is shown.
     */
    static final void save(BackupSet oSet)
    {
        try
        {
            context.save();
        }
        catch (IOException e)
        {
            showError(e);
        }
        AppManager.profileNotifier.fireEvent(oSet);
    }

    static final void removeBackupSet(BackupSet oSet)
    {
        oSet.getElement().getParentNode().removeChild(oSet.getElement());
        getBackupSets().remove(oSet);
        save(oSet);
    }

    /**
     * Takes the attributes that a run wrote to config.xml (its alert) into the set.
     */
    static final void reloadBackupSet(BackupSet oSet)
    {
        try
        {
            NodeList oNodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(context.getConfigFile()).getElementsByTagName("BackupSet");
            for (int i = 0; i < oNodes.getLength(); i++)
            {
                Element oElement = (Element) oNodes.item(i);
                NamedNodeMap oAttributes = oElement.getAttributes();
                for (int j = 0; oElement.getAttribute("id").equals(oSet.getId()) && j < oAttributes.getLength(); j++)
                {
                    Node oAttribute = oAttributes.item(j);
                    oSet.set(oAttribute.getNodeName(), oAttribute.getNodeValue());
                }
            }
        }
        catch (Exception e)
        {
            showError(e);
        }
        AppManager.profileNotifier.fireEvent(oSet);
    }

    static final void showError(Exception e)
    {
        JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
}
