package unnamed;

import java.util.ListResourceBundle;

/**
 * Texts of the journaled file system's errors.
 */
class Messages extends ListResourceBundle
{
  static final String CLOSED_ERROR = "closedError";

  protected final Object[][] getContents()
  {
    return new Object[][] {{CLOSED_ERROR, "The file system is closed"}};
  }
}
