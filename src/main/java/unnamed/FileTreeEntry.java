package unnamed;

import java.io.File;

/**
 * A file of a file tree: the local file, and its name in the backup.
 */
class FileTreeEntry
{
    private final File file;
    private final String name;

    FileTreeEntry(File file, String name)
    {
        this.file = file;
        this.name = name;
    }

    final File getFile()
    {
        return file;
    }

    final String getName()
    {
        return name;
    }
}
