/*
 * Journal record that renames one file or folder. execute resolves the old and new names through
 * the replay context and returns whether the rename worked, and newName is stored after the base
 * record fields.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

/**
 * Journal record, type 22, that renames a file or folder to a new name.
 */
class FileRenameOperation extends JournalOperation
{
  FileRenameOperation(long id, long checksum, String filename, String newName)
  {
    super(id, checksum, filename);
    this.newName = newName;
  }

  final byte getType()
  {
    return 22;
  }

  final int getLength()
  {
    // Adds the size RecordStream gives for newName's bytes, so that the buffer Journal.log sizes
    // from this length fits the string that write appends.
    return super.getLength() + RecordStream.getLength(RecordStream.getBytes(newName).length);
  }

  final Object execute(Object obj)
  {
    File from = new File(context.resolvePath(getFileName()));
    // renameTo reports failure as false instead of throwing, so a failed rename in replay does not
    // stop Journal.apply.
    return Boolean.valueOf(from.renameTo(new File(context.resolvePath(newName))));
  }

  final void write(RecordStream iovec) throws IOException
  {
    super.write(iovec);
    iovec.writeString(newName);
  }

  protected final void read(RecordStream iovec) throws EOFException
  {
    newName = iovec.readString();
  }

  String newName;
}
