package unnamed;

import java.util.concurrent.Semaphore;

/**
 * Read and exclusive locks of the file system: each read lock holds one permit, the exclusive lock
 * holds them all.
 */
class LockManager
{
  private static final int PERMITS = 1 << 16;

  private final Semaphore permits;

  /**
   * @param permits The permits shared with another lock manager, or null for its own
   */
  LockManager(LogFileSystem fileSystem, Semaphore permits)
  {
    this.permits = permits != null ? permits : new Semaphore(PERMITS, true);
  }

  final void lock()
  {
    permits.acquireUninterruptibly(PERMITS);
  }

  final void unlock()
  {
    permits.release(PERMITS);
  }

  final void lockRead()
  {
    permits.acquireUninterruptibly();
  }

  /**
   * Releases one read lock; with none held it does nothing.
   */
  final synchronized void unlockRead()
  {
    if (permits.availablePermits() < PERMITS)
    {
      permits.release();
    }
  }
}
