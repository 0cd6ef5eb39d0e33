package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Asks the backup server what can be restored: the entries under a path, the backup times of an
 * entry.
 */
class RestoreUtil
{
    /**
     * The entries directly under the path.
     */
    static final FileEntryList listFiles(ObmContext context, String path) throws IOException, RestoreException
    {
        RestoreRequest oRequest = new RestoreRequest("ListFiles", context);
        oRequest.addParameter("path", path);
        ArrayList oLines = oRequest.sendList();
        FileEntryList oList = new FileEntryList();
        for (int i = 0; i < oLines.size(); i++)
        {
            // name, path, type, size, backup set
            String[] oFields = ((String) oLines.get(i)).split("\t");
            oList.add(new FileEntry(oFields[0], oFields[1], oFields[2], oFields[3], oFields[4], null));
        }
        return oList;
    }

    /**
     * The backup times of the selected entry, oldest first.
     */
    static final DataSetList listDataSets(SelectedData selected) throws IOException, RestoreException
    {
        RestoreRequest oRequest = new RestoreRequest("ListBackupTimes", selected.getContext());
        oRequest.addParameter("set", selected.getEntry().getSet());
        oRequest.addParameter("path", selected.getEntry().getPath());
        ArrayList oLines = oRequest.sendList();
        DataSetList oList = new DataSetList();
        for (int i = 0; i < oLines.size(); i++)
        {
            oList.add(new DataSet((String) oLines.get(i)));
        }
        return oList;
    }
}
