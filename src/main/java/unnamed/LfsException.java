package unnamed;

import java.io.IOException;

/**
 * Failure of the journaled file system.
 */
class LfsException extends IOException
{
  LfsException(String message)
  {
    super(message);
  }
}
