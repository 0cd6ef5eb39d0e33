/*
 * Journal record that resolves its file name through the context and opens that path for output,
 * truncating when trunc is set. Its stored form is the base record plus one flag byte.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Journal record, type 18, that opens a file for output, truncated or appended to.
 */
class FileOpenOperation extends JournalOperation
{
  FileOpenOperation(long id, long checksum, String filename, boolean trunc)
  {
    super(id, checksum, filename);
    this.trunc = trunc;
  }

  final byte getType()
  {
    return 18;
  }

  final int getLength()
  {
    // The extra byte is the trunc flag that write emits.
    return super.getLength() + 1;
  }

  final Object execute(Object obj) throws IOException
  {
    context.openOutput(context.resolvePath(getFileName()), trunc);
    return null;
  }

  final void write(RecordStream iovec) throws IOException
  {
    super.write(iovec);
    iovec.writeByte(trunc ? (byte)1 : (byte)0);
  }

  protected final void read(RecordStream iovec) throws EOFException
  {
    // Any non-zero byte reads as true, which matches the 1 or 0 that write emits.
    trunc = iovec.readByte() != 0;
  }

  boolean trunc;
}
