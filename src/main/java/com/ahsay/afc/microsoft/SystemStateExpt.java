package com.ahsay.afc.microsoft;

/**
 * The system state could not be used.
 */
public class SystemStateExpt extends Exception
{
    public SystemStateExpt(String message)
    {
        super(message);
    }

    /**
     * The system state cannot be read on this machine.
     */
    public static class SystemStateNotAvailable extends SystemStateExpt
    {
        public SystemStateNotAvailable(String message)
        {
            super(message);
        }
    }
}
