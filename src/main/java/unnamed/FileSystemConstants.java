package unnamed;

/**
 * Switches of the journaled file system.
 */
interface FileSystemConstants
{
  /** Prints the file system's trace and stack traces. */
  boolean DEBUG = false;

  /** Records the time taken by the replayed operations. */
  boolean TIMING_ENABLED = false;
}
