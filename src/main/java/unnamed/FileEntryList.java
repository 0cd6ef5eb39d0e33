package unnamed;

import java.util.ArrayList;

/**
 * The FileEntry items of a listing, or of a restore.
 */
class FileEntryList extends ArrayList
{
    final FileEntry getEntry(int i)
    {
        return (FileEntry) get(i);
    }
}
