package unnamed;

import java.io.File;

class FileEntry
{
    final String getName()
    {
        throw new UnsupportedOperationException("issue 5");
    }

    final String getPath()
    {
        throw new UnsupportedOperationException("issue 5");
    }

    final String getType()
    {
        throw new UnsupportedOperationException("issue 5");
    }

    final String getSize()
    {
        throw new UnsupportedOperationException("issue 5");
    }

    final File getFile()
    {
        throw new UnsupportedOperationException("issue 5");
    }
}
