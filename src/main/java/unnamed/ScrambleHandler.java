/*
 * Copies the file named in the first argument to the path in the second. It reads the input
 * through ScrambleInputStream and writes the bytes it returns in chunks of up to 2048. Any
 * failure, including missing arguments, is printed as a stack trace.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ScrambleHandler
{
    public static final void main(String[] args)
    {
        try
        {
            String inpPath = args[0];
            String outPath = args[1];

            InputStream inps = new ScrambleInputStream(new FileInputStream(inpPath));
            OutputStream outs = new FileOutputStream(outPath);

            byte[] b = new byte[2048];
            int count;
            // A read may return fewer than 2048 bytes, so only count bytes are written each time.
            while((count = inps.read(b)) != -1)
            {
                outs.write(b, 0, count);
            }

            inps.close();
            outs.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
