package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CheckBoxStateListener implements ItemListener
{
  /**
   * The panel this listener belongs to.
   */
  private final TaskPanel panel;
  
  /**
   * Constructor.
   *
   * @param oContainer - the owning panel
   */
  CheckBoxStateListener(TaskPanel oContainer)
  {
    this.panel = oContainer;
  }
  
  public final void itemStateChanged(ItemEvent e)
  {
    // Changes while the panel is inactive are ignored, leaving the options as they are. Any change
    // other than SELECTED disables them.
    if (!panel.active)
      return;
    if (e.getStateChange() == ItemEvent.SELECTED)
      panel.options.setEnabledState(true);
    else
      panel.options.setEnabledState(false);
  }
}
