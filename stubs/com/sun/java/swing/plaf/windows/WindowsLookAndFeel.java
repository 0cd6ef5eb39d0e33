/*
 * STAND-IN: the JDK's Windows look and feel exists on Windows only. This one is the JDK's
 * cross-platform look and feel under that name, so the programs that set it run everywhere.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel
{
}
