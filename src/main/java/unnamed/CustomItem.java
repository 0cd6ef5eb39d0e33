package unnamed;

import java.awt.event.KeyEvent;

/**
 * A view that handles the keys pressed on it.
 */
interface CustomItem
{
    void handleKeyPressed(KeyEvent event);
}
