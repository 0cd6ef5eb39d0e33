package unnamed;


import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Dumps the selected databases of a MySQL set with mysqldump, one ITEM.sql each, into the backup
 * type's folder of its spool folder. The server, port, user and password are the set's.
 */
class MySQLSpooler extends AppSpooler
{
    MySQLSpooler(ObmContext context, String backupSetId, String sessionId, String backupType, BackupSetEvent event)
    {
        super(context, backupSetId, sessionId, backupType, event);
    }

    final void run() throws BackupException
    {
        try
        {
            spool(getItems());
        }
        catch (IOException e)
        {
            throw new BackupException(e.getMessage());
        }
    }

    protected final void dump(String item, File dir) throws IOException
    {
        ArrayList command = new ArrayList();
        command.add("mysqldump");
        String[] options = {"--host=", backupSet.getHost(), "--port=", backupSet.getPort(), "--user=", backupSet.getUser()};
        for (int i = 0; i < options.length; i += 2)
        {
            if (options[i + 1] != null)
            {
                command.add(options[i] + options[i + 1]);
            }
        }
        command.add(item);
        ProcessBuilder builder = new ProcessBuilder(command);
        // The password goes to the child's environment, never on its command line.
        if (backupSet.getPassword() != null)
        {
            builder.environment().put("MYSQL_PWD", backupSet.getPassword());
        }
        builder.redirectOutput(new File(dir, item + ".sql"));
        Process process = builder.start();
        String error = new String(process.getErrorStream().readAllBytes()).trim();
        try
        {
            if (process.waitFor() != 0)
            {
                throw new IOException(ObmContext.getResources().format("BS_MYSQLDUMP_FAILED", item, error));
            }
        }
        catch (InterruptedException e)
        {
            process.destroy();
            throw new IOException(e.getMessage());
        }
    }
}
