package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * A restore command to the backup server for the profile's user: ListFiles, ListBackupTimes or
 * GetFile.
 */
class RestoreRequest extends ServerRequest
{
    private final String sCommand;

    RestoreRequest(String command, ObmContext context)
    {
        super(null, null, context.getProfile().getUser(), null, null, context);
        sCommand = command;
    }

    /**
     * Sends the request and returns the reply after its OK line; an error reply throws a
     * RestoreException with the server's message.
     */
    final InputStream send() throws IOException, RestoreException
    {
        String sPath = new StringBuffer().append(RequestPaths.PRIMARY_PREFIX).append(sCommand).append(".obc").append(getParameters()).toString();
        InputStream oIn = new BufferedInputStream(post(context.getServerInfo().getUrl(), sPath, null));
        ByteArrayOutputStream oLine = new ByteArrayOutputStream();
        for (int c = oIn.read(); c != -1 && c != '\n'; c = oIn.read())
        {
            oLine.write(c);
        }
        String sError = checkReply(oLine.toString("UTF-8"));
        if (sError != null)
        {
            oIn.close();
            throw new RestoreException(sError);
        }
        return oIn;
    }

    /**
     * Sends the request and returns the lines of its listing.
     */
    final ArrayList sendList() throws IOException, RestoreException
    {
        BufferedReader oReader = new BufferedReader(new InputStreamReader(send(), "UTF-8"));
        ArrayList oLines = new ArrayList();
        try
        {
            for (String s = oReader.readLine(); s != null; s = oReader.readLine())
            {
                oLines.add(s);
            }
        }
        finally
        {
            oReader.close();
        }
        return oLines;
    }
}
