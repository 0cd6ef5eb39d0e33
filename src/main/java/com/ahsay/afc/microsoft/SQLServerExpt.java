package com.ahsay.afc.microsoft;

/**
 * SQL Server could not be used.
 */
public class SQLServerExpt extends Exception
{
    public SQLServerExpt(String message)
    {
        super(message);
    }

    /**
     * SQL Server is not installed on this machine.
     */
    public static class SQLServerNotInstalled extends SQLServerExpt
    {
        public SQLServerNotInstalled(String message)
        {
            super(message);
        }
    }

    /**
     * The SQL Server library could not be loaded.
     */
    public static class UnableToLoadLibrary extends SQLServerExpt
    {
        public UnableToLoadLibrary(String message)
        {
            super(message);
        }
    }
}
