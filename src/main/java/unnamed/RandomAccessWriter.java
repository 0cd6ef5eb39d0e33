package unnamed;

import java.io.IOException;

/**
 * Target that a journaled random access write hands its data to.
 */
interface RandomAccessWriter
{
  void write(byte[] b, int offset, int length) throws IOException;
}
