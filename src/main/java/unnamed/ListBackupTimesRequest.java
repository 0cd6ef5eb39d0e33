package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Asks the server for the backup times of a path: the times of the backups holding it or what is
 * under it.
 */
class ListBackupTimesRequest extends ServerRequest
{
    ListBackupTimesRequest(ObmContext context, String path)
    {
        super(null, null, context.getProfile().getUser(), null, null, context);
        addParameter("path", path);
    }

    final ArrayList list() throws IOException
    {
        String sPath = new StringBuffer().append(RequestPaths.PRIMARY_PREFIX).append("ListBackupTimes.obc").append(getParameters()).toString();
        BufferedReader in = new BufferedReader(new InputStreamReader(post(context.getServerInfo().getUrl(), sPath, null), "UTF-8"));
        try
        {
            String sLine = in.readLine();
            if (!ReplyParser.OK.equals(sLine))
                throw new IOException(ReplyParser.getErrorMessage(sLine));
            ArrayList oTimes = new ArrayList();
            while ((sLine = in.readLine()) != null)
            {
                oTimes.add(sLine);
            }
            return oTimes;
        }
        finally
        {
            in.close();
        }
    }
}
