package unnamed;

import java.io.IOException;
import java.io.InputStream;

abstract class BlockRequest
{
    final void setInputStream(InputStream in)
    {
        throw new UnsupportedOperationException("issue 6");
    }

    final void setBackupSetInfo(String userId, String userKey, String backupSetName, String clientId)
    {
        throw new UnsupportedOperationException("issue 6");
    }

    final InputStream sendRequest() throws IOException
    {
        throw new UnsupportedOperationException("issue 6");
    }

    final void release()
    {
        throw new UnsupportedOperationException("issue 6");
    }
}
