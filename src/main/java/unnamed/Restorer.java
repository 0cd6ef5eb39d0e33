package unnamed;

import java.awt.Dialog;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Restores the selected entry (a file, or every file under a folder) as it stood at the backup
 * time: gets each backup file from the server into the account-id folder, then decrypts them all
 * into the destination through a ListProcessor.
 */
class Restorer
{
    private final ObmContext oContext;
    private final SelectedData oSelected;
    private final String sAccountId;
    private final RestoreListener oListener;
    private final Dialog oParent;

    Restorer(ObmContext context, SelectedData selected, String accountName, String accountId, RestoreListener listener, Dialog parent)
    {
        oContext = context;
        oSelected = selected;
        sAccountId = accountId;
        oListener = listener;
        oParent = parent;
    }

    final void restore() throws IOException, RestoreException
    {
        FileEntry oEntry = oSelected.getEntry();
        BackupSet oSet = oContext.getBackupSetManager().findBackupSetById(oEntry.getSet());
        if (oSet == null)
        {
            throw new RestoreException(ObmContext.getMessageBundle().format("RS_NO_BACKUP_SET", oEntry.getSet()));
        }
        FileEntryList oFiles = new FileEntryList();
        collect(oEntry, oEntry.getName(), oFiles);
        if (oFiles.size() == 0)
        {
            throw new RestoreException(ObmContext.getMessageBundle().format("RS_NOTHING_TO_RESTORE", oEntry.getPath(), oSelected.getBackupTime()));
        }
        File oAccountDir = new File(sAccountId);
        FileEntryList oRestored = new FileEntryList();
        for (int i = 0; i < oFiles.size(); i++)
        {
            FileEntry oFile = oFiles.getEntry(i);
            RestoreRequest oRequest = new RestoreRequest("GetFile", oContext);
            oRequest.addParameter("set", oFile.getSet());
            oRequest.addParameter("path", oFile.getPath());
            oRequest.addParameter("time", oSelected.getBackupTime());
            File oBackupFile = new File(oAccountDir, oFile.getName());
            oBackupFile.getParentFile().mkdirs();
            InputStream oIn = oRequest.send();
            try
            {
                Files.copy(oIn, oBackupFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            finally
            {
                oIn.close();
            }
            // the version got may be older than the listed one: its own header gives its size
            oRestored.add(new FileEntry(oFile.getName(), oFile.getPath(), oFile.getType(), readTotalSize(oBackupFile, oFile.getSize()), oFile.getSet(), oBackupFile));
        }
        new ListProcessor(oRestored, oSet.getKey(), oAccountDir, new File(oSelected.getDestination()), oListener, oParent, new KeyHolder(oSet.getKey())).run();
    }

    /**
     * Adds the files of the entry that have a backup at or before the backup time, each named by
     * its path below the selected entry's parent.
     */
    private final void collect(FileEntry entry, String name, FileEntryList files) throws IOException, RestoreException
    {
        if ("D".equals(entry.getType()))
        {
            FileEntryList oList = RestoreUtil.listFiles(oContext, entry.getPath());
            for (int i = 0; i < oList.size(); i++)
            {
                collect(oList.getEntry(i), name + File.separator + oList.getEntry(i).getName(), files);
            }
            return;
        }
        DataSetList oTimes = RestoreUtil.listDataSets(new SelectedData(oContext, entry));
        if (oTimes.size() > 0 && oTimes.getDataSet(0).getName().compareTo(oSelected.getBackupTime()) <= 0)
        {
            files.add(new FileEntry(name, entry.getPath(), entry.getType(), entry.getSize(), entry.getSet(), null));
        }
    }

    /**
     * The original size that the backup file's header records; for a damaged header the listed
     * size, as the ListProcessor reports the damage.
     */
    private static final String readTotalSize(File file, String listedSize) throws IOException
    {
        byte[] oHeader = new byte[FileRecord.HEADER_SIZE];
        DataInputStream oIn = new DataInputStream(new FileInputStream(file));
        try
        {
            oIn.readFully(oHeader);
            return Long.toString(FileRecord.readHeader(oHeader).getTotalSize());
        }
        catch (InvalidFileException e)
        {
            return listedSize;
        }
        finally
        {
            oIn.close();
        }
    }
}
