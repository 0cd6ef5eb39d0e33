package unnamed;

class LogListener extends BackupSetEventAdapter
{
    LogListener(BackupSetUploader uploader)
    {
    }
}
