package unnamed;

import com.ahsay.afc.crypto.lite.javax.crypto.NoSuchPaddingException;

import java.awt.Dialog;
import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

abstract class ProcessingTask implements Runnable
{
    protected ArrayList entries;
    protected File target;
    protected Progress progress;

    ProcessingTask(ArrayList entries, String password, File in, File out, BackupProgressListener listener, Dialog owner)
    {
        throw new UnsupportedOperationException("issue 5");
    }

    protected final void decryptFile(File file, File target, String name, long offset, long actualSize, KeyHolder keyHolder)
        throws NoSuchPaddingException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidFileException, DecryptException
    {
        throw new UnsupportedOperationException("issue 5");
    }

    static final class Progress
    {
        final void setTotalSize(Long size)
        {
            throw new UnsupportedOperationException("issue 5");
        }
    }
}
