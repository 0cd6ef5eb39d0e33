package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Random access file of the journaled file system: while the store is dirty, each write and the
 * close are journaled.
 */
class LoggedRandomAccessFile extends RandomAccessFile
{
  private final LogFileSystem fileSystem;
  private final String name;
  private final boolean logged;
  private final RandomAccessWriter writer;
  private boolean open = true;

  /**
   * @param writer The target of the writes, or null for this file
   */
  LoggedRandomAccessFile(LogFileSystem fileSystem, String name, String mode,
    RandomAccessWriter writer, boolean logged)
    throws IOException
  {
    super(name, mode);
    this.fileSystem = fileSystem;
    this.name = name;
    this.logged = logged;
    this.writer = writer != null ? writer : (b, offset, length) -> super.write(b, offset, length);
  }

  public final void write(int b) throws IOException
  {
    write(new byte[] {(byte)b}, 0, 1);
  }

  public final void write(byte[] b) throws IOException
  {
    write(b, 0, b.length);
  }

  public final void write(byte[] b, int offset, int length) throws IOException
  {
    if (logged && fileSystem.isDirty())
    {
      fileSystem.logWriteTo(writer, name, b, offset, length);
    }
    else
    {
      writer.write(b, offset, length);
    }
  }

  public final void close() throws IOException
  {
    super.close();
    if (open)
    {
      open = false;
      fileSystem.logClose(name, JournalFlag.RANDOM_ACCESS, logged);
    }
  }
}
