/*
 * Orders backup folders oldest first by the timestamp in their names, in the format
 * yyyy-MM-dd-HH-mm-ss, and places a folder named "Current", in any letter case, after all of them.
 */
package unnamed;

import java.util.Comparator;
import java.util.Date;

class BackupFolderComparator
    implements Comparator
{

    BackupFolderComparator(BackupFolderView view)
    {
        owner = view;
    }

    public final int compare(Object first, Object second)
    {
        if(first == null || second == null)
            return 0;
        BackupFolder firstFolder = (BackupFolder)first;
        BackupFolder secondFolder = (BackupFolder)second;
        String firstName = firstFolder.getName();
        String secondName = secondFolder.getName();
        // For example, comparing "Current" with any dated name returns 1 here, and the reverse
        // order returns -1 below, so "Current" always sorts last.
        if("Current".toLowerCase().equals(firstName.toLowerCase()) && !"Current".toLowerCase().equals(secondName.toLowerCase()))
            return 1;
        if(!"Current".toLowerCase().equals(firstName.toLowerCase()) && "Current".toLowerCase().equals(secondName.toLowerCase()))
            return -1;
        Date firstDate = DateUtil.parse(firstName, "yyyy-MM-dd-HH-mm-ss");
        Date secondDate = DateUtil.parse(secondName, "yyyy-MM-dd-HH-mm-ss");
        if(secondDate.getTime() < firstDate.getTime())
            return 1;
        return -1;
    }

    private final BackupFolderView owner;
}
