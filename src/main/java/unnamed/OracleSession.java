package unnamed;

import java.sql.SQLException;
import java.util.Map;

class OracleSession implements DatabaseSession
{
    OracleSession(ObmContext context, String host, String port, String sid, String user, String password, String tnsAdmin) throws SQLException
    {
        throw new UnsupportedOperationException("issue 7");
    }

    public final Map getUserMap() throws SQLException
    {
        throw new UnsupportedOperationException("issue 7");
    }

    public final void close() throws SQLException
    {
        throw new UnsupportedOperationException("issue 7");
    }
}
