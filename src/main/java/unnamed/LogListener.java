package unnamed;

/**
 * Prints an upload's log messages on the console.
 */
class LogListener extends BackupSetAdapter
{
    LogListener(BackupSetUploader uploader)
    {
    }
}
