package com.ahsay.afc.microsoft;

public class MAPINodes
{
    public static final String getDisplayPath(String name, String nodes)
    {
        throw new UnsupportedOperationException("issue 6");
    }
}
