package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the drivers.
 */
class FileHelper
{
  /**
   * Deletes everything in the folder, keeping the folder; a link in it is deleted, not followed.
   */
  static final void clearDirectory(File dir)
  {
    File[] files = dir.listFiles();
    for (int i = 0; (files != null) && (i < files.length); i++)
    {
      if (!Files.isSymbolicLink(files[i].toPath()))
      {
        clearDirectory(files[i]);
      }
      files[i].delete();
    }
  }

  static final void copyFile(String source, String target) throws IOException
  {
    Files.copy(Paths.get(source), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
  }
}
