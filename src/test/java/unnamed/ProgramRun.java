package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of the programs as a user does: a child java process with the build's classpath, in a
 * working folder, and keeps its exit status and output.
 */
class ProgramRun
{
    final int status;
    final String out;
    final String err;

    ProgramRun(File dir, String... args) throws IOException, InterruptedException
    {
        List<String> command = new ArrayList<String>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path")));
        command.addAll(Arrays.asList(args));
        File outFile = File.createTempFile("out", ".txt");
        File errFile = File.createTempFile("err", ".txt");
        Process p = new ProcessBuilder(command).directory(dir).redirectOutput(outFile).redirectError(errFile).start();
        if (!p.waitFor(120, TimeUnit.SECONDS))
        {
            p.destroyForcibly();
            throw new IOException("timed out: " + command);
        }
        status = p.exitValue();
        out = new String(Files.readAllBytes(outFile.toPath()), "UTF-8");
        err = new String(Files.readAllBytes(errFile.toPath()), "UTF-8");
        outFile.delete();
        errFile.delete();
    }
}
