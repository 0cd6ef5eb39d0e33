package unnamed;

import java.io.EOFException;
import java.io.File;

/**
 * Journal record, type 17, that makes a folder and its parents.
 */
class FileMkdirsOperation extends JournalOperation
{
  FileMkdirsOperation(long id, long checksum, String filename)
  {
    super(id, checksum, filename);
  }

  final byte getType()
  {
    return 17;
  }

  final Object execute(Object obj)
  {
    return Boolean.valueOf(new File(context.resolvePath(getFileName())).mkdirs());
  }

  protected final void read(RecordStream iovec) throws EOFException
  {
  }
}
