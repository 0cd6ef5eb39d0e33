package unnamed;

import java.awt.event.KeyEvent;

interface CustomItem
{
    void handleKeyPressed(KeyEvent event);
}
