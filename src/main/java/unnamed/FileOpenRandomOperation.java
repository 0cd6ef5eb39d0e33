/*
 * Journal record that resolves its file name through the context and opens that path for random
 * access in the stored mode. Its stored form is the base record followed by mode as a string.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Journal record, type 19, that opens a file for random access in a mode.
 */
class FileOpenRandomOperation extends JournalOperation
{
  FileOpenRandomOperation(long id, long checksum, String filename, String mode)
  {
    super(id, checksum, filename);
    this.mode = mode;
  }

  final byte getType()
  {
    return 19;
  }

  final int getLength()
  {
    // The size added is RecordStream's length for mode's encoded bytes, the same string that write
    // emits.
    return super.getLength() + RecordStream.getLength(RecordStream.getBytes(mode).length);
  }

  final Object execute(Object obj) throws IOException
  {
    context.openRandom(context.resolvePath(getFileName()), mode);
    return null;
  }

  final void write(RecordStream iovec) throws IOException
  {
    super.write(iovec);
    iovec.writeString(mode);
  }

  protected final void read(RecordStream iovec) throws EOFException
  {
    // Restores the mode that write stored with writeString.
    mode = iovec.readString();
  }

  String mode;
}
