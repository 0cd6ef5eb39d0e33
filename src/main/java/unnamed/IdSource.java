package unnamed;

class IdSource
{
    final int getId()
    {
        throw new UnsupportedOperationException("issue 6");
    }
}
