package unnamed;

import java.io.IOException;

class FileSystemItem
{
    final boolean containsRecord(String name, String type, String attribute)
    {
        throw new UnsupportedOperationException("issue 6");
    }

    final void putRecord(FileRecord record) throws IOException
    {
        throw new UnsupportedOperationException("issue 6");
    }

    final boolean isCurrentRecorded()
    {
        throw new UnsupportedOperationException("issue 6");
    }

    final void setCurrentRecorded(boolean recorded)
    {
        throw new UnsupportedOperationException("issue 6");
    }

    final void setModified(boolean modified)
    {
        throw new UnsupportedOperationException("issue 6");
    }
}
