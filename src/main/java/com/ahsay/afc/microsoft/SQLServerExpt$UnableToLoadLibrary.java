package com.ahsay.afc.microsoft;

/**
 * The SQL Server library could not be loaded.
 */
public class SQLServerExpt$UnableToLoadLibrary extends Exception
{
    public SQLServerExpt$UnableToLoadLibrary(String message)
    {
        super(message);
    }
}
