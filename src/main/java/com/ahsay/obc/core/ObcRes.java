package com.ahsay.obc.core;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The client's message texts, from the bundle "messages", each formatted with its arguments.
 */
public class ObcRes
{
    private final ResourceBundle bundle = ResourceBundle.getBundle("messages");

    public final String getMessage(String key)
    {
        return bundle.getString(key);
    }

    public final String format(String key, Object... args)
    {
        return MessageFormat.format(getMessage(key), args);
    }
}
