/*
 * Sorts file names by the owner name that java.nio reports for each path, comparing the owner
 * names as plain strings.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;

/**
 * Orders file names by the names of the files' owners.
 */
class OwnerComparator implements Comparator
{
  OwnerComparator(LogFileSystem fileSystem)
  {
  }

  public final int compare(Object a, Object b)
  {
    return getOwner(a).compareTo(getOwner(b));
  }

  private static final String getOwner(Object name)
  {
    try
    {
      return Files.getOwner(Paths.get(name.toString())).getName();
    }
    catch (IOException e)
    {
      // A failed lookup, such as a missing file, escapes compare unchecked, because a Comparator
      // cannot throw IOException.
      throw new UncheckedIOException(e);
    }
  }
}
