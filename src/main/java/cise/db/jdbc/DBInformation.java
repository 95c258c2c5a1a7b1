/*
 * Supplies a JDBC driver class name and connection URL for one database.
 */
package cise.db.jdbc;

public interface DBInformation {
    public String getDriverClass();
    
    public String getConnectionString();
}
