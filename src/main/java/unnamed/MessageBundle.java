package unnamed;

import com.ahsay.obc.core.ObcRes;

/**
 * The client's message texts as the uploader asks for them.
 */
class MessageBundle extends ObcRes
{
    public final String formatMessage(String key, Object arg)
    {
        return format(key, arg);
    }

    public final String formatMessageWithDetail(String key, Object arg, String detail)
    {
        return format(key, arg, detail);
    }
}
