package unnamed;

class FileSystemCancelListener extends BackupSetEventAdapter
{
    FileSystemCancelListener(BackupSetFileSystem fs)
    {
        throw new UnsupportedOperationException("issue 6");
    }
}
