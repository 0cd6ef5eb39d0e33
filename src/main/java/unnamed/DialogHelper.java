package unnamed;

import java.util.Locale;

import javax.swing.JComponent;

/**
 * Settings of the dialogs that the command-line programs open.
 */
class DialogHelper
{
    /**
     * Makes the locale the one of the dialogs created from now on.
     */
    static final void applyLocale(Locale locale)
    {
        Locale.setDefault(locale);
        JComponent.setDefaultLocale(locale);
    }
}
