package unnamed;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Buffer that journal records are written into and read back from. Reading past its end throws
 * EOFException.
 */
class RecordStream
{
  private final ByteBuffer buffer;

  /**
   * A buffer to write a record of the given length into.
   */
  RecordStream(int length)
  {
    buffer = ByteBuffer.allocate(length);
  }

  /**
   * A buffer to read the records in data from.
   */
  RecordStream(byte[] data)
  {
    buffer = ByteBuffer.wrap(data);
  }

  /**
   * The bytes that writeBytes takes for data of the given length.
   */
  static final int getLength(int length)
  {
    return 4 + length;
  }

  static final byte[] getBytes(String s)
  {
    return s.getBytes(StandardCharsets.UTF_8);
  }

  final byte[] toByteArray()
  {
    return buffer.array();
  }

  final boolean hasRemaining()
  {
    return buffer.hasRemaining();
  }

  final void writeByte(byte value)
  {
    buffer.put(value);
  }

  final void writeLong(long value)
  {
    buffer.putLong(value);
  }

  final void writeBytes(byte[] b, int offset, int length)
  {
    buffer.putInt(length);
    buffer.put(b, offset, length);
  }

  final void writeString(String s)
  {
    byte[] b = getBytes(s);
    writeBytes(b, 0, b.length);
  }

  private void need(int length) throws EOFException
  {
    if (buffer.remaining() < length)
    {
      throw new EOFException();
    }
  }

  final byte readByte() throws EOFException
  {
    need(1);
    return buffer.get();
  }

  final long readLong() throws EOFException
  {
    need(8);
    return buffer.getLong();
  }

  final byte[] readBytes() throws EOFException
  {
    need(4);
    int length = buffer.getInt();
    need(length);
    byte[] b = new byte[length];
    buffer.get(b);
    return b;
  }

  final String readString() throws EOFException
  {
    return new String(readBytes(), StandardCharsets.UTF_8);
  }
}
