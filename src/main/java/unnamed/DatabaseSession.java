/*
 * Gives a map of users and is ended with close; either call may throw SQLException.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Map;

interface DatabaseSession
{
    Map getUserMap() throws SQLException;

    void close() throws SQLException;
}
