package unnamed;

import com.ahsay.afc.crypto.lite.javax.crypto.NoSuchPaddingException;

import java.awt.Dialog;
import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ListProcessor extends ProcessingTask
{
  private KeyHolder keyHolder;

  public ListProcessor(ArrayList _q, String sPassword, File in,
      File out2, DecryptListener listener, Dialog owner, KeyHolder _keyHolder)
  {
    super(_q, sPassword, in, out2, listener, owner);
    this.keyHolder = _keyHolder;
  }

  /**
   * Any exception ends processing and reaches the caller; entries after the failing one are not
   * processed.
   */
  public final void run()
  {
    try
    {
      processList();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public final void processList() throws NoSuchPaddingException, IOException,
      InvalidKeyException, NoSuchAlgorithmException, InvalidFileException, DecryptException
  {
    String name;
    long actualSize;
    for (int i = 0; i < entries.size(); i++)
    {
      FileEntry entry = (FileEntry) entries.get(i);
      // A non-numeric size throws NumberFormatException and stops the whole run.
      actualSize = Long.parseLong(entry.getSize());
      name = entry.getName();
      // The progress total excludes the first 1536 bytes, the same offset passed as the decrypt
      // start. For example, a 10,000-byte file reports 8,464.
      progress.setTotalSize(new Long(entry.getFile().length() - 1536L));
      decryptFile(entry.getFile(), target, name, 1536, actualSize, keyHolder);
    }
  }
}
