package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A flag file of a run's workspace: touched to show that the run is alive, looked for to learn
 * of an interrupt, removed when the run closes it so that it does not outlive the run.
 */
class FlagFile
{
    private final File file;

    FlagFile(File file) throws IOException
    {
        this.file = file;
        File folder = file.getAbsoluteFile().getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs())
        {
            throw new IOException("Cannot make the folder '" + folder.getPath() + "'");
        }
    }

    /**
     * Makes the file, or sets its modified time to now.
     */
    final void touch() throws IOException
    {
        new FileOutputStream(file).close();
    }

    final boolean exists()
    {
        return file.exists();
    }

    final void close() throws IOException
    {
        if (file.exists() && !file.delete())
        {
            throw new IOException("Cannot delete '" + file.getPath() + "'");
        }
    }
}
