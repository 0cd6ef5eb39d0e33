package com.ahsay.afc.microsoft;

/**
 * The Exchange mail library could not be loaded.
 */
public class MSExMessageExpt$UnableToLoadLibrary extends MSExMessageExpt
{
    public MSExMessageExpt$UnableToLoadLibrary(String message)
    {
        super(message);
    }
}
