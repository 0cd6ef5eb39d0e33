package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream with every byte scrambled by a fixed mask. Scrambling twice gives the original
 * bytes back.
 */
class ScrambleInputStream extends FilterInputStream
{
    private static final int MASK = 0xA5;

    ScrambleInputStream(InputStream in)
    {
        super(in);
    }

    public final int read() throws IOException
    {
        int b = super.read();
        return b == -1 ? -1 : (b ^ MASK);
    }

    public final int read(byte[] b, int off, int len) throws IOException
    {
        int n = super.read(b, off, len);
        for (int i = off; i < off + n; i++)
        {
            b[i] = (byte) (b[i] ^ MASK);
        }
        return n;
    }
}
