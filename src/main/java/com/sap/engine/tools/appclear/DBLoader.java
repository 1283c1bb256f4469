/*
 * Reads JDBC settings and a SQL script from the two files named on the command line, splits the
 * script into statements and runs them in order over one connection. For each CREATE statement,
 * addQuery also puts a matching drop at the front of the shared sqlStatements list, so generated
 * drops run before everything else. A failing statement that starts with drop is only logged,
 * while any other failure prints a message and ends the JVM with status 1.
 */
package com.sap.engine.tools.appclear;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

public class DBLoader {
    /**
     * Ordered statement list that addQuery fills and load then executes from index 0.
     */
    private Vector sqlStatements = null;
	
	public DBLoader() {
 		 sqlStatements = new Vector();
	}
	
	public void load(String[] args) {
		if (args == null || args.length != 2) {
			exitWithError("Usage: java com.sap.engine.tools.appclear.DBLoader <properties-file> <sql-file>\n"
						  + "    <properties-file>    -    contains rdbms.driver, rdbms.url,\n"
						  + "                              rdbms.user and rdbms.password\n"
						  + "    <sql-file>           -    contains sql queries to execute");
		}
		String jdbcPropsFileName = args[0];
		String sqlFileName = args[1];
		String[] props = loadJDBCProperties(jdbcPropsFileName);
		Class  drv = null;
		Connection con = null;
		Statement stmt = null;
		RandomAccessFile sqlFile = null;
		try {
			// props[0] is the fixed driver class name set by loadJDBCProperties; the properties
			// file supplies only the URL, user and password.
			drv = Class.forName(props[0]);
			con = DriverManager.getConnection(props[1], props[2], props[3]);
		} catch (ClassNotFoundException cnfex) {
				exitWithError("Could not load JDBC driver: " + props[0], cnfex);
		} catch (SQLException sqlex) {
			    exitWithError("Could not create connection to the database!", sqlex);
		}
		try {
			stmt = con.createStatement();
		} catch (SQLException sqlex) {
       		exitWithError("Could not create a statement!", sqlex);
		}
		try {
          sqlFile = new RandomAccessFile(sqlFileName, "r");
		} catch (FileNotFoundException fnfex) {
			exitWithError("Could not find sql statements file: " + sqlFileName, fnfex);
		}
		String line = null;
		StringBuffer query = new StringBuffer();
		try {
			// A line starting with "//" flushes the buffer as a statement, and "--" or blank lines
			// are skipped. A line holding ';' adds the text before its first ';' and ends the
			// statement, dropping the rest; other lines are joined with no separator, so "CREATE
			// TABLE T (" then "A INT);" gives "CREATE TABLE T (A INT)".
			while ((line = sqlFile.readLine()) != null) {
				 line = line.trim();
				 if (line.startsWith("//")) {
					 addQuery(query);
				 } else if (isCommentLine(line) || line.equals("")) {
							continue;
				} else if (line.indexOf(";") != -1) {
						   query.append(line.substring(0, line.indexOf(";")));
						   addQuery(query);
				} else {
					query.append(line);
				}
			}
			// Flushes a final statement without a terminating ';'; an empty buffer adds nothing.
			if (query.length() > 0) {
				addQuery(query); // just in case of lost last query
			}
			sqlFile.close();
		} catch (IOException ioex) {
			exitWithError("Exception while reading sql statements file: " + sqlFileName, ioex);
		}
		// executing queries
		String sqlQuery = null;
		for (int i = 0; i < sqlStatements.size(); i++) {
			try {
				sqlQuery = (String) sqlStatements.elementAt(i);
				stmt.execute(sqlQuery);
			} catch (SQLException sqlex) {
				// The check is case-insensitive, so "DROP TABLE T" failing is only logged and the
				// loop goes on to the next statement.
				if (!sqlQuery.toLowerCase().startsWith("drop")) {
					exitWithError("Could not execute query: " + sqlQuery + "      " + i, sqlex);
				} else {
					 log("Could not execute drop statement: " + sqlex);
				}
			}
		}
		try {
			stmt.close();
 			con.close();
		} catch (SQLException sqlex) {
			exitWithError("Could not close JDBC connection!", sqlex);
		}
	}

    /**
     * The drop target is the text between "create" and the first "(", with a leading "unique"
     * removed and everything from a case-sensitive " on " cut off: "create unique index ix on t
     * (a)" gives "drop index ix", and "CREATE TABLE T (A INT)" gives "drop TABLE T". The buffer is
     * cleared afterwards so load can reuse it.
     */
    public void addQuery(StringBuffer query) {
        String sqlString = query.toString().trim();
        String sPostfix;
        if (sqlString.toLowerCase().startsWith("create")) {
       	 // substr without CREATE string at the beginning and till first paranthesis, if any
            int parenIndex = sqlString.indexOf("(");
            sPostfix = sqlString.substring("create".length(), parenIndex != -1 ? parenIndex : sqlString.length()).trim();
  	        if (sPostfix.toLowerCase().startsWith("unique")) {
                // substr without UNIQUE string at the beginning
                 sPostfix = sPostfix.substring("unique".length()).trim();
            }
	 	    int onIndex = sPostfix.indexOf(" on ");
			 if (onIndex != -1) {
			 	sPostfix = sPostfix.substring(0, onIndex).trim();
			 }
   	 	    String dropString = "drop " + sPostfix;
  	 	    sqlStatements.insertElementAt(dropString, 0);
		}
	   sqlStatements.addElement(sqlString);
	   query.setLength(0);

    }

    /**
     * In load the "//" test runs first, so only "--" lines reach this method as comments there.
     */
    public boolean isCommentLine(String line) {
		if (line.startsWith("--") || line.startsWith("//")) {
			 return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the driver, URL, user and password in that order, which load indexes as 0 to 3.
	 */
	private String[] loadJDBCProperties(String file) {
		String[] array = new String[4];
		try {
			InputStream in = new FileInputStream(file);
			Properties props = new Properties();
			props.load(in);
			in.close();
			array[0] = "com.sap.sql.jdbc.direct.DirectDriver";
		    array[1] = props.getProperty("rdbms.url").trim();
  			array[2] = props.getProperty("rdbms.user").trim();
  			array[3] = props.getProperty("rdbms.password").trim();
		} catch (IOException ioex) {
			exitWithError("Could not load JDBC properties file!", ioex);
		}
		return array;
	}

    /**
     * Uses the same rule as the loop in load: drop failures are ignored, and any other failure
     * exits.
     */
    public void executeQuery(String query, Statement stmt) {
       if (query.toLowerCase().startsWith("drop")) {
           try {
               stmt.execute(query);
           } catch (SQLException sqlex) {
               // ignore drop errors
           }
       } else {
           try {
               stmt.execute(query);
           } catch (SQLException sqlex) {
               exitWithError("Could not execute the query: " + query, sqlex);
           }
       }
    }
	
	private void exitWithError(String message) {
  		exitWithError(message, null);
	}
	
	/**
	 * Because System.exit never returns, load can use con, stmt and sqlFile after their try blocks
	 * without null checks.
	 */
	private void exitWithError(String message, Throwable thr) {
  		log(message);
		if (thr != null) {
		    thr.printStackTrace();
		}
		System.exit(1);		
	}
	
	private void log(String message) {
	  System.out.println(message);
	}
	
	public static void main(String[] args)  {
	  DBLoader loader = new DBLoader();
	  loader.load(args);
	}
}
