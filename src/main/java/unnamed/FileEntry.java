package unnamed;

import java.io.File;

/**
 * One entry of a server listing: its name, its path on the server, its type ("F" a file, "D" a
 * folder), its size and backup set; once downloaded, the backup file that holds it.
 */
class FileEntry
{
    private final String sName;
    private final String sPath;
    private final String sType;
    private final String sSize;
    private final String sSet;
    private final File oFile;

    FileEntry(String name, String path, String type, String size, String set, File file)
    {
        sName = name;
        sPath = path;
        sType = type;
        sSize = size;
        sSet = set;
        oFile = file;
    }

    final String getName()
    {
        return sName;
    }

    final String getPath()
    {
        return sPath;
    }

    final String getType()
    {
        return sType;
    }

    final String getSize()
    {
        return sSize;
    }

    final String getSet()
    {
        return sSet;
    }

    final File getFile()
    {
        return oFile;
    }
}
