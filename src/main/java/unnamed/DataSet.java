package unnamed;

class DataSet
{
    final String getName()
    {
        throw new UnsupportedOperationException("issue 5");
    }
}
