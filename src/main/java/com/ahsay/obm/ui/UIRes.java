package com.ahsay.obm.ui;

import java.util.ResourceBundle;

/**
 * The desktop window's texts, from the bundle "ui".
 */
public class UIRes
{
    public static final ResourceBundle M = ResourceBundle.getBundle("ui");
}
