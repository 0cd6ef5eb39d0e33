package unnamed;

class BackupFolder
{
    final String getName()
    {
        throw new UnsupportedOperationException("issue 10");
    }
}
