package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import stub.ApplicationHost;

/**
 * What the application spoolers share: the set, its host, and the dump of items into the set's
 * spool folder, in a folder named after the backup type that the dump empties first.
 */
abstract class AppSpooler
{
    protected final ObmContext context;
    protected final BackupSet backupSet;
    protected final String sessionId;
    protected final String backupType;
    protected final BackupSetEvent event;
    protected final ApplicationHost host;

    AppSpooler(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event)
    {
        this.context = context;
        this.backupSet = context.getBackupSetManager().findBackupSetById(backupSetId);
        this.sessionId = sessionId;
        this.backupType = backupType;
        this.event = event;
        this.host = new ApplicationHost(backupSet.get("hostFolder"));
    }

    /**
     * The text of the exception that a spooler throws when its host is not installed.
     */
    protected final String notInstalled(String application)
    {
        return ObmContext.getResources().format("BS_HOST_NOT_INSTALLED", application, backupSet.get("hostFolder"));
    }

    /**
     * Every item of the host when the set takes all mailboxes, else the selected items and files.
     */
    protected final ArrayList getItems()
    {
        if (backupSet.isAllMailboxes())
        {
            return host.listItems();
        }
        ArrayList items = backupSet.getSelectedItems();
        items.addAll(backupSet.getSelectedFiles());
        return items;
    }

    /**
     * Dumps each item into the backup type's folder of the spool folder (the spool folder itself
     * when there is no type).
     */
    protected final void spool(ArrayList items) throws IOException
    {
        File spool = new File(backupSet.getDirectory(), backupSet.getName());
        File dir = backupType == null ? spool : new File(spool, backupType);
        delete(dir);
        dir.mkdirs();
        for (int i = 0; i < items.size(); i++)
        {
            String item = (String) items.get(i);
            event.fireLogInfoEvent(ObmContext.getResources().format("BS_SPOOL_ITEM", item, dir.getPath(), sessionId));
            dump(item, dir);
        }
    }

    /**
     * Dumps one item into the folder; the host's copy of it, unless the application dumps its own way.
     */
    protected void dump(String item, File dir) throws IOException
    {
        host.dump(item, new File(dir, item));
    }

    private static void delete(File file)
    {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
        {
            delete(files[i]);
        }
        file.delete();
    }
}
