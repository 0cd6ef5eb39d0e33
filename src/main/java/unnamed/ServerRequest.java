package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A request to the backup server: its fields go in the query string of the command's address.
 */
class ServerRequest
{
    private final LinkedHashMap parameters = new LinkedHashMap();
    protected final ObmContext context;

    public ServerRequest(String serverId, String clientPassword, String userId, String userPassword, String domain, ObmContext context)
    {
        this.context = context;
        addParameter("serverId", serverId);
        addParameter("clientPassword", clientPassword);
        addParameter("user", userId);
        addParameter("password", userPassword);
        addParameter("domain", domain);
    }

    protected final void addParameter(String name, String value)
    {
        parameters.put(name, value == null ? "" : value);
    }

    /**
     * The fields as a URL-encoded (UTF-8) query string, "?name=value&...".
     */
    public final String getParameters()
    {
        StringBuffer sb = new StringBuffer();
        for (Iterator i = parameters.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry e = (Map.Entry) i.next();
            sb.append(sb.length() == 0 ? "?" : "&");
            sb.append(URLEncoder.encode((String) e.getKey(), StandardCharsets.UTF_8)).append("=").append(URLEncoder.encode((String) e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    /**
     * Posts the body (none when null) to server + path and returns the reply, its first line the
     * reply status.
     */
    static final InputStream post(String server, String path, InputStream body) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setChunkedStreamingMode(64 * 1024);
        OutputStream out = c.getOutputStream();
        try
        {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while (body != null && (n = body.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
            }
        }
        finally
        {
            out.close();
        }
        return c.getInputStream();
    }

    /**
     * Posts the request and reads its reply status: null for OK, else the server's error message,
     * or the reply line when it gives none.
     */
    static final String send(String server, String path, InputStream body) throws IOException
    {
        BufferedReader reply = new BufferedReader(new InputStreamReader(post(server, path, body), "UTF-8"));
        try
        {
            return checkReply(reply.readLine());
        }
        finally
        {
            reply.close();
        }
    }

    /**
     * A reply's status line: null for OK, else the server's error message, or the line itself when
     * it gives none.
     */
    static final String checkReply(String line)
    {
        if (ReplyParser.OK.equals(line))
        {
            return null;
        }
        String error = ReplyParser.getErrorMessage(line);
        return "".equals(error) ? line : error;
    }
}
