package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * One journal record: its type, id, checksum and file name, then the fields of its kind. Replaying
 * a record executes it through the apply context set in context.
 */
abstract class JournalOperation
{
  LogApplyContext context;
  private long id;
  private long checksum;
  private String fileName;

  JournalOperation(long id, long checksum, String fileName)
  {
    this.id = id;
    this.checksum = checksum;
    this.fileName = fileName;
  }

  final String getFileName()
  {
    return fileName;
  }

  abstract byte getType();

  /**
   * The bytes that write takes.
   */
  int getLength()
  {
    return 1 + 8 + 8 + RecordStream.getLength(RecordStream.getBytes(fileName).length);
  }

  abstract Object execute(Object obj) throws IOException;

  void write(RecordStream iovec) throws IOException
  {
    iovec.writeByte(getType());
    iovec.writeLong(id);
    iovec.writeLong(checksum);
    iovec.writeString(fileName);
  }

  /**
   * Reads the fields that follow the base fields.
   */
  protected abstract void read(RecordStream iovec) throws EOFException;

  /**
   * Reads the next record of the stream.
   */
  static final JournalOperation readOperation(RecordStream iovec) throws IOException
  {
    byte type = iovec.readByte();
    long id = iovec.readLong();
    long checksum = iovec.readLong();
    String name = iovec.readString();
    JournalOperation operation;
    switch (type)
    {
      case 17: operation = new FileMkdirsOperation(id, checksum, name); break;
      case 18: operation = new FileOpenOperation(id, checksum, name, false); break;
      case 19: operation = new FileOpenRandomOperation(id, checksum, name, null); break;
      case 20: operation = new FileWriteOperation(id, checksum, name, JournalFlag.DEFAULT, null); break;
      case 21: operation = new FileSetLastModifiedOperation(id, checksum, name, 0L); break;
      case 22: operation = new FileRenameOperation(id, checksum, name, null); break;
      case 23: operation = new FileCloseOperation(id, checksum, name); break;
      case 24: operation = new FileDeleteOperation(id, checksum, name); break;
      case 25: operation = new FileAttributeOperation(id, checksum, name, 0L, (byte)0, 0L); break;
      default: throw new IOException("Unknown journal record type " + type);
    }
    operation.read(iovec);
    return operation;
  }
}
