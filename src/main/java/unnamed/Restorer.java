package unnamed;

import java.awt.Dialog;
import java.io.IOException;

class Restorer
{
    Restorer(ObmContext context, SelectedData selected, String accountName, String accountId, RestoreListener listener, Dialog parent)
    {
        throw new UnsupportedOperationException("issue 5");
    }

    final void restore() throws IOException, RestoreException
    {
        throw new UnsupportedOperationException("issue 5");
    }
}
