package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * State of a journal replay: the files that the replayed records hold open, the attributes they
 * set, and the time spent closing files.
 */
class LogApplyContext
{
  /** Count of the closes and the milliseconds they took. */
  final long[] closeStatistics = new long[2];

  /** The last attribute record of each path. */
  final HashMap attributes = new HashMap();

  private final HashMap files = new HashMap();

  /**
   * The absolute path of a journaled file name; relative names are taken from the working folder.
   */
  final String resolvePath(String name)
  {
    return new File(name).getAbsolutePath();
  }

  final void log(String message)
  {
    if (FileSystemConstants.DEBUG)
    {
      System.out.println(message);
    }
  }

  final void openOutput(String path, boolean trunc) throws IOException
  {
    files.put(path, new FileOutputStream(path, !trunc));
  }

  final void openRandom(String path, String mode) throws IOException
  {
    files.put(path, new RandomAccessFile(path, mode));
  }

  final void writeFile(String path, byte[] data, byte flag) throws IOException
  {
    if (flag == JournalFlag.RANDOM_ACCESS)
    {
      ((RandomAccessFile)files.get(path)).write(data);
    }
    else
    {
      ((OutputStream)files.get(path)).write(data);
    }
  }

  /**
   * Closes the file and gives it the last modified time it had when it was closed.
   */
  final void closeFile(String path, long time)
  {
    try
    {
      Closeable file = (Closeable)files.remove(path);
      if (file != null)
      {
        file.close();
      }
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    new File(path).setLastModified(time);
  }

  final void recordElapsed(long[] statistics, long start)
  {
    statistics[0]++;
    statistics[1] += System.currentTimeMillis() - start;
  }

  /**
   * Closes the files that the replay left open.
   */
  final void finish() throws IOException
  {
    Iterator i = files.values().iterator();
    while (i.hasNext())
    {
      ((Closeable)i.next()).close();
    }
    files.clear();
  }
}
