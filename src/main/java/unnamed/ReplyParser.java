package unnamed;

/**
 * Reads the first line of a backup server reply.
 */
class ReplyParser
{
    static final String OK = "<Reply><OK/></Reply>";

    /**
     * The message of an error reply, or "" for any other line.
     */
    static final String getErrorMessage(String reply)
    {
        if (reply == null)
        {
            return "";
        }
        int start = reply.indexOf("<Error>");
        int end = reply.indexOf("</Error>");
        if (start < 0 || end < start)
        {
            return "";
        }
        return reply.substring(start + 7, end);
    }
}
