/*
 * Journal record that sets one file's last modified time. The time is stored as a long after the
 * base record fields, and execute applies it to the resolved path and returns whether it took.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

/**
 * Journal record, type 21, that sets a file's last modified time.
 */
class FileSetLastModifiedOperation extends JournalOperation
{
  FileSetLastModifiedOperation(long id, long checksum, String filename, long value)
  {
    super(id, checksum, filename);
    this.value = value;
  }

  final byte getType()
  {
    return 21;
  }

  final int getLength()
  {
    // Eight bytes, for the long that writeLong appends.
    return super.getLength() + 8;
  }

  final Object execute(Object obj)
  {
    return Boolean.valueOf(new File(context.resolvePath(getFileName())).setLastModified(value));
  }

  final void write(RecordStream iovec) throws IOException
  {
    super.write(iovec);
    iovec.writeLong(value);
  }

  protected final void read(RecordStream iovec) throws EOFException
  {
    value = iovec.readLong();
  }

  long value;
}
