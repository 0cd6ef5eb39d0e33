package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * KeyAdapter subclass that forwards key pressed events to a custom item.
 */
class KeyHandler extends KeyAdapter {
  private CustomItem customItem;

  KeyHandler(CustomItem customItem) {
    this.customItem = customItem;
  }

  /**
   * Perform these operations in response to the keyPressed event.
   * <p>
   * 1. Forward the event to the custom item.
   * </p>
   *
   * @param event the event posted to listener
   */
  public final void keyPressed(KeyEvent event) {
    // Only key presses are forwarded; typed and released events keep KeyAdapter's empty defaults.
    customItem.handleKeyPressed(event);
  }
}
