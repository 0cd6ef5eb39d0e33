/*
 * Wraps a config element and exposes each setting as a string attribute through get, so a missing
 * setting reads as null. Changes go straight into the element, and so into the document that owns
 * it; nothing is written to disk here. File and Item lists are found afresh on each call among all
 * descendants with that tag, not only direct children.
 */
package unnamed;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One backup set of the settings, read from and written to its BackupSet element of config.xml.
 * Its selected files are the File children, its selected items (databases, mailboxes) the Item
 * children.
 */
class BackupSet
{
    private final Element element;

    BackupSet(Element element)
    {
        this.element = element;
    }

    final Element getElement()
    {
        return element;
    }

    /**
     * An attribute's value, or null when the element does not have it.
     */
    final String get(String name)
    {
        // Checked first because DOM getAttribute gives an empty string for a missing attribute,
        // which would hide the difference.
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    final void set(String name, String value)
    {
        element.setAttribute(name, value);
    }

    public final String getId()
    {
        return get("id");
    }

    public final String getName()
    {
        return get("name");
    }

    public final String getAppType()
    {
        return get("type");
    }

    public final String getPath()
    {
        return get("path");
    }

    public final String getDirectory()
    {
        return get("directory");
    }

    public final String getKey()
    {
        return get("key");
    }

    public final String getDeltaType()
    {
        return get("deltaType");
    }

    public final String getUser()
    {
        return get("user");
    }

    public final String getPassword()
    {
        return get("password");
    }

    public final String getHost()
    {
        return get("host");
    }

    public final String getPort()
    {
        return get("port");
    }

    public final String getSid()
    {
        return get("sid");
    }

    public final String getOsUser()
    {
        return get("osUser");
    }

    public final boolean isAllMailboxes()
    {
        // Only the exact text Y counts; y, yes or a missing attribute is false.
        return "Y".equals(get("allMailboxes"));
    }

    public final ArrayList getSelectedFiles()
    {
        return texts("File");
    }

    public final ArrayList getSelectedItems()
    {
        return texts("Item");
    }

    private final ArrayList texts(String tag)
    {
        ArrayList list = new ArrayList();
        NodeList nodes = element.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++)
        {
            // Trimmed so indentation whitespace in the XML stays out of paths. The list is new on
            // each call, so callers may add to it.
            list.add(nodes.item(i).getTextContent().trim());
        }
        return list;
    }

    final void addSelectedFile(String path)
    {
        Element file = element.getOwnerDocument().createElement("File");
        // Stored as given; readers and removeSelectedFile compare the trimmed text.
        file.setTextContent(path);
        element.appendChild(file);
    }

    final void removeSelectedFile(String path)
    {
        NodeList nodes = element.getElementsByTagName("File");
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);
            if (path.equals(node.getTextContent().trim()))
            {
                element.removeChild(node);
                // Only the first match goes. Returning at once also avoids walking the live
                // NodeList after it shrank.
                return;
            }
        }
    }

    public final String toString()
    {
        return getName();
    }
}
