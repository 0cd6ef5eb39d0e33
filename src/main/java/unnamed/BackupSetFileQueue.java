package unnamed;

import java.io.IOException;

class BackupSetFileQueue implements Runnable
{
    BackupSetFileQueue(BackupSetFileSystem fs, int depth)
    {
    }

    public final void run()
    {
    }

    final FileSystemItem acquire(String dir, String key) throws IOException
    {
        throw new UnsupportedOperationException("issue 6");
    }

    final void release(FileSystemItem item)
    {
        throw new UnsupportedOperationException("issue 6");
    }

    final void stop()
    {
    }
}
