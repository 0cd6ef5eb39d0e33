package com.ahsay.afc.microsoft;

/**
 * Exchange Server is not there or refused a dump.
 */
public class MSExchangeExpt extends Exception
{
    public MSExchangeExpt(String message)
    {
        super(message);
    }
}
