package unnamed;

import java.awt.Dialog;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * A task over a list of downloaded backup files: each is decrypted into the target folder, and the
 * listener hears each file.
 */
abstract class ProcessingTask implements Runnable
{
    protected ArrayList entries;
    protected File target;
    protected Progress progress = new Progress();
    private final DecryptListener oListener;

    ProcessingTask(ArrayList entries, String password, File in, File out, DecryptListener listener, Dialog owner)
    {
        this.entries = entries;
        this.target = out;
        oListener = listener;
    }

    /**
     * Writes target/name: the content of the backup file from offset on (an IV, then the content
     * encrypted with the key), decrypted and cut to actualSize bytes. A header that is not one
     * throws InvalidFileException; content that does not decrypt, or whose digest is not the
     * header's signature, throws DecryptException and leaves no file. The listener hears either.
     */
    protected final void decryptFile(File file, File target, String name, long offset, long actualSize, KeyHolder keyHolder)
        throws NoSuchPaddingException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidFileException, DecryptException
    {
        File oOut = new File(target, name);
        try
        {
            DataInputStream oIn = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            try
            {
                byte[] oHeader = new byte[(int) offset];
                oIn.readFully(oHeader);
                FileRecord oRecord = FileRecord.readHeader(oHeader);
                byte[] oIv = new byte[BackupFileStream.IV_SIZE];
                oIn.readFully(oIv);
                Cipher oCipher = BackupFileStream.cipher(Cipher.DECRYPT_MODE, keyHolder.getKey(), oIv);
                MessageDigest oDigest = MessageDigest.getInstance("SHA-256");
                oOut.getAbsoluteFile().getParentFile().mkdirs();
                OutputStream oWriter = new FileOutputStream(oOut);
                long lLeft = actualSize;
                boolean bDone = false;
                try
                {
                    byte[] oBuffer = new byte[64 * 1024];
                    for (int n = oIn.read(oBuffer); n != -1; n = oIn.read(oBuffer))
                    {
                        lLeft = write(oCipher.update(oBuffer, 0, n), lLeft, oWriter, oDigest);
                    }
                    lLeft = write(oCipher.doFinal(), lLeft, oWriter, oDigest);
                    if (!HexFormat.of().formatHex(oDigest.digest()).equals(oRecord.getSignature()))
                    {
                        throw new DecryptException(ObmContext.getMessageBundle().format("RS_SIGNATURE_MISMATCH", name));
                    }
                    bDone = true;
                }
                catch (GeneralSecurityException e)
                {
                    throw new DecryptException(ObmContext.getMessageBundle().format("RS_DECRYPT_FAILED", name, e.getMessage()));
                }
                finally
                {
                    oWriter.close();
                    if (!bDone)
                    {
                        oOut.delete();
                    }
                }
                oListener.doFileDecrypted(new DecryptEvent(name, oOut, actualSize - lLeft, null));
            }
            finally
            {
                oIn.close();
            }
        }
        catch (InvalidFileException | DecryptException | IOException e)
        {
            oListener.doFileFailed(new DecryptEvent(name, oOut, 0, e.getMessage()));
            throw e;
        }
    }

    /**
     * Writes what is left of the bytes, at most left of them, and digests what it writes.
     */
    private static final long write(byte[] bytes, long left, OutputStream out, MessageDigest digest) throws IOException
    {
        if (bytes == null)
        {
            return left;
        }
        int n = (int) Math.min(bytes.length, left);
        out.write(bytes, 0, n);
        digest.update(bytes, 0, n);
        return left - n;
    }

    /**
     * The size of the file being processed, told to the listener.
     */
    final class Progress
    {
        final void setTotalSize(long size)
        {
            oListener.doSetCurrentFileSize(new DecryptEvent(null, null, size, null));
        }
    }
}
