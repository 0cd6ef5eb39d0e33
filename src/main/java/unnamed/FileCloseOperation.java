/*
 * Journal record for closing a file. Besides the base fields, it carries a time, a flag byte and a
 * size, which write appends and read restores in that same order. execute resolves the name
 * through the shared context, logs the step, closes the file with the stored time and records the
 * elapsed time when timing is enabled.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

class FileCloseOperation extends JournalOperation
{

    public FileCloseOperation(long id, long checksum, String filename)
    {
        // This short form stores a time of 0, the default flag and a size of 0.
        this(id, checksum, filename, 0L, JournalFlag.DEFAULT, 0L);
    }

    public FileCloseOperation(long id, long checksum, String filename, long time, byte flag, long size)
    {
        super(id,  checksum, filename);
        this.time = time;
        this.flag = flag;
        this.size = size;
    }

    final byte getType()
    {
        return 23;
    }

    final int getLength()
    {
        // The 8 + 1 + 8 = 17 extra bytes are two longs and one byte, matching what write appends
        // after the base fields.
        return super.getLength() + 8 + 1 + 8;
    }

    final Object execute(Object obj)
    {
        long start = System.currentTimeMillis();
        String path = context == null ? getFileName() : context.resolvePath(getFileName());
        context.log((new StringBuffer()).append("Closing file '").append(path).append("'").toString());
        context.closeFile(path, time);
        // Elapsed time from start is recorded only when timing is enabled.
        if(FileSystemConstants.TIMING_ENABLED)
            context.recordElapsed(context.closeStatistics, start);
        return null;
    }

    final void write(RecordStream iovec)
        throws IOException
    {
        super.write(iovec);
        iovec.writeLong(time);
        iovec.writeByte(flag);
        iovec.writeLong(size);
    }

    protected final void read(RecordStream iovec)
        throws EOFException
    {
        time = iovec.readLong();
        flag = iovec.readByte();
        size = iovec.readLong();
    }

    long time;
    byte flag;
    long size;
}
