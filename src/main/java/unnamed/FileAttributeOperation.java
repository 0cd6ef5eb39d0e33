/*
 * Journal record of a file attribute change; its three fields follow the base record's fields when
 * written, and executing it stores the record in the context's attributes under the file's
 * resolved path.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Journal record, type 25, that sets an attribute of a file: its sequence, type and file id.
 */
class FileAttributeOperation extends JournalOperation
{
  FileAttributeOperation(long id, long checksum, String filename, long sequence, byte type,
    long fileId)
  {
    super(id, checksum, filename);
    this.sequence = sequence;
    this.type = type;
    this.fileId = fileId;
  }

  final byte getType()
  {
    // Fixed record type; the type field below holds a separate value.
    return 25;
  }

  final int getLength()
  {
    // Two 8-byte longs and one byte, 17 bytes in all.
    return super.getLength() + 8 + 1 + 8;
  }

  final Object execute(Object obj)
  {
    return context.attributes.put(context.resolvePath(getFileName()), this);
  }

  final void write(RecordStream iovec) throws IOException
  {
    super.write(iovec);
    iovec.writeLong(sequence);
    iovec.writeByte(type);
    iovec.writeLong(fileId);
  }

  /**
   * Reads the fields in the order write appends them.
   */
  protected final void read(RecordStream iovec) throws EOFException
  {
    sequence = iovec.readLong();
    type = iovec.readByte();
    fileId = iovec.readLong();
  }

  long sequence;
  byte type;
  long fileId;
}
