/*
 * Keeps the file system's meta data in memory and in the file lfs.store of the journal folder. The
 * constructor loads the six stored fields when the file exists, the setters change only memory,
 * and commit rewrites the whole file. The index data map and the shutdown flag are never written,
 * so each new instance starts with them empty and false.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * File store kept in the file lfs.store of the journal folder.
 */
class FileStoreImpl implements FileStore
{
  private final File journalDir;
  private final File file;
  private final Map indexData = new HashMap();
  private boolean dirty;
  private boolean shutdown;
  private short flags;
  private short state;
  private long timestamp;
  private short sequence;
  private short startSequence;

  /**
   * When there is no store file, every stored field keeps its Java default, so a new journal
   * folder starts with dirty false and sequence 0.
   */
  FileStoreImpl(File rootDir, LogFileSystem fileSystem, File journalDir) throws IOException
  {
    this.journalDir = journalDir;
    // The folder is made first so that commit can later create lfs.store inside it.
    journalDir.mkdirs();
    file = new File(journalDir, "lfs.store");
    if (file.exists())
    {
      DataInputStream in = new DataInputStream(new FileInputStream(file));
      try
      {
        // The order and types of these reads must match commit's writes exactly. Changing one
        // without the other misreads every field after the change.
        dirty = in.readBoolean();
        flags = in.readShort();
        state = in.readShort();
        timestamp = in.readLong();
        sequence = in.readShort();
        startSequence = in.readShort();
      }
      finally
      {
        in.close();
      }
    }
  }

  public final boolean isDirtyFlag()
  {
    return dirty;
  }

  public final void setDirty(boolean dirty)
  {
    this.dirty = dirty;
  }

  public final void setFlags(short flags)
  {
    this.flags = flags;
  }

  public final void setState(short state)
  {
    this.state = state;
  }

  public final void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }

  public final short getSequence()
  {
    return sequence;
  }

  public final void setSequence(short sequence)
  {
    this.sequence = sequence;
  }

  public final short getStartSequence()
  {
    return startSequence;
  }

  public final void setStartSequence(short sequence)
  {
    startSequence = sequence;
  }

  public final Map getIndexData()
  {
    return indexData;
  }

  public final File getJournalDir()
  {
    return journalDir;
  }

  public final boolean isReady()
  {
    return !shutdown;
  }

  public final void setShutdown(boolean shutdown)
  {
    this.shutdown = shutdown;
  }

  /**
   * Synchronized so that two commits do not interleave their writes to the same file. Opening the
   * stream truncates the old contents before the fields are written again.
   */
  public final synchronized void commit() throws IOException
  {
    DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
    try
    {
      out.writeBoolean(dirty);
      out.writeShort(flags);
      out.writeShort(state);
      out.writeLong(timestamp);
      out.writeShort(sequence);
      out.writeShort(startSequence);
    }
    finally
    {
      out.close();
    }
  }
}
