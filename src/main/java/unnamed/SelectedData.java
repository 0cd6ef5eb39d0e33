package unnamed;

class SelectedData
{
    SelectedData(ObmContext context, FileEntry entry)
    {
        throw new UnsupportedOperationException("issue 5");
    }

    final void setBackupTime(String backupTime)
    {
        throw new UnsupportedOperationException("issue 5");
    }

    final void setDestination(String destination)
    {
        throw new UnsupportedOperationException("issue 5");
    }
}
