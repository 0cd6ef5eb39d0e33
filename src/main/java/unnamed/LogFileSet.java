package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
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
            DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            try
            {
                long offset = 0;
                while (offset < file.length())
                {
                    String parent = in.readUTF();
                    String name = in.readUTF();
                    entries.add(new LogEntry(parent, name, offset));
                    offset = offset + 4 + utfLength(parent) + utfLength(name);
                }
            }
            finally
            {
                in.close();
            }
        }
        raf = new RandomAccessFile(file, "rw");
        raf.seek(raf.length());
    }

    private static final int utfLength(String s) throws IOException
    {
        return s.getBytes("UTF-8").length;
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
