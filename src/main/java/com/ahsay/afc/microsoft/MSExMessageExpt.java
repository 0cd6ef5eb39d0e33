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

    /**
     * Exchange is not installed on this machine.
     */
    public static class ExchangeNotInstalled extends MSExMessageExpt
    {
        public ExchangeNotInstalled(String message)
        {
            super(message);
        }
    }

    /**
     * The Exchange mail library could not be loaded.
     */
    public static class UnableToLoadLibrary extends MSExMessageExpt
    {
        public UnableToLoadLibrary(String message)
        {
            super(message);
        }
    }
}
