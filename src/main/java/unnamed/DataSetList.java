package unnamed;

class DataSetList
{
    final int size()
    {
        throw new UnsupportedOperationException("issue 5");
    }

    final DataSet getDataSet(int i)
    {
        throw new UnsupportedOperationException("issue 5");
    }
}
