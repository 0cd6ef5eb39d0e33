package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The records of one folder of a backup set file system: the files and folders directly in it.
 * They are kept, one header each, in the index file of the folder named by the hash of the
 * folder's path; the backup file of each record lies beside it.
 */
class FileSystemItem
{
    static final String INDEX = "index";

    private final BackupSetFileSystem fs;
    private final String dir;
    private final String key;
    private final File folder;
    private final ArrayList records = new ArrayList();
    private boolean modified = false;
    private boolean currentRecorded = false;

    /** How many writers hold this item; the queue writes it out only when none does. */
    int users = 0;

    /**
     * The item of the folder key in the file system directory dir, with the records already on disk.
     */
    FileSystemItem(BackupSetFileSystem fs, String dir, String key) throws IOException
    {
        this.fs = fs;
        this.dir = dir;
        this.key = key;
        folder = new File(dir, BackupSetFileSystem.getHexHash(fs, key));
        File index = new File(folder, INDEX);
        if (index.exists())
        {
            DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(index)));
            try
            {
                byte[] header = new byte[FileRecord.HEADER_SIZE];
                for (long n = index.length() / FileRecord.HEADER_SIZE; n > 0; n--)
                {
                    in.readFully(header);
                    FileRecord record = FileRecord.readHeader(header);
                    record.setWritten(true);
                    records.add(record);
                }
            }
            catch (InvalidFileException e)
            {
                throw new IOException("Damaged index '" + index + "': " + e.getMessage());
            }
            finally
            {
                in.close();
            }
        }
    }

    final boolean isFor(String dir, String key)
    {
        return this.dir.equals(dir) && (this.key == null ? key == null : this.key.equals(key));
    }

    final boolean containsRecord(String name, String type, String attribute)
    {
        return indexOf(name, type, attribute) >= 0;
    }

    private final int indexOf(String name, String type, String attribute)
    {
        for (int i = 0; i < records.size(); i++)
        {
            FileRecord record = (FileRecord) records.get(i);
            if (record.getName().equals(name) && record.getType().equals(type) && record.getAttribute().equals(attribute))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds the record in place of one of the same name, type and attribute. A record that is not
     * virtual gets its backup file in this item's folder.
     */
    final void putRecord(FileRecord record) throws IOException
    {
        int i = indexOf(record.getName(), record.getType(), record.getAttribute());
        if (i >= 0)
        {
            records.remove(i);
        }
        if (!record.isVirtual())
        {
            record.setFile(new File(folder, BackupSetFileSystem.getFileNameFor(fs, record.getName(), record.getType(),
                record.getAttribute())));
        }
        records.add(record);
        modified = true;
    }

    final boolean isCurrentRecorded()
    {
        return currentRecorded;
    }

    final void setCurrentRecorded(boolean recorded)
    {
        currentRecorded = recorded;
    }

    final void setModified(boolean modified)
    {
        this.modified = modified;
    }

    /**
     * Writes the index when the records changed: the folders, and the files whose backup file was
     * written in full.
     */
    final void save() throws IOException
    {
        if (!modified)
        {
            return;
        }
        folder.mkdirs();
        OutputStream out = new BufferedOutputStream(new FileOutputStream(new File(folder, INDEX)));
        try
        {
            for (int i = 0; i < records.size(); i++)
            {
                FileRecord record = (FileRecord) records.get(i);
                if (record.isVirtual() || record.isWritten())
                {
                    out.write(record.getHeader());
                }
            }
        }
        finally
        {
            out.close();
        }
        modified = false;
    }
}
