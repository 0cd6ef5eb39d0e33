package unnamed;

/**
 * Cancels the file that a backup set file system is writing when a stop is requested.
 */
class FileSystemCancelListener extends BackupSetEventAdapter
{
    private final BackupSetFileSystem fs;

    FileSystemCancelListener(BackupSetFileSystem fs)
    {
        this.fs = fs;
    }

    public final void onStopRequested(EventMessage event)
    {
        BackupSetFileSystem.setCancelled(fs, true);
    }
}
