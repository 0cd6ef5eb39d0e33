package unnamed;

import java.io.EOFException;
import java.io.File;

/**
 * Journal record, type 24, that deletes a file or an empty folder.
 */
class FileDeleteOperation extends JournalOperation
{
  FileDeleteOperation(long id, long checksum, String filename)
  {
    super(id, checksum, filename);
  }

  final byte getType()
  {
    return 24;
  }

  final Object execute(Object obj)
  {
    return Boolean.valueOf(new File(context.resolvePath(getFileName())).delete());
  }

  protected final void read(RecordStream iovec) throws EOFException
  {
  }
}
