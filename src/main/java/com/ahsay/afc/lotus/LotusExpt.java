package com.ahsay.afc.lotus;

/**
 * Lotus Notes or Domino is not there or refused a dump.
 */
public class LotusExpt extends Exception
{
    public LotusExpt(String message)
    {
        super(message);
    }
}
