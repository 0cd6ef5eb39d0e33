package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;

/**
 * Journal of the logged changes: one file journal.SEQ in the journal folder for each sequence,
 * holding its records in the order they were logged. apply replays a sequence.
 */
class Journal
{
  private static final String PREFIX = "journal.";

  private final FileStore fileStore;
  private FileOutputStream out;
  private short openSequence;
  private long nextId;

  Journal(FileStore fileStore)
  {
    this.fileStore = fileStore;
  }

  static final short nextSequence(short sequence)
  {
    return (short)(sequence + 1);
  }

  final short getLastSequence()
  {
    return fileStore.getSequence();
  }

  private File getFile(short sequence)
  {
    return new File(fileStore.getJournalDir(), PREFIX + Integer.toHexString(sequence & 0xffff));
  }

  /**
   * Appends the record to the file of its sequence; IO failures surface as LfsException keeping
   * the message.
   */
  private synchronized void log(short sequence, JournalOperation operation) throws LfsException
  {
    try
    {
      if ((out == null) || (sequence != openSequence))
      {
        stopJournal();
        out = new FileOutputStream(getFile(sequence), true);
        openSequence = sequence;
      }
      RecordStream iovec = new RecordStream(operation.getLength());
      operation.write(iovec);
      out.write(iovec.toByteArray());
    }
    catch (IOException e)
    {
      throw new LfsException(e.getMessage());
    }
  }

  private synchronized long getNextId()
  {
    return nextId++;
  }

  final void logOpenOutput(short sequence, long time, String name, boolean trunc)
    throws LfsException
  {
    log(sequence, new FileOpenOperation(getNextId(), 0L, name, trunc));
  }

  final void logOpenRandom(short sequence, long time, String name, String mode)
    throws LfsException
  {
    log(sequence, new FileOpenRandomOperation(getNextId(), 0L, name, mode));
  }

  final void logSetLastModified(short sequence, long time, String name, long value)
    throws LfsException
  {
    log(sequence, new FileSetLastModifiedOperation(getNextId(), 0L, name, value));
  }

  final void logRename(short sequence, long time, String name, String newName)
    throws LfsException
  {
    log(sequence, new FileRenameOperation(getNextId(), 0L, name, newName));
  }

  final void logDelete(short sequence, long time, String name) throws LfsException
  {
    log(sequence, new FileDeleteOperation(getNextId(), 0L, name));
  }

  final void logMkdirs(short sequence, long time, String name) throws LfsException
  {
    log(sequence, new FileMkdirsOperation(getNextId(), 0L, name));
  }

  final void logAttribute(short sequence, long time, String name, long attributeSequence,
    byte type, long fileId)
    throws LfsException
  {
    log(sequence, new FileAttributeOperation(getNextId(), 0L, name, attributeSequence, type, fileId));
  }

  final void logWrite(short sequence, long time, String name, byte[] b, int offset, int length,
    byte flag)
    throws LfsException
  {
    byte[] data = new byte[length];
    System.arraycopy(b, offset, data, 0, length);
    CRC32 crc = new CRC32();
    crc.update(data);
    log(sequence, new FileWriteOperation(getNextId(), crc.getValue(), name, flag, data));
  }

  /**
   * Logs the close of a file with its last modified time and size.
   */
  final void logClose(short sequence, long time, String name, byte flag, long size)
    throws LfsException
  {
    log(sequence, new FileCloseOperation(getNextId(), 0L, name, time, flag, size));
  }

  /**
   * Closes the journal file being written.
   */
  final synchronized void stopJournal() throws IOException
  {
    if (out != null)
    {
      out.close();
      out = null;
    }
  }

  /**
   * Deletes every journal file.
   */
  final synchronized void resetJournal() throws IOException
  {
    stopJournal();
    File[] files = fileStore.getJournalDir().listFiles();
    for (int i = 0; (files != null) && (i < files.length); i++)
    {
      if (files[i].getName().startsWith(PREFIX))
      {
        files[i].delete();
      }
    }
  }

  /**
   * Forces the journal file being written to the disk.
   */
  final synchronized void flushJournal() throws IOException
  {
    if (out != null)
    {
      out.getFD().sync();
    }
  }

  /**
   * Ends the current sequence: the journal file is closed and the store moves to the next
   * sequence, stamped with the time.
   */
  final synchronized void checkpointJournal() throws IOException
  {
    stopJournal();
    fileStore.setTimestamp(System.currentTimeMillis());
    fileStore.setSequence(nextSequence(fileStore.getSequence()));
    fileStore.commit();
  }

  /**
   * Replays the records of a sequence through the context; a sequence with no journal file has
   * nothing to replay. LogFileSystem journals an open before the file is opened, so an open that
   * cannot be made here failed when it was made too: it is passed over.
   */
  final void apply(LogApplyContext context, short sequence) throws IOException
  {
    File file = getFile(sequence);
    if (!file.exists())
    {
      return;
    }
    RecordStream iovec = new RecordStream(Files.readAllBytes(file.toPath()));
    while (iovec.hasRemaining())
    {
      JournalOperation operation = JournalOperation.readOperation(iovec);
      operation.context = context;
      try
      {
        operation.execute(null);
      }
      catch (FileNotFoundException e)
      {
        context.log("Open passed over: " + e.getMessage());
      }
    }
  }
}
