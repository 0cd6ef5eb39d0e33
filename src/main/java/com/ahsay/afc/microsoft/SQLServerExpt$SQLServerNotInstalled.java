package com.ahsay.afc.microsoft;

/**
 * SQL Server is not installed on this machine.
 */
public class SQLServerExpt$SQLServerNotInstalled extends Exception
{
    public SQLServerExpt$SQLServerNotInstalled(String message)
    {
        super(message);
    }
}
