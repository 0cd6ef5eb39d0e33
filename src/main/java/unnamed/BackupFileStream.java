package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The content of a backup file, read from the original file: a random IV, then the content
 * encrypted with AES under the backup set's key. The signature is the digest of the original
 * content, known once it has all been read.
 */
class BackupFileStream extends FilterInputStream
{
    static final int IV_SIZE = 16;

    private final long length;
    private final Source source;

    BackupFileStream(File file, String key) throws IOException
    {
        this(new Source(new FileInputStream(file), digest()), file.length(), key);
    }

    private BackupFileStream(Source source, long length, String key) throws IOException
    {
        super(encrypt(source, key));
        this.source = source;
        this.length = length;
    }

    /**
     * The original content, digested and counted as it is read.
     */
    private static final class Source extends DigestInputStream
    {
        long count = 0;

        Source(InputStream in, MessageDigest digest)
        {
            super(in, digest);
        }

        public final int read() throws IOException
        {
            int b = super.read();
            count += b == -1 ? 0 : 1;
            return b;
        }

        public final int read(byte[] b, int off, int len) throws IOException
        {
            int n = super.read(b, off, len);
            count += Math.max(n, 0);
            return n;
        }
    }

    private static final MessageDigest digest() throws IOException
    {
        try
        {
            return MessageDigest.getInstance("SHA-256");
        }
        catch (GeneralSecurityException e)
        {
            throw new IOException(e.getMessage());
        }
    }

    private static final InputStream encrypt(InputStream in, String key) throws IOException
    {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        return new SequenceInputStream(new ByteArrayInputStream(iv),
            new CipherInputStream(in, cipher(Cipher.ENCRYPT_MODE, key, iv)));
    }

    /**
     * The AES cipher of a backup set's key: the key is the first 16 bytes of the key text's digest.
     */
    static final Cipher cipher(int mode, String key, byte[] iv) throws IOException
    {
        try
        {
            byte[] k = MessageDigest.getInstance("SHA-256").digest((key == null ? "" : key).getBytes("UTF-8"));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(k, 0, 16, "AES"), new IvParameterSpec(iv));
            return c;
        }
        catch (GeneralSecurityException e)
        {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * How much of the original file has been read, from 0 to 100.
     */
    final float getPercent()
    {
        return length == 0 ? 100f : (float) (100.0 * source.count / length);
    }

    /**
     * The digest of the original content, in hex.
     */
    final String getSignature()
    {
        return HexFormat.of().formatHex(source.getMessageDigest().digest());
    }
}
