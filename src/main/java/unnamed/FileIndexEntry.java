package unnamed;

/**
 * One file listed by the file system.
 */
class FileIndexEntry
{
  private final String name;

  FileIndexEntry(String name)
  {
    this.name = name;
  }

  final String getName()
  {
    return name;
  }
}
