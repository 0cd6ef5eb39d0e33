package unnamed;

import java.util.Comparator;

class BlockFileComparator implements Comparator
{
    public final int compare(Object a, Object b)
    {
        throw new UnsupportedOperationException("issue 6");
    }
}
