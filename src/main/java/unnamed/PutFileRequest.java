package unnamed;

/**
 * Puts one backup file on the server: the backup set, the backup time, the file's path in the
 * backup and the original file's size; the backup file is the request's body.
 */
class PutFileRequest extends ServerRequest
{
    private static final String PUT_PREFIX = (new StringBuffer()).append(RequestPaths.PRIMARY_PREFIX).append("PutFile.").append("obc").toString();

    PutFileRequest(String userId, String backupSetId, String backupTime, String path, long size, ObmContext context)
    {
        super("", "", userId, "", "", context);
        addParameter("set", backupSetId);
        addParameter("time", backupTime);
        addParameter("path", path);
        addParameter("size", Long.toString(size));
    }

    final String getPutPath()
    {
        return (new StringBuffer()).append(PUT_PREFIX).append(getParameters()).toString();
    }
}
