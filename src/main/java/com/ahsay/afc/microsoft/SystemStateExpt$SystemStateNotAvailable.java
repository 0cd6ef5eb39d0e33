package com.ahsay.afc.microsoft;

/**
 * The system state cannot be read on this machine.
 */
public class SystemStateExpt$SystemStateNotAvailable extends Exception
{
    public SystemStateExpt$SystemStateNotAvailable(String message)
    {
        super(message);
    }
}
