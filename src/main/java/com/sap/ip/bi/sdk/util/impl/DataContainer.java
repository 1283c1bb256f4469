package com.sap.ip.bi.sdk.util.impl;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DataContainer {
	/**
	 * Not used within this class.
	 */
	static final int MAX_TABLES = 5;
	private Connection _connection = null; // connection to database
	private Vector _tables = new Vector(); // vector of tables created
	private Statement _statment = null; // temporary statement object
	
	/**
	 * Default constructor for container handler, which creates a default
	 * connection to the database.
	 * 
	 * @see setNewConnection
	 */
	public DataContainer(String dbURL, String driver, String user, String passwd) {
		// Every failure is caught and printed here, so the object can still exist with no
		// connection or a null statement.
		try {
			// create initial connection
			if (setNewConnection(dbURL, driver, user, passwd)) {
				
				// get meta data from database
				DatabaseMetaData dbMetaData = _connection.getMetaData();
				
				// create statement
				_statment = _connection.createStatement();
				
				// drop all previous object
				removeAll();
				
				// get tables from catalog
				String[] usertables = {"TABLE"};
				
				// Reads every table in the catalog, not only those this container created; column
				// 3 is TABLE_NAME.
				ResultSet result = dbMetaData.getTables(null, null, null, usertables);
				
				// retrive all catalog
				while (result.next()) {
					_tables.addElement(result.getString(3));
				}
				
				// close result obj
				result.close();
			}
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Create a new connection to a database.
	 * 
	 * @param dbURL
	 *            jdbc fullformat
	 * @param driver
	 *            fully qualified driver class name
	 * @param user
	 *            user to connect
	 * @param passWord
	 *            password to connect
	 */
	public boolean setNewConnection(String dbURL, String driver, String user, String passWord) throws SQLException {
		try {
			// close previous connection
			if (_connection != null) {
				// The old connection is closed before a new one is opened, so a failed reconnect
				// leaves this object with a closed connection.
				_connection.close();
			}
			
			// load the driver class
			Class.forName(driver);
			// get a connection
			
			_connection = DriverManager.getConnection(dbURL, user, passWord);
			
			if (_connection == null) {
				System.out.println("Cannot connect to the database: " + dbURL);
				throw (new SQLException());
			}
			return true;
		} catch (Exception e) {
			// Any exception is turned into false, including the SQLException thrown just above.
			return false;
		}
	}
	
	/**
	 * closes connection to the current database.
	 */
	public void closeConnection() throws SQLException {
		if (_connection != null) {
			_connection.close();
		}
	}
	
	/**
	 * returns the number of tables in the information housed here.
	 */
	public int getTablesCount() {
		return _tables.size();
	}
	
	/**
	 * Remove the table at the given index
	 * 
	 * @param index
	 *            index of the table to remove
	 */
	public void removeTable(int index) throws SQLException {
		String tableName = (String) _tables.elementAt(index);
		// The table is dropped in the database before it is removed from the list; if the drop
		// fails, the list stays unchanged.
		_statment.executeUpdate("DROP TABLE " + quoteIdentifier(tableName));
		_tables.remove(index);
	}
	
	/**
	 * Quotes a table name with the identifier quote string of the database.
	 * 
	 * @param name
	 *            table name
	 */
	private String quoteIdentifier(String name) throws SQLException {
		String quote = _connection.getMetaData().getIdentifierQuoteString();
		if (quote == null || quote.trim().length() == 0) {
			return name;
		}
		quote = quote.trim();
		// A quote character inside the name is doubled, the usual SQL escaping of identifiers.
		return quote + name.replace(quote, quote + quote) + quote;
	}
	
	/**
	 * removes all tables
	 */
	public void removeAll() throws SQLException {
		// drop from the end so removing does not shift the remaining indexes
		for (int i = getTablesCount() - 1; i >= 0; i--) {
			String tableName = (String) _tables.elementAt(i);
			_statment.executeUpdate("DROP TABLE " + quoteIdentifier(tableName));
			_tables.remove(i);
		}
	}
	
	/**
	 * gets the connection.
	 */
	public Connection getConnection() {
		return _connection;
	}
	
	/**
	 * gets the name of a table at a specific index.
	 */
	public String getTable(int index) {
		return (String) _tables.elementAt(index);
	}
	
	/**
	 * returns an array of table names, otherwise null if no elements in the
	 * table.
	 */
	public String[] getTables() {
		// check if the current storage entity has any tables
		if (_tables.size() > 0) {
			// temporary list of tables
			String[] names = new String[_tables.size()];
			
			for (int i = 0; i < _tables.size(); i++) {
				names[i] = (String) _tables.elementAt(i);
			}
			
			// return the list object
			return names;
		} else {
			// return nothing
			return null;
		}
	}
	
	/**
	 * creates a table and populates it with the data given.
	 * 
	 * @param dataFile
	 *            file with data
	 * @param sqlFile
	 *            file containing create table
	 * @param delimeter
	 *            delimeter between values
	 */
	public void addTable(File dataFile, File sqlFile, char delimeter) throws SQLException {
		int columnCount = 1;
		String columns = "(";
		String columnDymn = "(";
		String tableName = null;
		String sqlString = "";
		FileInputStream inputFile;
		DataInputStream inputStream;
		String line = null;
		String processLine = null;
		PreparedStatement prep = null;
		
		// get name of table
		tableName = dataFile.getName();
		if (tableName.indexOf('.') >= 0) {
			tableName = tableName.substring(0, tableName.indexOf('.'));
		}
		tableName = tableName.toUpperCase();
		
		// **********************************************************************
		// creates table and gets number of columns
		// ************************************************************************
		
		// look for sql file
		try {
			inputFile = new FileInputStream(sqlFile);
		} catch (FileNotFoundException e) {
			System.err.println("File " + sqlFile.getName() + " could not be found");
			return;
		}
		// remove table if it exists
		try {
			// A failed drop, for example because the table does not exist, is ignored on purpose.
			_statment.executeUpdate("DROP TABLE " + quoteIdentifier(tableName));
		} catch (SQLException e) {
		}
		
		// check if table exists
		int i = 0;
		for (i = 0; i < getTablesCount(); i++)
			if (getTable(i).toUpperCase().equals(tableName)) {
				break;
			}
		
		if (i == getTablesCount()) {
			// add table to current storage container
			_tables.add(tableName);
		}
		
		// read file to create table
		try {
			// open data stream for reading file
			inputStream = new DataInputStream(inputFile);
			
			// read in strings
			while (true) {
				// read a line from the input file
				line = inputStream.readLine();
				if (line == null) {
					break; // end of file
				}
				
				// add next line to dymanic sql statement
				sqlString += line.trim();
				
				// get columns
				int indexOf;
				// The column count is the number of commas in the CREATE statement plus one, so
				// commas in type arguments or constraints increase it as well.
				while ((indexOf = line.indexOf(',')) >= 0) {
					if (line.length() != 0) {
						columnCount++;
						line = line.substring(indexOf + 1);
					} else {
						break;
					}
				}
			}
			
			inputStream.close();
			
			// build the parameter list and create true table
			columnDymn = "(";
			// Builds columnCount-1 "?," markers; the final "?)" is appended in the INSERT
			// statement, for example 3 columns give "(?,?,?)".
			i = 1;
			while (i < columnCount) {
				columnDymn += "?";
				i++;
				columnDymn += ",";
			}
			_statment.execute(sqlString);
			// The shared statement is closed here and replaced by a new one for later removeTable,
			// removeAll or addTable calls on this instance.
			_statment.close();
			_statment = _connection.createStatement();
			
			// **********************************************************************
			// populate the created table
			// ************************************************************************
			
			// create prepared statement
			prep = _connection.prepareCall("INSERT INTO " + quoteIdentifier(tableName) + " VALUES " + columnDymn + "?)");
			
			// look for data file
			try {
				inputFile = new FileInputStream(dataFile);
			} catch (FileNotFoundException e) {
				System.err.println("File " + dataFile.getName() + " could not be found");
				return;
			}
			
			// open data stream for reading file
			inputStream = new DataInputStream(inputFile);
			
			// read a line
			while (true) {
				// read the line
				line = inputStream.readLine();
				if (line == null) {
					break; // end of file
				}
				
				processLine = line; // take a copy of this line
				
				// clear the prepared statement
				prep.clearParameters();
				
				// cycle through the columns
				for (i = 1; i <= columnCount; i++) {
					// Each value is taken up to the next delimiter; after the last delimiter the
					// remainder is used, and once the line is used up, later columns are set to an
					// empty string.
					int positionOnString = processLine.indexOf(delimeter);
					if (positionOnString >= 0) {
						prep.setString(i, processLine.substring(0, positionOnString));
					} else {
						prep.setString(i, processLine);
					}
					
					processLine = positionOnString >= 0 ? processLine.substring(positionOnString + 1) : "";
				}
				prep.executeUpdate();
			}
			
			prep.close();
		} catch (IOException e) {
			System.err.println("Error reading/writing.");
		} finally {
			if (prep != null) {
				prep.close();
			}
			try {
				inputFile.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * returns a Resultset for a particular Select Staement
	 * 
	 * @param SQLStatement
	 *            SQL statement
	 */
	public ResultSet getResultset(String SQLStatement) throws SQLException {
		
		// The statement is not closed here; closing it would also close the returned ResultSet.
		Statement stat = _connection.createStatement();
		
		return stat.executeQuery(SQLStatement);
		
	}
	
}
