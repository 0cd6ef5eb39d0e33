/*
 * STAND-IN: the application hosts that cannot run here (MS SQL Server, Exchange Server, Exchange
 * Mail and MAPI, Oracle, Lotus Notes, Lotus Domino, Windows System State). A host is a folder
 * (the set's hostFolder setting) holding one file or folder per database, mailbox or item; a dump
 * copies the named item. A missing folder is a host that is not installed.
 */
package stub;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

public class ApplicationHost
{
    private final File folder;

    public ApplicationHost(String folder)
    {
        this.folder = folder == null ? null : new File(folder);
    }

    public final boolean isInstalled()
    {
        return folder != null && folder.isDirectory();
    }

    /**
     * The names of every item of the host, sorted.
     */
    public final ArrayList listItems()
    {
        String[] names = folder.list();
        Arrays.sort(names);
        return new ArrayList(Arrays.asList(names));
    }

    /**
     * Copies the item, a file or a folder with all below it, to the target.
     */
    public final void dump(String item, File target) throws IOException
    {
        copy(new File(folder, item), target);
    }

    private static void copy(File from, File to) throws IOException
    {
        if (!from.exists())
        {
            throw new FileNotFoundException("No item '" + from.getName() + "' on the host");
        }
        if (from.isDirectory())
        {
            to.mkdirs();
            String[] names = from.list();
            for (int i = 0; i < names.length; i++)
            {
                copy(new File(from, names[i]), new File(to, names[i]));
            }
        }
        else
        {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
