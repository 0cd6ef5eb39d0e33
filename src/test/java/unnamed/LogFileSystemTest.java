/*
 * Runs the TestLFS and TestAFT drivers as child Java processes in temporary folders, checking
 * their exit codes, the order of their log lines and the files they leave behind. The drive-letter
 * paths the drivers use are laid out as files and folders under the child's working folder. Other
 * tests call LogFileSystem directly, opened on a config that roots it and its journal in a
 * temporary folder. They check that a replay rebuilds files and passes over a failed open, that
 * changes with journaling off stay out of the journal, that failed opens keep an open file's lock,
 * and that a shut-down file system refuses calls.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The journaled file system's drivers as a user runs them, and the branches they rest on.
 */
public class LogFileSystemTest
{
  /**
   * Like Runnable but allowed to throw, so the file system calls can be kept in one array of
   * lambdas.
   */
  private interface Call
  {
    void run() throws Exception;
  }

  /**
   * Creates the parent folders, writes the text as UTF-8 and sets the modification time in
   * milliseconds.
   */
  private static File write(File dir, String name, String text, long time) throws Exception
  {
    File file = new File(dir, name);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes("UTF-8"));
    file.setLastModified(time);
    return file;
  }

  private static String read(File file) throws Exception
  {
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }

  /** Runs the class in the folder and returns its exit code, then its output. */
  private static Object[] run(File dir, String main) throws Exception
  {
    // Uses the running JRE's java with the same classpath, and merges stderr into stdout so one
    // stream carries both.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
      System.getProperty("java.class.path"), main).directory(dir).redirectErrorStream(true).start();
    // The output is read to its end before waitFor, so a child that writes a lot cannot block on a
    // full pipe.
    String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
    // If the child is still running after 60 seconds the test fails here, before exitValue could
    // throw.
    assertTrue(p.waitFor(60, TimeUnit.SECONDS));
    return new Object[] {Integer.valueOf(p.exitValue()), out};
  }

  /** A folder holding the shipped config. */
  private static File lfsFolder() throws Exception
  {
    File dir = Files.createTempDirectory("lfs").toFile();
    // Copies the config from the build's working folder to the same relative path inside the new
    // folder.
    write(dir, "debug/lfsConfig.xml.default", read(new File("debug/lfsConfig.xml.default")), 0L);
    return dir;
  }

  @org.junit.Test
  public void testLfsReplaysTheJournal() throws Exception
  {
    File dir = lfsFolder();
    // Three source files, each given its own modification time, which the replay must carry over
    // exactly.
    write(dir, "F:\\LFSTestData/top.txt", "top", 1500000000123L);
    write(dir, "F:\\LFSTestData/a/b/deep.txt", "deep data", 1400000000456L);
    // 9000 copies of 'm', a larger file than the other two.
    write(dir, "F:\\LFSTestData/a/mid.bin", new String(new char[9000]).replace('\0', 'm'), 1300000000789L);
    // a link in the folder that is cleared, to a folder outside it
    File outside = write(dir, "outside/keep.txt", "keep", 0L);
    new File(dir, "F:\\Project.bak").mkdirs();
    // Project.bak is the folder the run clears, and the link inside it points at "outside", which
    // must still hold "keep" afterwards.
    Files.createSymbolicLink(new File(dir, "F:\\Project.bak/link").toPath(), outside.getParentFile().toPath());
    Object[] result = run(dir, "unnamed.TestLFS");
    String out = (String)result[1];
    assertEquals(out, 0, result[0]);
    // Each search starts where the previous step was found, so the steps must appear in this
    // order.
    String[] steps = {"] Started", "] Making changes", "] Applying SEQ=0x0", "] Checking applied files", "] Ended"};
    int at = 0;
    for (int i = 0; i < steps.length; i++)
    {
      at = out.indexOf("[TestLFS" + steps[i], at);
      assertTrue(out, at >= 0);
    }
    String[] names = {"top.txt", "a/b/deep.txt", "a/mid.bin"};
    for (int i = 0; i < names.length; i++)
    {
      File source = new File(dir, "F:\\LFSTestData/" + names[i]);
      File replayed = new File(dir, "F:\\Project/" + names[i]);
      File moved = new File(dir, "F:\\Project.bak/" + names[i]);
      // The replayed copy under Project must match the source's content and time, and the copy
      // moved to Project.bak must match it too.
      assertEquals(read(source), read(replayed));
      assertEquals(read(moved), read(replayed));
      assertEquals(source.lastModified(), replayed.lastModified());
    }
    assertEquals("keep", read(outside));
  }

  @org.junit.Test
  public void testLfsStopsWhenTheProjectCannotBeMoved() throws Exception
  {
    // F:\Project.bak links into the project, so the project cannot be moved onto it: no replay
    // runs over the tree left in place.
    File dir = lfsFolder();
    write(dir, "F:\\LFSTestData/f.txt", "same", 1500000000000L);
    write(dir, "F:\\LFSTestData/a/f.txt", "same", 1500000000000L);
    // The link target is a relative path into the project.
    Files.createSymbolicLink(new File(dir, "F:\\Project.bak").toPath(), new File("F:\\Project/a").toPath());
    Object[] result = run(dir, "unnamed.TestLFS");
    String out = (String)result[1];
    // The driver ends with status 255 and says why.
    assertEquals(out, 255, result[0]);
    assertTrue(out, out.contains("Cannot move 'F:\\Project' to 'F:\\Project.bak'"));
    // No replay step may start over the tree that was left in place.
    assertFalse(out, out.contains("] Applying SEQ"));
  }

  @org.junit.Test
  public void testAftListsTheAddedFiles() throws Exception
  {
    File dir = Files.createTempDirectory("aft").toFile();
    // E:\Temp must exist beforehand.
    new File(dir, "E:\\Temp").mkdirs();
    write(dir, "F:\\ManyFiles/one", "1", 0L);
    write(dir, "F:\\ManyFiles/s/two", "2", 0L);
    write(dir, "F:\\ManyFiles/s/t/three", "3", 0L);
    Object[] result = run(dir, "unnamed.TestAFT");
    String out = (String)result[1];
    assertEquals(out, 0, result[0]);
    // Splitting on "\nAdding " gives one more part than there are such lines, so three files were
    // added.
    assertEquals(out, 3, out.split("\nAdding ").length - 1);
    // The rows run from after the rule line to before the last "[" log line. The rule is fifteen
    // '=' plus a newline, hence the offset of 16.
    String rows = out.substring(out.indexOf("===============\n") + 16, out.lastIndexOf("\n["));
    String[] lines = rows.split("\n");
    // Four rows are expected, the first being the entry for "one", and at least one row must have
    // offset 0x0.
    assertEquals(rows, 4, lines.length);
    assertTrue(rows, lines[0].startsWith("1 Key='one', Value='F:\\ManyFiles/one' Offset=0x"));
    assertTrue(rows, rows.contains("Key='three', Value='F:\\ManyFiles/s/t/three' Offset=0x"));
    assertTrue(rows, rows.contains("Key='two', Value='F:\\ManyFiles/s/two' Offset=0x"));
    assertTrue(rows, rows.contains("' Offset=0x0\n"));
  }

  private static LogFileSystem open(File dir) throws Exception
  {
    // Puts both the root and the journal inside the test's folder.
    File config = write(dir, "lfs.xml", "<lfsConfig><root>" + dir + "</root><journal>" + dir
      + "/journal</journal></lfsConfig>", 0L);
    return LogFileSystem.open(config);
  }

  @org.junit.Test
  public void testChangesWithJournalingOffAreNotJournaled() throws Exception
  {
    File dir = Files.createTempDirectory("lfs").toFile();
    LogFileSystem fs = open(dir);
    String tree = new File(dir, "tree").getPath();
    // Each change goes through the file system, and the checks right after show that each one
    // reached the disk.
    fs.mkdirs(tree + "/sub");
    OutputStream out = fs.openOutputStream(tree + "/sub/f", true);
    out.write("data".getBytes("UTF-8"));
    out.close();
    fs.setLastModified(tree + "/sub/f", 1234000L);
    fs.rename(tree + "/sub/f", tree + "/g");
    fs.delete(tree + "/sub");
    assertEquals("data", read(new File(tree, "g")));
    assertEquals(1234000L, new File(tree, "g").lastModified());
    assertFalse(new File(tree, "sub").exists());
    // The tree is moved aside, so a replay would have to recreate it. Its staying absent after
    // apply shows none of these changes were journaled.
    assertTrue(new File(tree).renameTo(new File(dir, "moved")));
    fs.closeLog();
    LogApplyContext context = new LogApplyContext();
    // Applies the journal up to the file store's current sequence, then lets the context finish
    // its work.
    fs.getJournal().apply(context, fs.getFileStore().getSequence());
    context.finish();
    assertFalse(new File(tree).exists());
    fs.shutdown();
  }

  @org.junit.Test
  public void testReplayPassesOverAnOpenThatFailed() throws Exception
  {
    File dir = Files.createTempDirectory("lfs").toFile();
    final LogFileSystem fs = open(dir);
    // Unlike the previous test, this one flushes with true before any change is made.
    fs.flush(true);
    final String tree = new File(dir, "tree").getPath();
    // Opening under a folder that does not exist throws, and the replay must pass over that failed
    // open and still rebuild g.
    assertThrows(IOException.class, () -> fs.openOutputStream(tree + "/none/f", true));
    fs.mkdirs(tree);
    OutputStream out = fs.openOutputStream(tree + "/g", true);
    out.write("data".getBytes("UTF-8"));
    out.close();
    fs.closeLog();
    // The tree is moved away after the log is closed, so only the replay can bring back tree/g.
    assertTrue(new File(tree).renameTo(new File(dir, "moved")));
    LogApplyContext context = new LogApplyContext();
    fs.getJournal().apply(context, fs.getFileStore().getSequence());
    context.finish();
    assertEquals("data", read(new File(tree, "g")));
    fs.shutdown();
  }

  @org.junit.Test
  public void testFailedOpensKeepTheReadLockOfAnOpenFile() throws Exception
  {
    File dir = Files.createTempDirectory("lfs").toFile();
    final LogFileSystem fs = open(dir);
    final String none = new File(dir, "none/f").getPath();
    // The open stream on f holds a read lock, and the two failed opens on a missing path must not
    // release it.
    OutputStream out = fs.openOutputStream(new File(dir, "f").getPath(), true);
    assertThrows(IOException.class, () -> fs.openOutputStream(none, true));
    assertThrows(IOException.class, () -> fs.openRandomAccessFile(none, "rw", true));
    // the exclusive lock waits for the open file
    FutureTask<Object> closeLog = new FutureTask<Object>(() -> { fs.closeLog(); return null; });
    new Thread(closeLog).start();
    // closeLog is still blocked after a second because the stream is open.
    assertThrows(TimeoutException.class, () -> closeLog.get(1, TimeUnit.SECONDS));
    out.close();
    // Once the stream is closed, closeLog must finish within ten seconds.
    closeLog.get(10, TimeUnit.SECONDS);
    fs.shutdown();
  }

  @org.junit.Test
  public void testClosedFileSystemRefusesCalls() throws Exception
  {
    File dir = Files.createTempDirectory("lfs").toFile();
    final LogFileSystem fs = open(dir);
    final String name = write(dir, "f", "f", 0L).getPath();
    fs.shutdown();
    Call[] calls = {
      () -> fs.isDirectory(name), () -> fs.listFiles(name), () -> fs.openInputStream(name),
      () -> fs.openOutputStream(name, true), () -> fs.openRandomAccessFile(name, "rw", true),
      () -> fs.lastModified(name), () -> fs.setLastModified(name, 0L), () -> fs.rename(name, name + "2"),
      () -> fs.delete(name), () -> fs.mkdirs(name + "d"), () -> fs.checkpoint()};
    // fail throws AssertionError, which this catch does not take, so a call that succeeds fails
    // the test. Every call must throw LfsException with exactly this message.
    for (int i = 0; i < calls.length; i++)
    {
      try
      {
        calls[i].run();
        fail("call " + i + " ran on a closed file system");
      }
      catch (LfsException e)
      {
        assertEquals("The file system is closed", e.getMessage());
      }
    }
    // The shutdown and the refused calls left the file on disk as it was.
    assertEquals("f", read(new File(name)));
  }
}
