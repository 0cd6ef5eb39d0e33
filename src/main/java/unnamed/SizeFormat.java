package unnamed;

class SizeFormat
{
    static final String toDisplaySize(long size)
    {
        throw new UnsupportedOperationException("issue 6");
    }
}
