/*
 * Keeps attributes in a map handed in by the caller and stores a reference to it, not a copy, so
 * the caller sees every put. It also makes entries from files and copies byte ranges to a stream
 * or writer.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * Index of the files: their entries and the attributes kept in the store's index data.
 */
class FileIndex
{
  private final Map indexData;

  FileIndex(Map indexData)
  {
    this.indexData = indexData;
  }

  final FileIndexEntry getEntry(File file)
  {
    // The entry keeps only File.getName, the last path component, and drops the folder.
    return new FileIndexEntry(file.getName());
  }

  final void setAttribute(long time, String name, Object value)
  {
    // A later call with the same name replaces the earlier value.
    indexData.put(name, value);
  }

  final void writeData(long time, String name, byte[] b, int offset, int length, OutputStream out)
    throws IOException
  {
    out.write(b, offset, length);
  }

  final void writeData(long time, String name, byte[] b, int offset, int length,
    RandomAccessWriter raf)
    throws IOException
  {
    raf.write(b, offset, length);
  }
}
