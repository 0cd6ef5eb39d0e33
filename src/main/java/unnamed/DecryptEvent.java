package unnamed;

import java.io.File;

/**
 * What a decryption tells its listener: the entry's name, the file written, a size in bytes and,
 * for a failure, why.
 */
class DecryptEvent
{
    private final String sName;
    private final File oFile;
    private final long lSize;
    private final String sMessage;

    DecryptEvent(String name, File file, long size, String message)
    {
        sName = name;
        oFile = file;
        lSize = size;
        sMessage = message;
    }

    final String getName()
    {
        return sName;
    }

    final File getFile()
    {
        return oFile;
    }

    final long getSize()
    {
        return lSize;
    }

    final String getMessage()
    {
        return sMessage;
    }
}
