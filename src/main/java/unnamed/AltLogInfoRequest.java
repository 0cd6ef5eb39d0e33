/*
 * Builds the log-info request path from the alternate prefix plus "LogInfo.obc", which is joined
 * once at class load, followed by the parameter string of the inherited ServerRequest.
 */
package unnamed;

public class AltLogInfoRequest extends ServerRequest
{
    private static final String LOG_PREFIX = (new StringBuffer()).append(RequestPaths.ALT_PREFIX).append("LogInfo.").append("obc").toString();

    public AltLogInfoRequest(String serverId, String clientPassword, String userId, String userPassword, String domain, ObmContext context)
    {
        super(serverId, clientPassword, userId, userPassword, domain, context);
    }

    public final String getLogPath()
    {
        return (new StringBuffer()).append(LOG_PREFIX).append(getParameters()).toString();
    }

}
