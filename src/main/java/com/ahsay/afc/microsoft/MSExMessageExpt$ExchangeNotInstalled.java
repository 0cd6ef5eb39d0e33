package com.ahsay.afc.microsoft;

/**
 * Exchange is not installed on this machine.
 */
public class MSExMessageExpt$ExchangeNotInstalled extends MSExMessageExpt
{
    public MSExMessageExpt$ExchangeNotInstalled(String message)
    {
        super(message);
    }
}
