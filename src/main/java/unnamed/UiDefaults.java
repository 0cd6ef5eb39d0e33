/*
 * Holds a shared default font and installs it, along with a scroll bar track colour, into the
 * Swing UIManager defaults.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;

/**
 * Default font and colour settings for Swing UI components.
 */
public class UiDefaults {
  /**
   * Reassigning this after applyUiDefaults does not change the fonts already installed.
   */
  public static Font defaultFont = new Font("Dialog", Font.PLAIN, 12);

  /**
   * Components created after this call pick up these values.
   */
  public static final void applyUiDefaults() {
    UIManager.put("ScrollBar.track", new Color(221, 221, 221));
    UIManager.put("Button.font", defaultFont);
    UIManager.put("Label.font", defaultFont);
    UIManager.put("OptionPane.font", defaultFont);
    UIManager.put("ToolTip.font", defaultFont);
  }
}
