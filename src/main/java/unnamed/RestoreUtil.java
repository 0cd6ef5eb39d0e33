package unnamed;

import java.io.IOException;

class RestoreUtil
{
    static final FileEntryList listFiles(ObmContext context, String path) throws IOException
    {
        throw new UnsupportedOperationException("issue 5");
    }

    static final DataSetList listDataSets(SelectedData selected) throws IOException
    {
        throw new UnsupportedOperationException("issue 5");
    }
}
