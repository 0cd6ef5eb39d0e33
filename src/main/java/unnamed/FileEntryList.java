package unnamed;

class FileEntryList
{
    final int size()
    {
        throw new UnsupportedOperationException("issue 5");
    }

    final FileEntry getEntry(int i)
    {
        throw new UnsupportedOperationException("issue 5");
    }
}
