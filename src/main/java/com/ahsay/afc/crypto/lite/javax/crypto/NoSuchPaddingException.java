package com.ahsay.afc.crypto.lite.javax.crypto;

/**
 * A cipher padding that the decrypter does not know.
 */
public class NoSuchPaddingException extends Exception
{
    public NoSuchPaddingException(String message)
    {
        super(message);
    }
}
