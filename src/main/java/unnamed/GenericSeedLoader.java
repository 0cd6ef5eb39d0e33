/*
 * Seeds one backup set into a local folder. run finds the set and builds its file tree, then
 * writes each file entry as a backup record through a BackupSetFileSystem rooted at the output
 * folder, with log events at start and end. A stop listener is registered only while run works,
 * and it sets a flag that the file loop checks. Subclasses change what is seeded by overriding
 * getSources or buildTree.
 */
package unnamed;

import com.ahsay.afc.lotus.LotusExpt;
import com.ahsay.afc.microsoft.MSExMessageExpt;
import com.ahsay.afc.microsoft.MSExchangeExpt;
import com.ahsay.afc.microsoft.SQLServerExpt;
import com.ahsay.afc.microsoft.SystemStateExpt;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Writes one backup set's files into a local folder, as a backup would send them: each file as a
 * backup file under the time the seed starts, through BackupSetFileSystem. A stop request ends the
 * seed after the file being written, which is then left out.
 */
class GenericSeedLoader
{
    protected final ObmContext context;
    private final String backupSetId;
    private final String outputDir;
    protected final BackupSetEvent event;
    private boolean stopped = false;

    private final BackupSetEventListener stopListener = new BackupSetEventAdapter()
    {
        public final void onStopRequested(EventMessage message)
        {
            stopped = true;
        }
    };

    GenericSeedLoader(ObmContext context, String backupSetId, String outputDir, BackupSetEvent event)
    {
        this.context = context;
        this.backupSetId = backupSetId;
        this.outputDir = outputDir;
        this.event = event;
    }

    /**
     * The paths this loader seeds: the set's selected files.
     */
    protected ArrayList getSources(BackupSet backupSet)
    {
        return backupSet.getSelectedFiles();
    }

    /**
     * The tree of the files this loader seeds: those under its sources.
     */
    protected FileTreeBuilder buildTree(BackupSet backupSet) throws IOException
    {
        // This builder only supplies the null file set, so FileTreeNode.addEntry records entries
        // in no file set. The tree returned is a fresh root node named ROOT.
        return new FileTreeBuilder(null, backupSet.getName()).buildTree(getSources(backupSet), event);
    }

    public void run() throws IOException, SeedException, LotusExpt, MSExMessageExpt, MSExchangeExpt, SQLServerExpt.SQLServerNotInstalled, SystemStateExpt.SystemStateNotAvailable, SQLException
    {
        BackupSet backupSet = context.getBackupSetManager().findBackupSetById(backupSetId);
        if (backupSet == null)
        {
            throw new SeedException("Cannot find Backup Set '" + backupSetId + "'");
        }
        // One session id serves as the backup time of every record in this seed.
        String backupTime = ObmCallInterface.generateSessionId();
        event.fireLogInfoEvent(ObmContext.getResources().format("SEED_START", backupSet.getName(), outputDir));

        // Reset before the listener is added, so a stop from an earlier run does not end this one
        // at once.
        stopped = false;
        event.addListener(stopListener);
        BackupSetFileSystem fs = new BackupSetFileSystem(new File(outputDir), 10);
        int count = 0;
        try
        {
            // collectEntries lists a node's own files before it descends into each child folder in
            // turn.
            ArrayList entries = buildTree(backupSet).collectEntries(new ArrayList());
            for (int i = 0; i < entries.size() && !stopped; i++)
            {
                FileTreeEntry entry = (FileTreeEntry) entries.get(i);
                File file = entry.getFile();
                FileRecord record = new FileRecord("F", backupTime, entry.getName(), "", 0, "", false, "",
                    FileRecord.HEADER_SIZE, file.length(), "", "", file.lastModified());
                BackupFileStream in = new BackupFileStream(file, backupSet.getKey());
                try
                {
                    fs.writeFileFromStream(outputDir, entry.getName(), record, in, event, ObmContext.getResources());
                }
                finally
                {
                    in.close();
                }
                // Counts only the records the file system marked written, so a file it did not
                // finish adds nothing.
                count += record.isWritten() ? 1 : 0;
            }
        }
        finally
        {
            // Shuts the file system down and removes the listener even when a write throws.
            fs.shutdown();
            event.removeListener(stopListener);
        }
        // A stop during the last file's write ends the loop normally but still reports
        // SEED_STOPPED, because stopped stays true.
        event.fireLogInfoEvent(ObmContext.getResources().format(stopped ? "SEED_STOPPED" : "SEED_END", backupSet.getName(),
            Integer.toString(count)));
    }
}
