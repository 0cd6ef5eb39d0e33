/*
 * Decrypts each FileEntry in the inherited entries list, in order, into the inherited target. It
 * passes decryptFile the header size, the entry's recorded size and the key holder. Before each
 * file, the progress total is reset to that file's length minus the header, so progress is tracked
 * per file.
 */
package unnamed;

import javax.crypto.NoSuchPaddingException;

import java.awt.Dialog;
import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ListProcessor extends ProcessingTask
{
  private KeyHolder keyHolder;

  public ListProcessor(ArrayList entries, String sPassword, File in,
      File out, DecryptListener listener, Dialog owner, KeyHolder keyHolder)
  {
    super(entries, sPassword, in, out, listener, owner);
    this.keyHolder = keyHolder;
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
      // The size is stored as text, so a non-numeric value throws NumberFormatException here; run
      // wraps it like any other failure, and the remaining entries are skipped.
      actualSize = Long.parseLong(entry.getSize());
      name = entry.getName();
      progress.setTotalSize(entry.getFile().length() - FileRecord.HEADER_SIZE);
      decryptFile(entry.getFile(), target, name, FileRecord.HEADER_SIZE, actualSize, keyHolder);
    }
  }
}
