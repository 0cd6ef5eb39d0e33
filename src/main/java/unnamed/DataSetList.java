package unnamed;

import java.util.ArrayList;

/**
 * The DataSet items of an entry, oldest first.
 */
class DataSetList extends ArrayList
{
    final DataSet getDataSet(int i)
    {
        return (DataSet) get(i);
    }
}
