package com.ahsay.afc.microsoft;

/**
 * Exchange mail could not be read.
 */
public class MSExMessageExpt extends Exception
{
    public MSExMessageExpt(String message)
    {
        super(message);
    }
}
