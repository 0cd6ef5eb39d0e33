package unnamed;

import java.io.File;

/**
 * One entry of a LogFileSet: its name (the key) under a parent path, and the offset of its record
 * in the set's file.
 */
class LogEntry
{
    private final String parent;
    private final String key;
    private final long offset;

    LogEntry(String parent, String key, long offset)
    {
        this.parent = parent;
        this.key = key;
        this.offset = offset;
    }

    final String getParent()
    {
        return parent;
    }

    final String getKey()
    {
        return key;
    }

    final long getOffset()
    {
        return offset;
    }

    /**
     * The entry's full path.
     */
    public final String toString()
    {
        return new StringBuffer().append(parent).append(File.separator).append(key).toString();
    }
}
