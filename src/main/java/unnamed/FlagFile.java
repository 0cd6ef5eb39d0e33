package unnamed;

import java.io.File;
import java.io.IOException;

class FlagFile
{
    FlagFile(File file) throws IOException
    {
        throw new UnsupportedOperationException("issue 4");
    }

    final void touch() throws IOException
    {
        throw new UnsupportedOperationException("issue 4");
    }

    final boolean exists()
    {
        throw new UnsupportedOperationException("issue 4");
    }

    final void close() throws IOException
    {
        throw new UnsupportedOperationException("issue 4");
    }
}
