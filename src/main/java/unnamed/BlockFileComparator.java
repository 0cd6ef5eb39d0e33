package unnamed;

import java.io.File;
import java.math.BigInteger;
import java.util.Comparator;

/**
 * Orders block files by the number that names them (1, 2, 10); names that are not numbers come
 * after, by name.
 */
class BlockFileComparator implements Comparator
{
    public final int compare(Object a, Object b)
    {
        String nameA = ((File) a).getName();
        String nameB = ((File) b).getName();
        boolean numberA = nameA.matches("[0-9]+");
        boolean numberB = nameB.matches("[0-9]+");
        if (numberA != numberB)
        {
            return numberA ? -1 : 1;
        }
        int c = numberA ? new BigInteger(nameA).compareTo(new BigInteger(nameB)) : 0;
        return c != 0 ? c : nameA.compareTo(nameB);
    }
}
