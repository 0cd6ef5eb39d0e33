package unnamed;

import java.util.EventObject;

/**
 * What a backup set event carries to its listeners: a type, and data that is a text, a number or
 * an exception. Its text is the data's text, or the exception's message.
 */
public class EventMessage extends EventObject
{
    public static final String SERVER_WARN = "LogServerWarn";
    public static final String SERVER_ERROR = "LogServerError";

    private final String type;
    private final Object data;

    public EventMessage(Object source, String type, Object data)
    {
        super(source);
        this.type = type;
        this.data = data;
    }

    public final String getType()
    {
        return type;
    }

    public final Object getData()
    {
        return data;
    }

    public final Object getThrowable()
    {
        return data instanceof Throwable ? data : null;
    }

    public final String toString()
    {
        if (data instanceof Throwable)
        {
            return ((Throwable) data).getMessage();
        }
        return String.valueOf(data);
    }
}
