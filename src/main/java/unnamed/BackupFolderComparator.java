package unnamed;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts backup folders by date with "Current" last. Names other than "Current" are parsed with the
 * pattern yyyy-MM-dd-HH-mm-ss.
 */
class BackupFolderComparator
    implements Comparator
{

    BackupFolderComparator(BackupFolderView view)
    {
        owner = view;
    }

    public final int compare(Object obj, Object obj1)
    {
        // A null on either side compares as equal.
        if(obj == null || obj1 == null)
            return 0;
        BackupFolder backupfolder = (BackupFolder)obj;
        BackupFolder backupfolder1 = (BackupFolder)obj1;
        String s = backupfolder.getName();
        String s1 = backupfolder1.getName();
        // The match on "Current" ignores case. That folder sorts after every dated folder.
        if("Current".toLowerCase().equals(s.toLowerCase()) && !"Current".toLowerCase().equals(s1.toLowerCase()))
            return 1;
        if(!"Current".toLowerCase().equals(s.toLowerCase()) && "Current".toLowerCase().equals(s1.toLowerCase()))
            return -1;
        Date date = DateUtil.parse(s, "yyyy-MM-dd-HH-mm-ss");
        Date date1 = DateUtil.parse(s1, "yyyy-MM-dd-HH-mm-ss");
        // Dated folders sort oldest first. Two non-null dated folders never compare as 0.
        if(date1.getTime() < date.getTime())
            return 1;
        return -1;
    }

    private final BackupFolderView owner;
}
