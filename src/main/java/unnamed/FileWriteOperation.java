package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Journal record, type 20, that writes data to a file opened for output or random access, as the
 * flag says. Its checksum is the CRC32 of the data.
 */
class FileWriteOperation extends JournalOperation
{
  FileWriteOperation(long id, long checksum, String filename, byte flag, byte[] data)
  {
    super(id, checksum, filename);
    this.flag = flag;
    this.data = data;
  }

  final byte getType()
  {
    return 20;
  }

  final int getLength()
  {
    return super.getLength() + 1 + RecordStream.getLength(data.length);
  }

  final Object execute(Object obj) throws IOException
  {
    context.writeFile(context.resolvePath(getFileName()), data, flag);
    return null;
  }

  final void write(RecordStream iovec) throws IOException
  {
    super.write(iovec);
    iovec.writeByte(flag);
    iovec.writeBytes(data, 0, data.length);
  }

  protected final void read(RecordStream iovec) throws EOFException
  {
    flag = iovec.readByte();
    data = iovec.readBytes();
  }

  byte flag;
  byte[] data;
}
