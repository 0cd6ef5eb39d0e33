package unnamed;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Looks the backup sets of the settings up; they are held in the profile's include list.
 */
class BackupSetManager
{
    private final ObmContext context;

    BackupSetManager(ObmContext context)
    {
        this.context = context;
    }

    /**
     * Fills the profile's include list with one BackupSet for each BackupSet element.
     */
    public final void loadBackupSets()
    {
        ArrayList list = new ArrayList();
        NodeList nodes = context.getDocument().getDocumentElement().getElementsByTagName("BackupSet");
        for (int i = 0; i < nodes.getLength(); i++)
        {
            list.add(new BackupSet((Element) nodes.item(i)));
        }
        context.getProfile().setIncludeList(list);
    }

    /**
     * Prints the id, name and type of each backup set, one line each.
     */
    public final void listBackupSets()
    {
        ArrayList list = context.getProfile().getIncludeList();
        for (int i = 0; i < list.size(); i++)
        {
            BackupSet set = (BackupSet) list.get(i);
            System.out.println(new StringBuffer().append(set.getId()).append(" ").append(set.getName()).append(" ").append(set.getAppType()).toString());
        }
    }

    public final BackupSet findBackupSetByName(String name)
    {
        return context.getProfile().findByName(name);
    }

    public final BackupSet findBackupSetById(String id)
    {
        ArrayList list = context.getProfile().getIncludeList();
        for (int i = 0; i < list.size(); i++)
        {
            BackupSet set = (BackupSet) list.get(i);
            if (set.getId().equals(id))
            {
                return set;
            }
        }
        return null;
    }

    /**
     * The look-up by name, for a caller that was given a name where an id was expected.
     */
    public final BackupSet getFallbackBackupSet(String name)
    {
        return findBackupSetByName(name);
    }
}
