package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers for the drivers and the backup folder names.
 */
class DateUtil
{
    /**
     * The current time as "[yyyy/MM/dd HH:mm:ss.SSS]", the prefix of the drivers' log lines.
     */
    static final String getTimestamp()
    {
        return new StringBuffer().append("[").append(formatDate(new Date())).append("]").toString();
    }

    static final String formatDate(Date date)
    {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(date);
    }

    /**
     * Parses text with the pattern; text that does not match gives null.
     */
    static final Date parse(String text, String pattern)
    {
        try
        {
            return new SimpleDateFormat(pattern).parse(text);
        }
        catch (ParseException e)
        {
            return null;
        }
    }
}
