package unnamed;

import java.util.Locale;

class DialogHelper
{
    static final void applyLocale(Locale locale)
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
