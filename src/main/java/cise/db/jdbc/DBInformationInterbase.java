package cise.db.jdbc;

public abstract class DBInformationInterbase implements DBInformation {
    
    public static final String DRIVER_CLASS = "org.firebirdsql.jdbc.FBDriver";
    
    public abstract String getHostDB();
    public abstract String getPortDB();
    public abstract String getNameDB();

    public String getDriverClass() {
        return DRIVER_CLASS;
    }
    
    public String getConnectionString() {
        StringBuffer conn = new  StringBuffer("jdbc:firebirdsql://");
        conn.append(getHostDB()).append("/");
        conn.append(getNameDB()).append("?encoding=UTF8");
        return conn.toString();
    }
}
