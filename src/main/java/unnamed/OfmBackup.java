package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The file backup of one backup set: the tree of its files, then each file that the delta type
 * selects put on the server under the run's backup time, as a backup file.
 */
class OfmBackup extends BackupSetRunner
{
    private final String deltaType;
    /**
     * True when the run backs up an application set's spool folder, not the selected paths.
     */
    private final boolean spool;

    OfmBackup(ObmContext context, String backupSetId, BackupSetEvent event, String deltaType)
    {
        super(context, backupSetId, event, ObmCallInterface.generateSessionId());
        this.deltaType = deltaType;
        spool = false;
    }

    /**
     * The backup of an application set's spool folder, at the given backup time.
     */
    OfmBackup(ObmContext context, String backupSetId, BackupSetEvent event, String deltaType, String backupTime)
    {
        super(context, backupSetId, event, backupTime);
        this.deltaType = deltaType;
        spool = true;
    }

    /**
     * The tree of what this backup sends.
     */
    protected FileTreeBuilder buildTree(LogFileSet fileSet, BackupSet backupSet, BackupSetEvent event) throws IOException
    {
        FileTreeBuilder builder = new FileTreeBuilder(fileSet, "");
        if (!spool)
        {
            return builder.buildTree(backupSet, event);
        }
        ArrayList paths = new ArrayList();
        paths.add(new File(backupSet.getDirectory(), backupSet.getName()).getPath());
        return builder.buildTree(paths, event);
    }

    /**
     * F sends every file, I the files changed since the last backup, D those changed since the last
     * full backup; no type given takes the set's own. A run that sends every file is a full
     * backup. The set keeps the backup times once a run ends with no error and no stop request.
     */
    protected final void backup() throws Exception
    {
        String delta = deltaType == null || "".equals(deltaType) ? backupSet.getDeltaType() : deltaType;
        long since = 0;
        if ("I".equals(delta))
        {
            since = getTime("lastBackupTime");
        }
        else if ("D".equals(delta))
        {
            since = getTime("lastFullBackupTime");
        }

        // The run's file list stands beside its log.
        LogFileSet fileSet = new LogFileSet(logFolder, backupTime);
        ArrayList entries = new ArrayList();
        fileSet.open();
        try
        {
            buildTree(fileSet, backupSet, event).collectEntries(entries);
        }
        finally
        {
            fileSet.close();
        }

        int sent = 0;
        for (int i = 0; i < entries.size() && !isStopped(this); i++)
        {
            FileTreeEntry entry = (FileTreeEntry) entries.get(i);
            if (entry.getFile().lastModified() >= since && putFile(entry))
            {
                sent++;
            }
        }
        event.fireLogInfoEvent(ObmContext.getResources().format("BS_FILES_SENT", Integer.toString(sent)));

        if (!isStopped(this) && errors == 0)
        {
            backupSet.set("lastBackupTime", backupTime);
            if (since == 0)
            {
                backupSet.set("lastFullBackupTime", backupTime);
            }
            context.save();
        }
    }

    /**
     * A backup time kept on the set, in milliseconds; 0 when the set has none.
     */
    private final long getTime(String attribute)
    {
        String time = backupSet.get(attribute);
        return time == null ? 0 : DateUtil.parse(time, "yyyy-MM-dd-HH-mm-ss").getTime();
    }

    /**
     * Writes the file's backup file in the workspace (the header, then the encrypted content), sets
     * its final size and signature in the header, then puts it on the server. False when the
     * server refuses it.
     */
    private final boolean putFile(FileTreeEntry entry) throws IOException
    {
        File file = entry.getFile();
        FileRecord record = new FileRecord("F", backupTime, entry.getName(), "", 0, "", false, "",
            FileRecord.HEADER_SIZE, file.length(), "", "", file.lastModified());
        record.setFile(getWorkspace(this).getBackupFile());
        record.getFile().getParentFile().mkdirs();

        BackupFileStream in = new BackupFileStream(file, backupSet.getKey());
        long written = FileRecord.HEADER_SIZE;
        try
        {
            OutputStream out = new BufferedOutputStream(new FileOutputStream(record.getFile()));
            try
            {
                out.write(record.getHeader());
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, n);
                    written += n;
                }
            }
            finally
            {
                out.close();
            }
        }
        finally
        {
            in.close();
        }
        record.setSize(written);
        record.setSignature(in.getSignature());
        record.commit();

        PutFileRequest request = new PutFileRequest(context.getProfile().getUser(), backupSetId, backupTime, entry.getName(), file.length(), context);
        String error;
        InputStream body = new FileInputStream(record.getFile());
        try
        {
            error = ServerRequest.send(context.getServerInfo().getUrl(), request.getPutPath(), body);
        }
        finally
        {
            body.close();
            record.getFile().delete();
        }
        if (error != null)
        {
            event.fireLogErrorEvent(ObmContext.getResources().format("BS_PUT_FILE_FAILED", entry.getName(), error));
            return false;
        }
        return true;
    }
}
