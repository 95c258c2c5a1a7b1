package cise.db.jdbc;

public abstract class DBInformationPostgres implements DBInformation {
    
    public static final String DRIVER_CLASS = "org.postgresql.Driver";
    
    public abstract String getHostDB();
    public abstract String getPortDB();
    public abstract String getNameDB();

    public String getDriverClass() {
        return DRIVER_CLASS;
    }
    
    public String getConnectionString() {
        StringBuffer conn = new  StringBuffer("jdbc:postgresql://");
        conn.append(getHostDB()).append(":");
        conn.append(getPortDB()).append("/");
        conn.append(getNameDB());
        return conn.toString();
    }
}
