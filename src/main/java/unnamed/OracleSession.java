package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A JDBC session with an Oracle database, through the Oracle thin driver.
 */
class OracleSession implements DatabaseSession
{
    private final Connection connection;

    /**
     * Connects to host:port/sid as the user; tnsAdmin is the folder of the session's network files.
     */
    OracleSession(ObmContext context, String host, String port, String sid, String user, String password, String tnsAdmin) throws SQLException
    {
        Properties properties = new Properties();
        properties.setProperty("user", user);
        properties.setProperty("password", password);
        properties.setProperty("oracle.net.tns_admin", tnsAdmin);
        connection = DriverManager.getConnection(new StringBuffer().append("jdbc:oracle:thin:@").append(host).append(":").append(port).append(":").append(sid).toString(), properties);
    }

    /**
     * Each database user's name, with its default tablespace ("SYSTEM" for a system account).
     */
    public final Map getUserMap() throws SQLException
    {
        Map map = new HashMap();
        Statement statement = connection.createStatement();
        try
        {
            ResultSet result = statement.executeQuery("SELECT USERNAME, DEFAULT_TABLESPACE FROM DBA_USERS");
            while (result.next())
            {
                map.put(result.getString(1), result.getString(2));
            }
        }
        finally
        {
            statement.close();
        }
        return map;
    }

    public final void close() throws SQLException
    {
        connection.close();
    }
}
