/*
 * Whenever the dialog gains focus, hands that focus on to the dialog's edit field.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusRequester extends FocusAdapter
{
    FocusRequester(EditDialog dialog)
    {
        owner = dialog;
    }
    public final void focusGained(FocusEvent focusevent)
    {
        owner.editField.requestFocus();
    }

    private final EditDialog owner;
}
