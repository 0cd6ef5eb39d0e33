package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders file names by their paths, as the platform compares them.
 */
class PathComparator implements Comparator
{
  PathComparator(LogFileSystem fileSystem)
  {
  }

  public final int compare(Object a, Object b)
  {
    return new File(a.toString()).compareTo(new File(b.toString()));
  }
}
