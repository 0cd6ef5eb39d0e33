package unnamed;

/**
 * One backup of an entry, named by its backup time (yyyy-MM-dd-HH-mm-ss).
 */
class DataSet
{
    private final String sName;

    DataSet(String name)
    {
        sName = name;
    }

    final String getName()
    {
        return sName;
    }
}
