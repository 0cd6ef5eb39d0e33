package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A set of (parent path, name) entries kept in the file NAME.aft of a folder. Each entry is
 * appended to the file and remembers the offset it was written at, so a set opened again holds
 * the entries of the earlier runs.
 */
class LogFileSet
{
    private File file;
    private RandomAccessFile raf;
    private ArrayList entries = new ArrayList();

    LogFileSet(File dir, String name)
    {
        file = new File(dir, name + ".aft");
    }

    /**
     * Reads the entries already in the file, then opens it for appending.
     */
    final void open() throws IOException
    {
        file.getAbsoluteFile().getParentFile().mkdirs();
        entries.clear();
        if (file.exists())
        {
            byte[] data = Files.readAllBytes(file.toPath());
            ByteArrayInputStream bytes = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(bytes);
            while (bytes.available() > 0)
            {
                long offset = data.length - bytes.available();
                entries.add(new LogEntry(in.readUTF(), in.readUTF(), offset));
            }
        }
        raf = new RandomAccessFile(file, "rw");
        raf.seek(raf.length());
    }

    /**
     * Appends the entry name under the parent path and returns it with its offset.
     */
    final LogEntry addEntry(String parent, String name) throws IOException
    {
        LogEntry entry = new LogEntry(parent == null ? "" : parent, name, raf.getFilePointer());
        raf.writeUTF(entry.getParent());
        raf.writeUTF(name);
        entries.add(entry);
        return entry;
    }

    /**
     * The entries whose parent path is the given one, in the order they were added.
     */
    final Iterator iterateEntries(String parentPath)
    {
        ArrayList list = new ArrayList();
        for (int i = 0; i < entries.size(); i++)
        {
            LogEntry entry = (LogEntry) entries.get(i);
            if (entry.getParent().equals(parentPath))
            {
                list.add(entry);
            }
        }
        return list.iterator();
    }

    final ArrayList getEntries()
    {
        return entries;
    }

    final void flush() throws IOException
    {
        raf.getFD().sync();
    }

    final void close() throws IOException
    {
        raf.close();
    }
}
