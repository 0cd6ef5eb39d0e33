package unnamed;

import java.util.ArrayList;

class ProfileManager
{
    static final ArrayList getBackupSets()
    {
        throw new UnsupportedOperationException("issue 9");
    }

    static final boolean supportsDelta(String type)
    {
        throw new UnsupportedOperationException("issue 9");
    }

    static final boolean supportsLocalCopy(String type)
    {
        throw new UnsupportedOperationException("issue 9");
    }
}
