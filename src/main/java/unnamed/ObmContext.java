package unnamed;

import com.ahsay.obc.core.ObcRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The settings of one installation: SETTING_HOME/config.xml, its profile, server and backup sets.
 */
class ObmContext
{
    private static final MessageBundle messageBundle = new MessageBundle();

    private final String obmHome;
    private final File settingHome;
    private final Document document;
    private final BackupProfile profile = new BackupProfile();
    private final BackupSetManager backupSetManager = new BackupSetManager(this);

    public ObmContext(String obmHome) throws IOException, ParserConfigurationException, SAXException
    {
        this(obmHome, ObmCallInterface.getDefaultSettingHome(obmHome));
    }

    public ObmContext(String obmHome, String settingHome) throws IOException, ParserConfigurationException, SAXException
    {
        this.obmHome = obmHome;
        this.settingHome = new File(settingHome);
        document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(getConfigFile());
        Element p = element("Profile");
        profile.setName(p.getAttribute("name"));
        profile.setPath(p.getAttribute("path"));
        profile.setUser(p.getAttribute("user"));
        profile.setOracleEnabledFlag(p.getAttribute("oracleEnabled"));
    }

    /**
     * The first element of the settings with this tag; one the file lacks is added empty.
     */
    final Element element(String tag)
    {
        Element root = document.getDocumentElement();
        if (root.getElementsByTagName(tag).getLength() == 0)
        {
            root.appendChild(document.createElement(tag));
        }
        return (Element) root.getElementsByTagName(tag).item(0);
    }

    final File getConfigFile()
    {
        return new File(settingHome, "config.xml");
    }

    final Document getDocument()
    {
        return document;
    }

    final String getObmHome()
    {
        return obmHome;
    }

    final File getSettingHome()
    {
        return settingHome;
    }

    /**
     * Writes the settings, with every change made to them, back to config.xml as they were read (a
     * declaration line, then the document with its own spacing); the file is replaced whole, so a
     * program reading it meanwhile reads the old or the new settings.
     */
    final synchronized void save() throws IOException
    {
        try
        {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            File temp = new File(settingHome, "config.xml.tmp");
            Writer w = new OutputStreamWriter(new FileOutputStream(temp), "UTF-8");
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            t.transform(new DOMSource(document), new StreamResult(w));
            w.write("\n");
            w.close();
            Files.move(temp.toPath(), getConfigFile().toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        catch (Exception e)
        {
            throw new IOException(e.getMessage());
        }
    }

    public final BackupSetManager getBackupSetManager()
    {
        return backupSetManager;
    }

    public final BackupProfile getProfile()
    {
        return profile;
    }

    public final Settings getSettings()
    {
        return new Settings();
    }

    public final ServerInfo getServerInfo()
    {
        return new ServerInfo();
    }

    public static final MessageBundle getMessageBundle()
    {
        return messageBundle;
    }

    public static final ObcRes getResources()
    {
        return messageBundle;
    }

    /**
     * The attributes of the root Settings element.
     */
    final class Settings
    {
        final Locale getLocale()
        {
            String locale = document.getDocumentElement().getAttribute("locale");
            return "".equals(locale) ? Locale.getDefault() : Locale.forLanguageTag(locale);
        }
    }

    /**
     * The Server element: the protocol and the host (with its port) that requests go to.
     */
    final class ServerInfo
    {
        final String getProtocol()
        {
            return element("Server").getAttribute("protocol");
        }

        final String getHost()
        {
            return element("Server").getAttribute("host");
        }

        /**
         * protocol://host, the start of every request's address.
         */
        final String getUrl()
        {
            return new StringBuffer().append(getProtocol()).append("://").append(getHost()).toString();
        }
    }
}
