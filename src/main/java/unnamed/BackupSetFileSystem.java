package unnamed;

import com.ahsay.afc.microsoft.MAPINodes;
import com.ahsay.obc.core.ObcRes;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * This class provide file system function for backup file system
 */
class BackupSetFileSystem {
  private File file;
  private BackupSetFileQueue queue;
  private Thread queueThread;
  private boolean cancelled = false;

  private static final String separator = File.separator;
  private boolean useDisplayPath = false;
  private long bytesWritten = 0;

  /**
   * Create a new instance of FileSystem.
   *
   * @param fs the path of the file system.
   * @param appName the name of the file under the files subdirectory.
   */
  public BackupSetFileSystem(String fs, String appName) {
    this(fileFor(fs, appName), 10);
  }

  /**
   * Create a new instance of FileSystem.
   *
   * @param fs the root directory for the file system.
   * @param qdepth the depth of the queue.
   */
  public BackupSetFileSystem(File fs, int qdepth) {
    file = fs;

    // create the queue
    queue = new BackupSetFileQueue(this, qdepth);
    queueThread = new Thread(queue,
        new StringBuffer().append("[Thread][BackupSetFileSystem][")
        .append(file).append(
            "]")
        .toString());                                        //$NON-NLS-1$ //$NON-NLS-2$
    queueThread.start();
  }

  /**
   * Returns a File object for the files subdirectory of a file system.
   */
  public static final File filesDirOf(String path) {
    return new File(path, "files");                           //$NON-NLS-1$
  }

  /**
   * Returns a File object for a file in a file system.
   */
  public static final File fileFor(String path, String appName) {
    return new File(filesDirOf(path), appName);
  }

  /**
   * shutdown the backup set file system thread.
   */
  public final void shutdown() {
    queue.stop();
  }

  /**
   * Add a entry to backup set file system, writing the parent entries first.
   *
   * @param dir the directory of the backup set file system.
   * @param parent the path of the entry.
   * @param attribute the attribute name for backup set file system.
   * @param security the security name for backup set file system.
   * @param sFlag the flag for backup set file system.
   * @param timestamp the entry's last modified time.
   * @throws IOException
   */
  public final void recordEntry(String dir, String parent, String attribute,
      String security, String sFlag, long timestamp) throws IOException {
    if (parent == null) {
      return;
    }

    String key = FileRecord.getParentKey(parent);
    FileSystemItem parentItem = getQueueEntry(dir, key);

    try {
      if (!parentItem.containsRecord(parent, "T", attribute)) //$NON-NLS-1$
      {
        if (key == null) {
          // it's a top level directory
          parentItem.putRecord(
              new FileRecord(
              "T",                                    //$NON-NLS-1$
              attribute, parent,
              ""                                                                 //$NON-NLS-1$
              , 0, "", true,                                                   //$NON-NLS-1$
              ""                                                                   //$NON-NLS-1$
              , FileRecord.HEADER_SIZE, 0, security, sFlag, timestamp));
        } else {
          // make sure parent record is written
          recordEntry(dir, key, attribute, security, sFlag, timestamp);

          parentItem.putRecord(
              new FileRecord(
              "T",                                    //$NON-NLS-1$
              attribute, parent,
              ""                                                                 //$NON-NLS-1$
              , -1, "", true,                                                 //$NON-NLS-1$
              ""                                                                   //$NON-NLS-1$
              , 0, 0, security, sFlag, timestamp));
        }
      }
    } finally {
      String tag = "Current";                                                             //$NON-NLS-1$
      if (!parentItem.isCurrentRecorded()) {
        if (key != null) {
          recordEntry(dir, key, tag, security, sFlag, timestamp);
          parentItem.setCurrentRecorded(true);
        }
      }

      releaseEntry(parentItem);                     // release the item we got from the cache
    }
  }

  private final FileSystemItem getQueueEntry(String dir, String key)
      throws IOException {
    return queue.acquire(dir, key);
  }

  private final void releaseEntry(FileSystemItem item) {
    queue.release(item);
  }

  private final String hexHash(String name) {
    StringBuffer hexHash;

    hexHash = new StringBuffer(32);

    long cHashCode = crc32Hash(name);

    long b1 = (cHashCode >> 24) & 0xFF;
    long b2 = (cHashCode >> 16) & 0xFF;
    long b3 = (cHashCode >> 8) & 0xFF;
    long b4 = (cHashCode) & 0xFF;

    hexHash.append("0x");                                         //$NON-NLS-1$
    if (b1 < 16) {
      hexHash.append("0");                                     //$NON-NLS-1$
    }
    hexHash.append(Long.toHexString(b1));
    hexHash.append(separator);

    hexHash.append("0x");                                         //$NON-NLS-1$
    if (b2 < 16) {
      hexHash.append("0");                                     //$NON-NLS-1$
    }
    hexHash.append(Long.toHexString(b2));
    hexHash.append(separator);

    hexHash.append("0x");                                         //$NON-NLS-1$
    if (b3 < 16) {
      hexHash.append("0");                                     //$NON-NLS-1$
    }
    hexHash.append(Long.toHexString(b3));
    hexHash.append(separator);

    hexHash.append("0x");                                         //$NON-NLS-1$
    if (b4 < 16) {
      hexHash.append("0");                                     //$NON-NLS-1$
    }
    hexHash.append(Long.toHexString(b4));

    return hexHash.toString();
  }

  private final String fileNameFor(String key, String type, String attr) {
    String fName = null;
    if ("D".equals(type) || "I".equals(type)) //$NON-NLS-1$ //$NON-NLS-2$
    {
      fName = new StringBuffer(Long.toString(crc32Hash(key))).append(".del").
          toString();
    } else if ("C".equals(type)) //$NON-NLS-1$
    {
      fName = new StringBuffer(Long.toString(crc32Hash(key))).append(".chk").
          toString();
    } else {
      fName = Long.toString(crc32Hash(key));
    }

    return fName;
  }

  private final long crc32Hash(String str) {
    if (str == null || "".equals(str)) //$NON-NLS-1$
    {
      return -1;
    }

    CRC32 cCRC32 = new CRC32();
    try {
      cCRC32.update(str.getBytes("UTF8")); //$NON-NLS-1$
    } catch (UnsupportedEncodingException uee) {
    }

    return cCRC32.getValue();
  }

  public final void writeFileFromBytes(String dir, String fileName, FileRecord record,
      BackupSetEvent backupSetEvent, ObcRes resources) throws IOException {
    cancelled = false;

    String key = FileRecord.getParentKey(fileName);
    FileSystemItem item = getQueueEntry(dir, key);

    try {
      recordEntry(dir, key, record.getAttribute(), record.getSecurity(),
          record.getFlag(), record.getTimestamp());

      //
      // update the item properties and forward to disk writer
      //
      item.putRecord(record);

      File file = record.getFile();
      if (file == null) {
        return;
      }
      File parent = file.getParentFile();
      if (parent != null && !parent.exists()) {
        parent.mkdirs();
      }

      FileOutputStream fout = new FileOutputStream(file);
      OutputStream out = new BufferedOutputStream(fout, 8192);

      long written = 0;
      try {
        byte[] buffer = record.getHeader();
        out.write(buffer);
        written = buffer.length;
        bytesWritten += buffer.length;
      } finally {
        out.close();
      }

      // check to see if this was cancelled
      if (cancelled) {
        file.delete();                        // delete the file we just wrote
      } else {
        // record the new size
        record.setWritten(true);
        record.setSize(written);
        record.commit();
        item.setModified(true);
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      releaseEntry(item);
    }
  }

  public final void writeFileFromStream(String dir, String fileName, FileRecord record,
      BackupFileStream fileStream, BackupSetEvent backupSetEvent, ObcRes resources) throws IOException {
    cancelled = false;
    FileSystemCancelListener fileEvent = new FileSystemCancelListener(this);
    backupSetEvent.addListener(fileEvent);
    try {
      String key = FileRecord.getParentKey(fileName);
      FileSystemItem item = getQueueEntry(dir, key);

      try {
        recordEntry(dir, key, record.getAttribute(), record.getSecurity(),
            record.getFlag(), record.getTimestamp());

        //
        // update the item properties and forward to disk writer
        //
        item.putRecord(record);

        File file = record.getFile();
        if (file == null && record.isVirtual()) {
          return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
          parent.mkdirs();
        }

        FileOutputStream fout = new FileOutputStream(file);
        OutputStream out = new BufferedOutputStream(fout, 8192);

        long written = 0;
        long divVal = record.getTotalSize() / 100;
        long ssize = 0;
        try {
          byte[] buffer = record.getHeader();
          out.write(buffer);
          written = buffer.length;
          bytesWritten += buffer.length;

          int rlen;
          byte[] linkBuffer = new byte[8192];

          backupSetEvent.fireShowLocalPercentStatusEvent(0f);

          // only these types have content to copy from the stream
          if ("F".equals(record.getType()) || "C".equals(record.getType()))
          {
            while (!cancelled && (rlen = fileStream.read(linkBuffer)) != -1) {
              // check to see if this was cancelled
              if (cancelled) {
                out.close();
                file.delete();                   // delete the file we just wrote

                return;
              }
              out.write(linkBuffer, 0, rlen);
              written += rlen;
              bytesWritten += rlen;
              ssize += rlen;
              if ((written != rlen) && (ssize < divVal) && (ssize < 524288)) {
                continue;
              }
              ssize = 0;
              backupSetEvent.fireShowLocalPercentStatusEvent(fileStream.getPercent());

              String message = resources.format("BS_LOCAL_CURRENT_STATUS",
                  fileName,
                  SizeFormat.toDisplaySize(
                  written),
                  Long.toString(
                  written));
              if (useDisplayPath) {
                message = resources.format("BS_LOCAL_CURRENT_STATUS",
                    MAPINodes.getDisplayPath(fileName,
                    record.getFileNodes()),
                    SizeFormat.toDisplaySize(
                    written),
                    Long.toString(
                    written));
              }
              backupSetEvent.fireShowLocalCurrentStatus(message);
              message = resources.format("BS_LOCAL_TOTAL_STATUS",
                  SizeFormat.toDisplaySize(
                  bytesWritten),
                  Long.toString(
                  bytesWritten));
              backupSetEvent.fireShowLocalTotalStatusEvent(message);
            }

            System.out.println(new StringBuffer().append(fileName)
                .append(" ").append(fileStream.getPercent()).toString());
            backupSetEvent.fireShowLocalPercentStatusEvent(fileStream.getPercent());
          }
        } finally {
          out.close();
        }

        // check to see if this was cancelled
        if (cancelled) {
          file.delete();                        // delete the file we just wrote
        } else {
          // record the digital signature
          if (fileStream != null) {
            record.setSignature(fileStream.getSignature());
          }
          record.setWritten(true);
          record.setSize(written);
          record.commit();
          item.setModified(true);
        }

      } finally {
        // release the item we got from the queue
        releaseEntry(item);
      }

    } finally {
      backupSetEvent.removeListener(fileEvent);
    }
  }

  public final void setUseDisplayPath(boolean useDisplayPath) {
    this.useDisplayPath = useDisplayPath;
  }

  static final String getFileNameFor(BackupSetFileSystem fs, String key, String type, String attr) {
    return fs.fileNameFor(key, type, attr);
  }

  static final String getHexHash(BackupSetFileSystem fs, String name) {
    return fs.hexHash(name);
  }

  /**
   * Returns the root File object of the given file system.
   */
  static final File getRootFile(BackupSetFileSystem fs) {
    return fs.file;
  }

  static final boolean setCancelled(BackupSetFileSystem fs, boolean cancelled) {
    fs.cancelled = cancelled;
    return cancelled;
  }
}
