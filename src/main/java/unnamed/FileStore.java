package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * The file system's meta data: the dirty flag that turns journaling on, flags, state, timestamp,
 * the current journal sequence and the one a replay starts from, and the index data. commit
 * writes it to the store's file.
 */
interface FileStore
{
  boolean isDirtyFlag();

  void setDirty(boolean dirty);

  void setFlags(short flags);

  void setState(short state);

  void setTimestamp(long timestamp);

  short getSequence();

  void setSequence(short sequence);

  short getStartSequence();

  void setStartSequence(short sequence);

  Map getIndexData();

  File getJournalDir();

  boolean isReady();

  void setShutdown(boolean shutdown);

  void commit() throws IOException;
}
