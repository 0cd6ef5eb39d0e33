package unnamed;

/**
 * One backup time of a set, yyyy-MM-dd-HH-mm-ss, or "Current", the newest view.
 */
class BackupFolder
{
    private final String name;

    BackupFolder(String name)
    {
        this.name = name;
    }

    final String getName()
    {
        return name;
    }

    public final String toString()
    {
        return name;
    }
}
