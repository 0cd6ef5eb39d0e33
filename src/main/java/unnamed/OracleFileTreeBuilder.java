package unnamed;

import com.ahsay.obc.core.ObcRes;
import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * This is a class that build the a list of file using tree type structure.
 */
public class OracleFileTreeBuilder extends FileTreeBuilder {
  /**
   * Filled on first use by isSystemAccount and reused for the life of this builder, so the
   * database is queried at most once per successful load.
   */
  private Map userMap;
  private ObmContext context;
  private static ObcRes resources = ObmContext.getResources();
  private String rootPath;

  /**
   * Create a new OracleFileTreeBuilder object.
   *
   * @param fileSet the file set this tree belongs to
   * @param context the context used by the tree
   */
  public OracleFileTreeBuilder(LogFileSet fileSet, ObmContext context) {
    this(fileSet, "", context);
  }

  /**
   * Create a new OracleFileTreeBuilder object.
   *
   * @param fileSet the file set this tree belongs to
   * @param name the name of this tree node
   * @param context the context used by the tree
   */
  public OracleFileTreeBuilder(LogFileSet fileSet, String name, ObmContext context) {
    super(fileSet, name);
    this.context = context;
  }

  /**
   * Return the file tree of the specified backup set.
   *
   * @param backupSet the backup set object it is building for
   * @param backupSetEvent the backup set objects that use for events handler
   * @return the file tree of the specified backup set.
   */
  public final FileTreeBuilder buildTree(BackupSet backupSet,
      BackupSetEvent backupSetEvent) throws IOException {
    OracleFileTreeBuilder root = null;

    // The abort flag is checked at every directory and file, so once set it stops the rest of the
    // scan; it is cleared only here, at the top of a build.
    aborted = false; // reset this once for the whole tree

    // add the bs event listener
    backupSetEvent.addListener(listener);

    // The try/finally removes the listener even when the scan throws an IOException.
    try {
      root = new OracleFileTreeBuilder(getFileSet(), "ROOT", context);

      // Everything found is attached under this single node; the returned root has no other
      // children.
      OracleFileTreeBuilder type = new OracleFileTreeBuilder(getFileSet(), "Oracle Database Server", context);
      root.addChild(type);

      File currentFile = new File(backupSet.getDirectory(), backupSet.getName());
      // Must be set before scanning, because each entry's name is its path relative to this one.
      rootPath = currentFile.getAbsolutePath();

      scanDirectory(currentFile, type, backupSet, backupSetEvent);
    } finally {
      // remove the bs event listener
      backupSetEvent.removeListener(listener);
    }

    return root;
  }

  private final void scanDirectory(File dir, FileTreeNode root,
      BackupSet backupSet, BackupSetEvent backupSetEvent)
      throws IOException {
    if (aborted) // abort requested
    {
      return;
    }

    String dirName = dir.getAbsolutePath();

    if (!dir.exists()) {
      String warnStr = resources.format("BS_FILE_DOES_NOT_EXIST",
          dirName);

      backupSetEvent.fireLogWarnEvent(warnStr);
      backupSetEvent.fireLogServerWarnEvent(warnStr);
    } else if (dir.isFile()) {
      addFileEntry(dir, root, backupSet, backupSetEvent);
    } else if (dir.isDirectory()) {
      if (!dir.canRead()) {
        String warnStr = resources.format("BS_ACCESS_DENIED",
            dir.getAbsolutePath());

        backupSetEvent.fireLogWarnEvent(warnStr);
        backupSetEvent.fireLogServerWarnEvent(warnStr);
      } else {
        File[] files = dir.listFiles();

        // listFiles returns null on an I/O error; the loop then adds nothing.
        for (int i = 0; files != null && i < files.length; i++) {
          if (!files[i].exists()) {
            String warnStr = resources.format("BS_FILE_DOES_NOT_EXIST",
                files[i]);

            backupSetEvent.fireLogWarnEvent(warnStr);
            backupSetEvent.fireLogServerWarnEvent(warnStr);
          } else if (files[i].isFile()) // file
          {
            // Plain files go back through scanDirectory, which re-checks the abort flag and routes
            // them to addFileEntry.
            scanDirectory(files[i], root, backupSet, backupSetEvent);
          } else if (files[i].isDirectory()) {
            String saLink = files[i].getAbsolutePath();
            // The path is relative to the backup set directory, e.g. "/data/set/arch/a.dbf" under
            // rootPath "/data/set" gives "Oracle Database Server/arch/a.dbf".
            String linkedFileOrDir = new StringBuffer().append("Oracle Database Server").append(File.separator).append(saLink.substring(rootPath.length() + 1))
                .toString();

            OracleFileTreeBuilder sub = new OracleFileTreeBuilder(getFileSet(), linkedFileOrDir, context);
            root.addChild(sub);

            scanDirectory(files[i], sub, backupSet, backupSetEvent);
          }
        }
      }
    }
  }

  /**
   * Add the file entry into the file tree.
   * @param file the file object that is being added into the tree
   * @param root the tree node the file is added to
   * @param backupSet the backup set the tree is built for
   * @param backupSetEvent the backup set events handler
   * @throws IOException
   */
  private final void addFileEntry(File file, FileTreeNode root, BackupSet backupSet, BackupSetEvent backupSetEvent) throws IOException {
    if (aborted) {
      return;
    }

    String saLink = file.getAbsolutePath();
    String linkedFileOrDir = new StringBuffer().append("Oracle Database Server").append(File.separator).append(saLink.substring(rootPath.length() + 1)).toString();

    // This only warns; the permission check below still runs.
    if (!file.exists() || !file.isFile()) // broken link
    {
      backupSetEvent.fireLogWarnEvent("File expected");
    }

    if (file.canRead()) // the file has read permission
    {
      // The database is contacted only when Oracle is not enabled, because of the short-circuit
      // &&.
      if (!context.getProfile().isOracleEnabled() && !isSystemAccount(backupSet, file.getName())) {
        // File not anticipated
        backupSetEvent.fireLogWarnEvent(resources.format("BS_ORACLE_NOT_ENABLED", saLink));
        return;
      }

      root.addEntry(new FileTreeEntry(file, linkedFileOrDir));
    } else {
      backupSetEvent.fireLogWarnEvent(resources.format("BS_ACCESS_DENIED", saLink));
    }
  }

  private final boolean isSystemAccount(BackupSet bSet, String schemaName) {
    Iterator itm = null;
    Map.Entry entry = null;
    String key = null;
    String value = null;
    DatabaseSession session = null;

    String sid = null; // Oracle system identifier
    String user = null; // database user
    String password = null; // database password
    String host = null; // database server address (name or IP)
    String port = null; // database server port
    String osUser = null;

    String systemTablespace = "SYSTEM";

    if (userMap == null) {
      user = bSet.getUser();
      password = bSet.getPassword();
      host = bSet.getHost();
      port = bSet.getPort();
      sid = bSet.getSid();
      osUser = bSet.getOsUser();
      String tnsAdmin = new File(new File(bSet.getDirectory()), bSet.getName()).getAbsolutePath();

      try {
        session = new OracleSession(context, host, port, sid, user, password, tnsAdmin);

        try {
          userMap = session.getUserMap();
        } finally {
          // The session is closed even if reading the user map fails.
          session.close();
        }
      } catch (Exception e) {
        // Any connect or read failure counts as "not a system account"; userMap stays null, so the
        // next call tries again.
        return false;
      }
    }

    boolean success = false;

    for (itm = userMap.entrySet().iterator(); itm.hasNext(); ) {
      entry = (Map.Entry) itm.next();

      key = (String) entry.getKey();
      value = (String) entry.getValue();

      // The key's file name must equal the schema name and its value must be exactly "SYSTEM".
      if (FileUtil.getFileName(key).equals(schemaName) && systemTablespace.equals(value)) {
        success = true;

        break;
      }
    }

    return success;
  }
}
