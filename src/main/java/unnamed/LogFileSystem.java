/*
 * Wraps the local file system so that file operations can be recorded in a journal while the
 * store's dirty flag is set. The constructor builds the file store, lock manager, file index and
 * journal, then recover() clears the journal and dirty state through flush(false). flush(true)
 * later switches journaling on. Rename, delete, mkdirs, lastModified and setLastModified hold
 * lockRead around the real java.io.File call and its journal entry, while shutdown, flush and
 * closeLog use lock. Streams and random access files opened here keep their read lock until
 * logClose releases it, and after shutdown the closed flag makes many operations throw
 * LfsException.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

class LogFileSystem extends AbstractFileSystem implements FileSystemConstants
{
  
  private static final Messages messages = new Messages();
  
  /**
   * Set to true only by shutdown, and only after the store commit succeeds; if that commit throws,
   * the flag stays false and the file system stays usable.
   */
  private boolean closed = false;

  /**
   * The root directory of the file system.
   */
  private File rootDir;
  
  /**
   * The file store for the meta data.
   */
  private FileStore fileStore;
  
  /**
   * File index of the files in the file system.
   */
  private FileIndex fileIndex;
  
  /**
   * Journal of the logged operations.
   */
  private Journal journal;
  
  /** Lock */
  private LockManager lockManager;
  
  private Comparator ownerComparator = new OwnerComparator(this);
  private Comparator pathComparator = new PathComparator(this);

  /**
   * The order matters: the index is built from the store's index data, the journal is built on the
   * store, and recover() runs last because it needs the journal, store and lock manager. A failure
   * in any step ends construction with the exception.
   */
  public LogFileSystem(File rootDir, File journalDir) throws IOException
  {
    this.rootDir = rootDir;
    fileStore = new FileStoreImpl(rootDir, this, journalDir);
    lockManager = new LockManager(this, null);
    fileIndex = new FileIndex(fileStore.getIndexData());
    journal = new Journal(fileStore);
    recover();
  }
  
  /**
   * Uses lock rather than lockRead, so stopping the journal and committing the shutdown flag
   * happen as one step with respect to the other locked operations.
   */
  public final void shutdown() throws IOException
  {
    lockManager.lock();
    try
    {
      journal.stopJournal();
      fileStore.setShutdown(true);
      fileStore.commit();
      closed = true;
    }
    finally
    {
      lockManager.unlock();
    }
  }
  
  public final Journal getJournal()
  {
    return journal;
  }

  public final FileStore getFileStore()
  {
    return fileStore;
  }
  
  /**
   * Checks only the closed flag, then asks java.io.File directly, without taking any lock or
   * consulting the file index.
   */
  public final boolean isDirectory(String name) throws LfsException
  {
    if (closed)
    {
      throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
    }
    
    File file = new File(name);
    return file.isDirectory();
  }


  public final boolean isReady()
  {
    return fileStore.isReady();
  }

  /**
   * An LfsException from flush(false) is not passed on; instead the store is marked clean with
   * every flag bit set (0xffff) and timestamp -1, then committed. Only an IOException from that
   * final commit reaches the caller.
   */
  public final synchronized void recover() throws IOException
  {
    boolean throwing = false;
    try
    {
      flush(false);
    }
    catch (LfsException e)
    {
      throwing = true;
    }
    finally
    {
      // reset the store state when the flush failed
      if (throwing)
      {
        fileStore.setDirty(false);
        fileStore.setFlags((short)0xffff);
        fileStore.setTimestamp(-1);
        fileStore.commit();
      }
    }
  }
  
  /**
   * The store's dirty flag acts as the journaling switch: every journal call in this class is
   * gated on it, except logWrite and logWriteTo.
   */
  public final synchronized boolean isDirty()
  {
    return fileStore.isDirtyFlag();
  }
  
  /**
   * flush(true) turns journaling on by flushing the journal, setting dirty and committing;
   * flush(false) turns it off by stopping and resetting the journal, zeroing state and flags, and
   * clearing dirty. Either way the work runs under lock, and an IOException becomes an
   * LfsException carrying only its message.
   */
  public final void flush(boolean dirty) throws LfsException
  {
    if (dirty)
    {
      // Checked before taking the lock, so a repeated flush(true) while journaling is already on
      // returns without locking or committing.
      if (isDirty())
      {
        return;
      }
      lockManager.lock();
      try
      {
        journal.flushJournal();
        fileStore.setDirty(dirty);
        fileStore.commit();
      }
      catch (IOException e)
      {
        if (DEBUG)
        {
          e.printStackTrace();
        }
        throw new LfsException(e.getMessage());
      }
      finally
      {
        lockManager.unlock();
      }
    }
    else
    {
      lockManager.lock();
      try
      {
        journal.stopJournal();
        journal.resetJournal();
        fileStore.setState((short)0);
        fileStore.setFlags((short)0);
        fileStore.setDirty(dirty);
        fileStore.commit();
      }
      catch (IOException e)
      {
        throw new LfsException(e.getMessage());
      }
      finally
      {
        lockManager.unlock();
      }
    }
  }

  public final void checkpoint() throws IOException
  {
    if (closed)
    {
      throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
    }
    
    journal.checkpointJournal();
  }
  
  public final List listFiles(String name) throws LfsException
  {
    if (closed)
    {
      throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
    }
    
    return listFilesSince(name, System.currentTimeMillis());
  }
  
  /**
   * Returns one index entry for each child of the named folder, in the order File.listFiles gives
   * them, which is not specified. A name that is not a readable folder makes listFiles return
   * null, and that case yields an empty list.
   */
  public final List listFilesSince(String name, long time) throws LfsException
  {
    if (closed)
    {
      throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
    }
    
    File[] files = new File(name).listFiles();
    if (files == null)
    {
      return new ArrayList(1);
    }
    ArrayList list = new ArrayList(files.length);
    for (int i = 0; i < files.length; i++)
    {
      FileIndexEntry entry = fileIndex.getEntry(files[i]);
      list.add(entry);
    }
    return list;
  }
  
  public final InputStream openInputStream(String name)
    throws FileNotFoundException, LfsException
  {
    if (closed)
    {
      throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
    }
    
    return new LoggedInputStream(this, name);
  }

  /**
   * Always asks for logging, so the open is journaled whenever the store is dirty; the returned
   * stream keeps the read lock until logClose releases it.
   */
  public final OutputStream openOutputStream(String name, boolean truncate)
    throws IOException
  {
    return openOutputStreamLogged(name, truncate, true);
  }
  
  public final OutputStream openOutputStreamLogged(String name,
    boolean trunc, boolean logged)
    throws IOException
  {
    if (DEBUG)
    {
      System.out.println("[LFS.getOutputStream] " + name);
    }
    try
    {
      // The read lock is taken first, so a failure below releases it, and it is still held when
      // this returns.
      lockManager.lockRead();
      if (closed)
      {
        throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
      }
      
      long time = System.currentTimeMillis();
      // The open is journaled only when journaling is on and the caller asked for it, but the
      // stream is created either way and receives the same logged flag.
      if (isDirty() && logged)
      {
        journal.logOpenOutput(fileStore.getSequence(), time,
                              name, trunc);
      }
      return new LoggedOutputStream(this, name, trunc, null, logged);
    }
    catch (Exception e)
    {
      // Releases the read lock here because no stream exists to release it later. IOExceptions
      // pass through unchanged, and any other exception is rethrown as an IOException with the
      // same message.
      lockManager.unlockRead();
      if (e instanceof IOException)
      {
        throw (IOException)e;
      }
      throw new IOException(e.getMessage());
    }
  }
  
  /**
   * Works like openOutputStreamLogged: on success the returned file holds the read lock, and on
   * failure the catch releases it.
   */
  public final RandomAccessFile openRandomAccessFile(String name,
    String mode, boolean logged)
    throws IOException
  {
    if (DEBUG)
    {
      System.out.println("[LFS.getRandomAccessFile] " + name);
    }
    try
    {
      lockManager.lockRead();
      if (closed)
      {
        throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
      }
      
      long time = System.currentTimeMillis();
      if (isDirty() && logged)
      {
        journal.logOpenRandom(fileStore.getSequence(), time, name, mode);
      }
      LoggedRandomAccessFile raf =
        new LoggedRandomAccessFile(this, name, mode, null, logged);
      return raf;
    }
    catch (Exception e)
    {
      lockManager.unlockRead();
      if (e instanceof IOException)
      {
        throw (IOException)e;
      }
      throw new IOException(e.getMessage());
    } 
  }
  
  public final void logLastModified(String name, long value)
    throws LfsException
  {
    logLastModifiedLogged(name, value, true);
  }
  
  public final void logLastModifiedLogged(String name, long value,
    boolean logged)
    throws LfsException
  {
    // Does nothing unless journaling is on and logging is requested, and only then checks the
    // closed flag. Unlike setLastModifiedLogged, it neither takes the read lock nor changes the
    // file's time.
    if (isDirty() && logged)
    {
      if (closed)
      {
        throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
      }

      long time = System.currentTimeMillis();
      journal.logSetLastModified(fileStore.getSequence(), time, name, value);
    }
  }
  
  public final long length(String name)
  {
    File file = new File(name);
    return file.length();
  }
  
  public final boolean exists(String name)
  {
    File file = new File(name);
    return file.exists();
  }
  
  /**
   * Unlike length and exists, this checks the closed flag and takes the read lock.
   */
  public final long lastModified(String name) throws LfsException
  {
    lockManager.lockRead();
    try
    {
      if (closed)
      {
        throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
      }
      
      File file = new File(name);
      return file.lastModified();
    }
    finally
    {
      lockManager.unlockRead();
    }
  }
  
  public final void setLastModified(String name, long value) throws LfsException
  {
    setLastModifiedLogged(name, value, true);
  }

  public final void setLastModifiedLogged(String name, long value,
      boolean logged)
    throws LfsException
  {
    lockManager.lockRead();
    try
    {
      if (closed)
      {
        throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
      }
      
      // The journal entry is written before the file's time is changed through java.io.File.
      long time = System.currentTimeMillis();
      if (isDirty() && logged)
      {
        journal.logSetLastModified(fileStore.getSequence(), time, name, value);
      }
      File file = new File(name);
      file.setLastModified(value);
    }
    finally
    {
      lockManager.unlockRead();
    }
  }
  
  public final boolean rename(String name, String newName) throws LfsException
  {
    return renameToLogged(name, newName, true);
  }

  public final boolean renameToLogged(String name, String newName,
    boolean logged)
    throws LfsException
  {
    lockManager.lockRead();
    try
    {
      if (closed)
      {
        throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
      }
      
      long time = System.currentTimeMillis();
      File from = new File(name);
      File to = new File(newName);
      // The rename is attempted first and journaled afterwards, whether renameTo returned true or
      // false; the caller receives that boolean.
      boolean result = from.renameTo(to);
      if (isDirty() && logged)
      {
        journal.logRename(fileStore.getSequence(), time, name, newName);
      }
      return result;
    }
    finally
    {
      lockManager.unlockRead();
    }
  }
  
  public final boolean delete(String name) throws LfsException
  {
    return deleteLogged(name, true);
  }
  
  public final boolean deleteLogged(String name, boolean logged)
    throws LfsException
  {
    lockManager.lockRead();
    try
    {
      if (closed)
      {
        throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
      }
      
      long time = System.currentTimeMillis();
      File file = new File(name);
      // As in renameToLogged, the delete is journaled whatever its result, and the boolean from
      // File.delete is returned.
      boolean result = file.delete();

      if (isDirty() && logged)
      {
        journal.logDelete(fileStore.getSequence(), time, name);
      }
      return result;
    }
    finally
    {
      lockManager.unlockRead();
    }
  }

  public final void mkdirs(String name) throws LfsException
  {
    mkdirsLogged(name, true);
  }

  public final void mkdirsLogged(String name, boolean logged)
    throws LfsException
  {
    lockManager.lockRead();
    try
    {
      if (closed)
      {
        throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
      }
      
      long time = System.currentTimeMillis();
      File dir = new File(name);
      // The boolean from mkdirs is ignored, so the journal entry is written even when no folder
      // was created, for example because it already existed.
      dir.mkdirs();
      if (isDirty() && logged)
      {
        journal.logMkdirs(fileStore.getSequence(), time, name);
      }
    }
    finally
    {
      lockManager.unlockRead();
    }
  }

  public final void logAttribute(String name, long sequence,
    byte type, long fileId, Object obj)
    throws IOException
  {
    logAttributeLogged(name, sequence, type, fileId, obj, true);
  }
  
  /**
   * The finally releases a read lock this method never takes, so a caller must already hold one;
   * it is released even when the closed check throws. When an attribute object is given, it is
   * stored in the file index before the journal entry is written.
   */
  public final void logAttributeLogged(String name, long sequence,
    byte type, long fileId, Object obj, boolean logged)
    throws IOException
  {
    try
    {
      if (closed)
      {
        throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
      }
      
      long time = System.currentTimeMillis();
      if (obj != null)
      {
        fileIndex.setAttribute(time, name, obj);
      }

      if (isDirty() && logged)
      {
        journal.logAttribute(fileStore.getSequence(), time, name, sequence, type, fileId);
      }
    }
    finally
    {
      lockManager.unlockRead();
    }
  }
  
  /**
   * Log writing a give byte array from the offset with length to the file output stream.
   * 
   * @param out (optional) The file output stream to write
   * @param name The name of the file
   * @param b The data bytes
   * @param offset The start offset
   * @param length The length of the data
   * 
   * @throws IOException If there is any IO problem.
   */
  final void logWrite(OutputStream out, String name, byte[] b, int offset, int length)
    throws IOException
  {
    if (closed)
    {
      throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
    }
    
    // Unlike the other log methods, this writes the journal entry without checking the dirty flag.
    long time = System.currentTimeMillis();
    
    // Log for the OutputStream type.
    journal.logWrite(fileStore.getSequence(), time, name, b, offset, length,
                     JournalFlag.OUTPUT_STREAM);

    // With a null stream, only the journal entry is written and no data passes through the file
    // index.
    if (out != null)
    {
      fileIndex.writeData(time, name, b, offset, length, out);
    }
  }
  
  /**
   * Log writing a give byte array from the offset with length to the random access target.
   * 
   * @param raf (optional) The random access target to write
   * @param name The name of the file
   * @param b The data bytes
   * @param offset The start offset
   * @param length The length of the data
   * 
   * @throws IOException If there is any IO problem.
   */
  final void logWriteTo(RandomAccessWriter raf, String name, byte[] b, int offset, int length)
    throws IOException
  {
    if (closed)
    {
      throw new LfsException(messages.getString(Messages.CLOSED_ERROR));
    }
    
    long time = System.currentTimeMillis();
    
    // Log for the RandomAccessFile type.
    journal.logWrite(fileStore.getSequence(), time, name, b, offset, length,
                     JournalFlag.RANDOM_ACCESS);

    // With a null writer, only the journal entry tagged RANDOM_ACCESS is written; otherwise the
    // data also goes through the file index to the writer.
    if (raf != null)
    {
      fileIndex.writeData(time, name, b, offset, length, raf);
    }
  }

  /**
   * Opens the file system that the config file describes: a plain XML file whose root and journal
   * elements name the root folder and the journal folder.
   */
  public static final LogFileSystem open(File configFile)
    throws IOException, ParserConfigurationException, SAXException
  {
    // Only the first root element and the first journal element are read, and their text is
    // trimmed, so surrounding whitespace or line breaks are ignored. If either element is missing,
    // item(0) returns null and the call fails with a NullPointerException.
    Document config = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configFile);
    String root = config.getElementsByTagName("root").item(0).getTextContent().trim();
    String journalDir = config.getElementsByTagName("journal").item(0).getTextContent().trim();
    return new LogFileSystem(new File(root), new File(journalDir));
  }

  /**
   * Closes the journal file being written, under the exclusive lock, so that it can be read back.
   */
  public final void closeLog() throws IOException
  {
    lockManager.lock();
    try
    {
      journal.stopJournal();
    }
    finally
    {
      lockManager.unlock();
    }
  }

  /**
   * Logs the close of a file opened through openOutputStreamLogged or openRandomAccessFile, with
   * its last modified time and size, and releases the read lock that the open left held.
   */
  final void logClose(String name, byte flag, boolean logged) throws IOException
  {
    try
    {
      // The time and size come from java.io.File at close, not from System.currentTimeMillis as in
      // the other log calls.
      if (isDirty() && logged)
      {
        File file = new File(name);
        journal.logClose(fileStore.getSequence(), file.lastModified(), name, flag, file.length());
      }
    }
    finally
    {
      // Always reached, so the read lock taken at open is released even when the journal write
      // throws.
      lockManager.unlockRead();
    }
  }
}
