package com.ahsay.obm.ui;

import java.util.ResourceBundle;

public class UIRes
{
    public static final ResourceBundle M = null;
}
