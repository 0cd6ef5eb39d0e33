package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream of a file of the journaled file system: while the store is dirty, each write and
 * the close are journaled.
 */
class LoggedOutputStream extends OutputStream
{
  private final LogFileSystem fileSystem;
  private final String name;
  private final boolean logged;
  private OutputStream out;

  /**
   * @param out The stream to write to, or null to open the named file, truncated or appended to
   */
  LoggedOutputStream(LogFileSystem fileSystem, String name, boolean trunc, OutputStream out,
    boolean logged)
    throws IOException
  {
    this.fileSystem = fileSystem;
    this.name = name;
    this.logged = logged;
    this.out = out != null ? out : new FileOutputStream(name, !trunc);
  }

  public final void write(int b) throws IOException
  {
    write(new byte[] {(byte)b}, 0, 1);
  }

  public final void write(byte[] b, int offset, int length) throws IOException
  {
    if (logged && fileSystem.isDirty())
    {
      fileSystem.logWrite(out, name, b, offset, length);
    }
    else
    {
      out.write(b, offset, length);
    }
  }

  public final void close() throws IOException
  {
    if (out != null)
    {
      out.close();
      out = null;
      fileSystem.logClose(name, JournalFlag.OUTPUT_STREAM, logged);
    }
  }
}
