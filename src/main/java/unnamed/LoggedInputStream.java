package unnamed;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Input stream of a file of the journaled file system; reading changes nothing, so nothing is
 * journaled.
 */
class LoggedInputStream extends FileInputStream
{
  LoggedInputStream(LogFileSystem fileSystem, String name) throws FileNotFoundException
  {
    super(name);
  }
}
