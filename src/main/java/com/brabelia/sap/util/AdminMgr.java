/*
 * Runs an interactive console for remote administration. main builds a JNDI context from the
 * contextFactory system property and a provider URL argument, looks up a required admin API and an
 * optional test API, and passes both to the constructor. The constructor runs an optional one-shot
 * command and then reads commands from standard input until exit. Each line is tokenized, its
 * first token is matched case-insensitively to a table index, and a switch checks argument counts
 * before calling a do-method that forwards to the remote API and prints the result. A JDBC
 * connection kept in a field links GetConnection to later RunQuery calls.
 */
package com.brabelia.sap.util;

import com.brabelia.common.util.StringUtil;
import com.brabelia.platform.security.api.CredentialMap;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.sap.admin.api.MMAdminAPI;
import com.brabelia.sap.admin.api.SessionInfo;
import com.brabelia.sap.admin.apiimpl.SessionInfoImpl;
import com.brabelia.sap.test.MMTestAPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class AdminMgr {


    /**
     * Each constant is the index of its name in commands and shortCommands, and processCommand
     * uses the matched array index directly as the command type, so adding or reordering a name
     * means renumbering these constants to match.
     */
    private static final int COMMAND_GET_CONFIG_PROPERTIES = 0;
    private static final int COMMAND_GET_CONFIG_PROPERTY = 1;
    private static final int COMMAND_SET_CONFIG_PROPERTY = 2;

    private static final int COMMAND_LIST_EISS = 3;
    private static final int COMMAND_LIST_LOADING_EISS = 4;
    private static final int COMMAND_ADD_EIS = 5;
    private static final int COMMAND_REMOVE_EIS = 6;
    private static final int COMMAND_REFRESH_EIS = 7;

    private static final int COMMAND_GET_TABLES = 8;
    private static final int COMMAND_LOAD_TABLES = 9;
    private static final int COMMAND_UNLOAD_TABLES = 10;

    private static final int COMMAND_GET_SESSIONS = 11;
    private static final int COMMAND_GET_QUERIES = 12;

    private static final int COMMAND_TERMINATE_SESSION = 13;
    private static final int COMMAND_TERMINATE_QUERY = 14;

    private static final int COMMAND_GET_QUERY_QUEUES = 15;

    private static final int COMMAND_GET_MM_VERSION = 16;

    private static final int COMMAND_GET_TEST_NAMES = 17;
    private static final int COMMAND_EXECUTE_TEST = 18;
    private static final int COMMAND_EXECUTE_ALL_TESTS = 19;
    private static final int COMMAND_GET_LOADED_TABLES_COUNT = 20;
    private static final int COMMAND_GET_LOADED_TABLES_PERCENTAGE = 21;
    private static final int COMMAND_RENAME_EIS = 22;

    private static final int COMMAND_GET_CONNECTION = 23;
    private static final int COMMAND_RUN_QUERY = 24;
    private static final int COMMAND_GET_EIS_ALIAS = 25;

    private static final int COMMAND_EXIT = 26;
    private static final int COMMAND_HELP = 27;
    /**
     * One past the last real command and equal to the length of each name array (28 entries), so
     * the lookup loops use it both as their bound and as the not-found result.
     */
    private static final int COMMAND_INVALID = 28;

    /**
     * Lookup table for processCommand, compared with equalsIgnoreCase; for example "loadtables"
     * matches index 9, which is COMMAND_LOAD_TABLES.
     */
    private static final String[] commands = {"GetConfigProps", "GetConfigProp", "SetConfigProp",
                                              "ListEISs", "ListLoadingEISs",
                                              "AddEIS", "RemoveEIS", "RefreshEIS",
                                              "GetLoadedTables", "LoadTables", "UnloadTables",
                                              "GetSessions", "GetQueries", "TerminateSession",
                                              "TerminateQuery", "GetQueryQueues",
                                              "GetVersion", "GetTestNames", "ExecuteTest",
                                              "ExecuteAllTests", "GetLoadedTablesCount",
                                              "GetLoadedTablesPercentage", "RenameEIS",
                                              "GetConnection", "RunQuery", "GetEISAlias", "Exit", "Help"};

    /**
     * Second lookup table, searched only when nothing in commands matched; a hit at index i
     * selects command type i, just as in the first table.
     */
    private static final String[] shortCommands = {"GetConfigProps", "GetConfigProp", "SetConfigProp",
                                                   "ListEISs", "ListLoadingEISs",
                                                   "AddEIS", "RemoveEIS", "RefreshEIS",
                                                   "GetLoadedTables", "LoadTables", "UnloadTables",
                                                   "GetSessions", "GetQueries", "TerminateSession",
                                                   "GetQueryQueues", "TerminateQuery",
                                                   "GetVersion", "GetTestNames", "ExecuteTest",
                                                   "ExecuteAllTests", "GetLoadedTablesCount",
                                                   "GetLoadedTablesPercentage", "RenameEIS",
                                                   "GetConnection", "RunQuery", "GetEISAlias", "Exit", "Help"};

    /**
     * Created only by startInteractiveMode, so it is still null while the constructor's one-shot
     * command runs; readCommandLine depends on it.
     */
    private BufferedReader in;
    /**
     * Read by printUsage to choose between the two usage listings; false selects the novice
     * listing.
     */
    private boolean expertMode = false;
    private MMAdminAPI api;
    /**
     * May be null when main could not find the test API, which is why each test command checks it
     * first.
     */
    private MMTestAPI testAPI;
    /**
     * Set by doGetConnection and read by doRunQuery; it stays open across commands and is closed
     * only when a later GetConnection replaces it.
     */
    private Connection connection;

    /**
     * Never returns normally: the interactive loop ends only through System.exit. Any exception
     * that escapes processCommand, such as a failed cast, reaches the catch here and ends the
     * program with status 1. The do-methods catch their own exceptions, so a failing remote call
     * does not end the program.
     */
    public AdminMgr(MMAdminAPI api, MMTestAPI testAPI, String command) {
        this.api = api;
        this.testAPI = testAPI;

        try {
            // A missing or whitespace-only command skips straight to the usage text and the
            // prompt.
            if (command != null && command.trim().length() > 0) {
                System.out.println("\nExecuting: " + command);
                processCommand(command);
            }
            printUsage();
            startInteractiveMode();
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Reads and runs one command per line from standard input. The loop ends when a command
     * calls System.exit or standard input ends.
     */
    private void startInteractiveMode() {
        in = new BufferedReader(new InputStreamReader(System.in));
        while(true) {
            String line = readCommandLine();
            // A null line means standard input has ended, for example after a piped script;
            // exiting with status 0 keeps the loop from retrying a closed stream forever.
            if (line == null) {
                doExit();
            }
            processCommand(line);
        }
    }

    /**
     * On an IOException this returns an empty string instead of null, so the loop keeps prompting
     * rather than treating the error as end of input.
     */
    private String readCommandLine() {
        try {
            System.out.print("\nCommand> ");
            return in.readLine();
        } catch (IOException e) {
            System.out.println("Could not read command line");
            return "";
        }
    }

    private void processCommand(String commandLine) {
        if (commandLine == null) {
            return;
        }
        // Splits on spaces and tabs; token 0 is the command and the remaining tokens are
        // positional arguments that the switch reads by index.
        List parsedCommand = StringUtil.splitPreservingQuotedSubstring(commandLine, " \t");

        int numTokens = parsedCommand.size();
        if (numTokens == 0) {
            return;
        }

        // Matching is case-insensitive, so "listeiss" and "ListEISs" select the same command.
        String command = parsedCommand.get(0).toString().toLowerCase();

        int commandType = COMMAND_INVALID;
        // Linear scan where the first match wins; its index becomes the command type.
        for (int i=0; i<COMMAND_INVALID; i++) {
            if (command.equalsIgnoreCase(commands[i])) {
                commandType = i;
                break;
            }
        }

        // check for short commands
        if (commandType == COMMAND_INVALID) {
            for (int i=0; i<COMMAND_INVALID; i++) {
                if (command.equalsIgnoreCase(shortCommands[i])) {
                    commandType = i;
                    break;
                }
            }
        }

        // Each case checks numTokens before calling get, because an out-of-range index would throw
        // past processCommand into the constructor's catch and end the whole program.
        switch (commandType) {
        case COMMAND_GET_CONFIG_PROPERTIES:
            doGetConfigProperties();
            break;

        case COMMAND_GET_CONFIG_PROPERTY:
            if (numTokens < 2) {
                System.out.println("Must enter a property name.");
                return;
            }

            // The list is raw, so each token comes back as Object and is cast to String.
            String propName = (String) parsedCommand.get(1);
            doGetConfigProperty(propName);
            break;

        case COMMAND_SET_CONFIG_PROPERTY:
            // Only the first three tokens are used, so a property value must arrive as a single
            // token; any extra tokens are ignored.
            if (numTokens < 3) {
                System.out.println("Must enter a property name and value.");
                return;
            }

            propName = (String) parsedCommand.get(1);
            String propValue = (String) parsedCommand.get(2);

            doSetConfigProperty(propName, propValue);
            break;

        case COMMAND_LIST_EISS:
            doListEISs();
            break;

        case COMMAND_LIST_LOADING_EISS:
            doListLoadingEISs();
            break;

        case COMMAND_GET_EIS_ALIAS:
            if (numTokens < 2) {
                System.out.println("Must enter EIS name.");
                return;
            }
            String eisName = (String) parsedCommand.get(1);
            doGetEISAlias(eisName);
            break;

        case COMMAND_ADD_EIS:
            if (numTokens < 3) {
                System.out.println("Must enter EIS name and Username");
                return;
            }

            String name = (String) parsedCommand.get(1);
            String user = (String) parsedCommand.get(2);
            // With no fourth token the locale stays null and is passed to the credential map
            // unchanged.
            String locale = null;
            if (numTokens > 3) {
                locale = (String) parsedCommand.get(3);
            }
            doAddEIS(name, user, locale);
            break;

        case COMMAND_REMOVE_EIS:
            if (numTokens < 2) {
                System.out.println("Must enter EIS name.");
                return;
            }
            name = (String) parsedCommand.get(1);
            doRemoveEIS(name);
            break;

        case COMMAND_REFRESH_EIS:
            // Trace: "RefreshEIS X" has two tokens, so it prints this message and then falls into
            // the next case, which lists the loaded tables of X. A bare "RefreshEIS" prints this
            // message and the next case's message.
            if (numTokens < 3) {
                System.out.println("Must enter EIS name and user name.");
            } else {
                name = (String) parsedCommand.get(1);
                user = (String) parsedCommand.get(2);
                doRefreshEIS(name, user);
            }
            // falls through: the loaded tables are listed afterwards

        case COMMAND_GET_TABLES:
            // Reached directly by GetLoadedTables and also from the RefreshEIS case above.
            if (numTokens < 2) {
                System.out.println("Must enter EIS name.");
                return;
            }
            name = (String) parsedCommand.get(1);
            doGetLoadedTables(name);
            break;

        case COMMAND_LOAD_TABLES:
            if (numTokens < 3) {
                System.out.println("Must enter EIS name, user name and optional table names.");
                return;
            }
            name = (String) parsedCommand.get(1);
            user = (String) parsedCommand.get(2);

            // The optional table list is one colon-separated token, such as "A:B"; leaving it null
            // passes no list to the API.
            String tables = null;
            if (numTokens > 3) {
                tables = (String) parsedCommand.get(3);
            }
            doLoadTables(name, user, tables);
            break;

        case COMMAND_UNLOAD_TABLES:
            if (numTokens < 2) {
                System.out.println("Must enter EIS name and optional table names.");
                return;
            }
            name = (String) parsedCommand.get(1);
            // This assignment is required because tables is declared in the LoadTables case and is
            // not definitely assigned when control jumps straight here.
            tables = null;
            if (numTokens > 2) {
                tables = (String) parsedCommand.get(2);
            }
            doUnloadTables(name, tables);
            break;

        case COMMAND_GET_SESSIONS:
            doGetSessions();
            break;

        case COMMAND_GET_QUERIES:
            if (numTokens < 2) {
                System.out.println("Must enter sessionID.");
                return;
            }
            String id = (String) parsedCommand.get(1);
            doGetQueries(id);
            break;

        case COMMAND_GET_QUERY_QUEUES:
            doGetQueryQueues();
            break;

        case COMMAND_TERMINATE_SESSION:
            if (numTokens < 2) {
                System.out.println("Must enter SessionID.");
                return;
            }
            id = (String) parsedCommand.get(1);
            doTerminateSession(id);
            break;

        case COMMAND_TERMINATE_QUERY:
            if (numTokens < 2) {
                System.out.println("Must enter QueryID.");
                return;
            }
            id = (String) parsedCommand.get(1);
            doTerminateQuery(id);
            break;

        case COMMAND_GET_MM_VERSION:
            doGetVersion();
            break;

        case COMMAND_GET_TEST_NAMES:
            doGetTestNames();
            break;

        case COMMAND_EXECUTE_TEST:
            if (numTokens < 2) {
                System.out.println("Must enter test name.");
                return;
            }
            // All tokens after the command are joined with single spaces, so "ExecuteTest my test"
            // runs the test named "my test".
            name = "";
            for (int i=1; i<numTokens; i++) {
                if (name.length() != 0) {
                    name += " ";
                }
                name += (String) parsedCommand.get(i);
            }
            doExecuteTest(name);
            break;

        case COMMAND_EXECUTE_ALL_TESTS:
            doExecuteAllTests();
            break;

        case COMMAND_GET_LOADED_TABLES_COUNT:
            if (numTokens < 2) {
                System.out.println("Must enter EIS name.");
                return;
            }
            eisName = (String) parsedCommand.get(1);
            doGetLoadedTablesCount(eisName);
            break;

        case COMMAND_GET_LOADED_TABLES_PERCENTAGE:
            if (numTokens < 2) {
                System.out.println("Must enter EIS name.");
                return;
            }
            eisName = (String) parsedCommand.get(1);
            doGetLoadedTablesPercentage(eisName);
            break;

        case COMMAND_RENAME_EIS:
            if (numTokens < 3) {
                System.out.println("Must enter oldEIS name and newEIS name.");
                return;
            }
            String oldName = (String) parsedCommand.get(1);
            String newName = (String) parsedCommand.get(2);
            doRenameEIS(oldName, newName);
            break;

        case COMMAND_GET_CONNECTION:
            if (numTokens < 2) {
                // With no URL token, doGetConnection falls back to its built-in URL; returning
                // here has the same effect as break.
                System.out.println("Using default url");
                doGetConnection(null);
                return;
            }
            String url = (String) parsedCommand.get(1);
            doGetConnection(url);
            break;

        case COMMAND_RUN_QUERY:
            if (numTokens < 2) {
                System.out.println("using default query");

                // With no SQL token, doRunQuery falls back to its built-in query.
                doRunQuery(null);
                return;
            }
            String sql = (String) parsedCommand.get(1);
            doRunQuery(sql);
            break;

        case COMMAND_EXIT:
            doExit();
            break;

        case COMMAND_HELP:
            printUsage();
            break;

        case COMMAND_INVALID:
            // Echoes the whole input line, not just the first token.
            System.out.println("Invalid Command: "  + commandLine + "\nType \"help\" for a list of valid commands.");
            break;
        }
    }

    /**
     * Replaces the shared connection. A null URL selects the built-in one, the driver class is
     * loaded, and any previous connection is closed before the new attempt. If the attempt fails,
     * connection is left null, so RunQuery reports that it has no connection.
     */
    private void doGetConnection(String url) {
        if (url == null) {
            // Fallback used when the command supplied no URL token.
            url = "jdbc:brabelia:DynamicVirtualDatabase@localhost:50004;User=me;Password=mm;logfile=C:\\jdbctest.log;loglevel=2;credentials=(system=Northwind,user.User=Northwind,user.Password=mm)";
        }
        System.out.println("Connecting with url: " + url);

        try {
            // Loading the driver class lets it register with DriverManager, which getConnection
            // below relies on to resolve the jdbc: URL.
            Class.forName("com.brabelia.jdbc.MMDriver");
        } catch (ClassNotFoundException e) {
            System.err.println("Unable to load BrabeLia JDBC driver - check class path for BrabeLia jar files.");
            return;
        }

        System.out.println ("Connecting with JDBC to " + url);
        // Only one connection is kept. A failure while closing the old one is ignored because that
        // connection is dropped anyway.
        if (connection != null) {
            try { connection.close(); } catch(SQLException e) {}
        }
        // Cleared before connecting so that a failed attempt cannot leave the old, closed
        // connection in place for RunQuery.
        connection = null;

        try {
            connection = DriverManager.getConnection (url);

        } catch (SQLException e) {
            SQLException e1 = e;
            // Walks the chained SQLExceptions and prints every message; stack traces are printed
            // only for the chained exceptions, not for the first one.
            while (e1 != null) {
                System.out.println(e1.getMessage());
                e1 = e1.getNextException();
                if (e1 != null) {
                    e1.printStackTrace();
                }
            }
            return;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one statement on the shared connection and prints its rows. A null SQL uses the
     * built-in query. The statement is closed in finally on success and failure alike, and under
     * JDBC that also closes its ResultSet.
     */
    private void doRunQuery(String sql) {
        if (sql == null) {
            sql = "Select * from Northwind.dbo.Products";
        }
        System.out.println("Attempting to run query: " + sql);
        Statement statement = null;
        ResultSet results = null;
        // Checked after the attempt message, so the message still shows which SQL would have run.
        if (connection == null) {
            System.out.println("No connection. Use GetConnection first.");
            return;
        }

        try {
            statement = connection.createStatement();
            results = statement.executeQuery(sql);
            printResults(results);
        } catch (SQLException e) {
            SQLException e1 = e;
            // Prints each chained message without stack traces, unlike doGetConnection.
            while (e1 != null) {
                System.out.println(e1.getMessage());
                e1 = e1.getNextException();
            }
        } finally {
            if (statement != null) {
                try { statement.close(); } catch(SQLException e) {}
            }
        }
    }

    /**
     * Prints the column names on one line, then numbers the rows from 1 with their values
     * separated by commas. For example, a three-column row prints "1: a, b, c".
     */
    private static void printResults(ResultSet results) throws SQLException {
        ResultSetMetaData metadata = results.getMetaData();
        System.out.println("\nResults:");
        for (int col=1; col<=metadata.getColumnCount(); col++) {
            System.out.print(metadata.getColumnName(col) + "  ");
        }
        System.out.println("\n");

        int row = 1;
        while(results.next()) {
            System.out.print(row + ": ");
            int i = 1;
            // Stops one column early so the last value is printed with println, without a trailing
            // comma; after the loop, i equals the column count.
            for(; i<=metadata.getColumnCount()-1; i++) {
                System.out.print(results.getObject(i) + ", ");
            }
            System.out.println(results.getObject(i));
            row++;
        }
    }

    /**
     * Appends a percent sign to whatever value the API returns.
     */
    private void doGetLoadedTablesPercentage(String name) {
        try {
            System.out.println(api.getLoadedTablesPercentage(name) + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doGetLoadedTablesCount(String name) {
        try {
            System.out.println(api.getLoadedTablesCount(name) + " tables loaded");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each test command returns early when the test API was not found at startup.
     */
    private void doExecuteAllTests() {
        if (testAPI == null) {
            System.out.println("sapinttest.jar is not installed in AppServer");
            return;
        }

        try {
            System.out.println(testAPI.executeAllTests());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doExecuteTest(String name) {
        if (testAPI == null) {
            System.out.println("sapinttest.jar is not installed in AppServer");
            return;
        }

        try {
            // The test API takes an array of names, so the single name is wrapped in a one-element
            // array; the returned result is printed through its string form.
            String[] tests = new String[] {name};
            System.out.println(testAPI.executeTests(tests));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doGetTestNames() {
        if (testAPI == null) {
            System.out.println("sapinttest.jar is not installed in AppServer");
            return;
        }

        try {
            String[] names = testAPI.getTestNames();
            for (int i=0; i<names.length; i++) {
                System.out.println(names[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints each queue entry on its own line using its string form.
     */
    private void doGetQueryQueues() {
        try {
            List queues = api.getQueryQueues();
            Iterator iter = queues.iterator();
            while (iter.hasNext()) {
                System.out.println(iter.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints nothing on success; a failure prints only the stack trace.
     */
    private void doSetConfigProperty(String propName, String propValue) {
        try {
            api.setConfigProperty(propName, propValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doTerminateQuery(String id) {
    }

    private void doTerminateSession(String id) {
        try {
            SessionInfo info = getSessionInfo(id);
            api.terminateSession(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the ID as a decimal long, so "42" becomes session ID 42. A non-numeric ID throws
     * NumberFormatException, which each caller's catch prints. The user name in the resulting
     * SessionInfo is a fixed literal, not one supplied by the caller.
     */
    private SessionInfo getSessionInfo(String sessionID) throws Exception {
        long id = Long.parseLong(sessionID);

        return new SessionInfoImpl("user", new BrabeLiaSessionID(id));
    }

    /**
     * The header is printed only after getQueries returns, so a failed lookup prints just the
     * stack trace.
     */
    private void doGetQueries(String sessionID) {
        try {
            SessionInfo info = getSessionInfo(sessionID);
            List queries = api.getQueries(info);
            Iterator iter = queries.iterator();
            System.out.println("Queries for session: " + sessionID);
            while (iter.hasNext()) {
                System.out.println(iter.next());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void doGetSessions() {
        try {
            List sessions = api.getSessions();
            Iterator iter = sessions.iterator();
            System.out.println("Logged in sessions:");
            while (iter.hasNext()) {
                System.out.println(iter.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the colon-separated table token into a list, so "A:B" gives A and B; without a token
     * a null list is passed to unloadTables.
     */
    private void doUnloadTables(String name, String tables) {
        try {
            List tableList = null;
            if (tables != null) {
                tableList = StringUtil.split(tables, ":");
            }
            api.unloadTables(name, tableList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same table-list handling as doUnloadTables, plus the user name; the final argument to the
     * API is always null here.
     */
    private void doLoadTables(String name, String user, String tables) {
        try {
            List tableList = null;
            if (tables != null) {
                tableList = StringUtil.split(tables, ":");
            }
            api.doLoadTables(name, tableList, user, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doGetLoadedTables(String name) {
        try {
            List list = api.getLoadedTables(name);
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                System.out.println(iter.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JNDI environment from the factory class and provider URL, adds an extra "domain"
     * entry set to "true", and opens the initial context from it.
     */
    private static Context getContext(String contextFactory, String url) throws Exception {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, contextFactory);
        env.put(Context.PROVIDER_URL, url);
        env.put("domain", "true");
        return new InitialContext(env);
    }

    /**
     * Called at startup and by Help.
     */
    private void printUsage() {
        if (expertMode) {
            printExpertUsage();
        } else {
            printNoviceUsage();
        }
    }

    private void printExpertUsage() {
        System.out.println("Usage AdminManager <Command> [options]" );
        System.out.println();
        System.out.println("GetConfigProps\t\t\t\t\t                ");
        System.out.println("GetConfigProp <propName>                        ");
        System.out.println("SetConfigProp <propName> <propValue>            ");
        System.out.println("ListEISs                                        ");
        System.out.println("ListLoadingEISs                                 ");
        System.out.println("AddEIS <EIS Name> <JNDI Name> [propertyFile]    ");
        System.out.println("RemoveEIS <EIS Name>                            ");
        System.out.println("RefreshEIS <EIS Name>                           ");
        System.out.println("GetLoadedTables <EIS Name>                      ");
        System.out.println("LoadTables <EIS Name> [tables1:table2]          ");
        System.out.println("UnloadTables <EIS Name> [tables1:table2]        ");
        System.out.println("GetLoadedTablesCount <EIS Name>                 ");
        System.out.println("GetLoadedTablesPercentage <EIS Name>            ");
        System.out.println("GetSessions                                     ");
        System.out.println("GetQueries                                      ");
        System.out.println("GetQueryQueues                                  ");
        System.out.println("TerminateSession <sessionID>                    ");
        System.out.println("RenameEIS <oldEISName> <newEISName>             ");
        System.out.println("TerminateQuery <queryID>                        ");
        System.out.println("GetVersion                                      ");
        System.out.println("GetTestNames                                    ");
        System.out.println("ExecuteTest <test name>                         ");
        System.out.println("ExecuteAllTests                                 ");
        System.out.println("getConnection <url>                             ");
        System.out.println("runQuery <sql>                                  ");

        System.out.println("Exit");
        System.out.println("Help");
    }

    private void printNoviceUsage() {
        System.out.println("Usage AdminManager <Command> [options]" );
        System.out.println();
        System.out.println("GetConfigProps\t\t\t\t\t                ");
        System.out.println("GetConfigProp <propName>                        ");
        System.out.println("SetConfigProp <propName> <propValue>            ");
        System.out.println("ListEISs                                        ");
        System.out.println("ListLoadingEISs                                 ");
        System.out.println("GetEISAlias <Alias>                             ");
        System.out.println("AddEIS <EIS Name> <UserName> [locale]           ");
        System.out.println("RemoveEIS <EIS Name>                            ");
        System.out.println("RefreshEIS <EIS Name>                           ");
        System.out.println("GetLoadedTables <EIS Name>                      ");
        System.out.println("LoadTables <EIS Name> <User> [tables1:table2]   ");
        System.out.println("UnloadTables <EIS Name> [tables1:table2]        ");
        System.out.println("GetLoadedTablesCount <EIS Name>                 ");
        System.out.println("GetLoadedTablesPercentage <EIS Name>            ");
        System.out.println("GetSessions                                     ");
        System.out.println("GetQueries                                      ");
        System.out.println("GetQueryQueues                                  ");
        System.out.println("RenameEIS <oldEISName> <newEISName>             ");
        System.out.println("TerminateSession <sessionID>                    ");
        System.out.println("TerminateQuery <queryID>                        ");
        System.out.println("GetVersion                                      ");
        System.out.println("GetTestNames                                    ");
        System.out.println("ExecuteTest <test name>                         ");
        System.out.println("ExecuteAllTests                                 ");
        System.out.println("getConnection <url>                             ");
        System.out.println("runQuery <sql>                                  ");

        System.out.println("Exit");
        System.out.println("Help");
    }

    /**
     * Shared by the Exit command and by end of input; both end the JVM with status 0.
     */
    private synchronized void doExit() {
        System.exit(0);
    }

    private void doRenameEIS(String oldName, String newName) {
        try {
            api.renameEIS(oldName, newName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a credential map from the EIS name, the portal user and the possibly null locale,
     * then registers it with the admin API.
     */
    private void doAddEIS(String name, String user, String locale) {
        try {
            CredentialMap cm = new CredentialMap();
            cm.addSystemName(name);
            cm.setPortalUserName(user);
            cm.setLocale(locale);
            api.addEIS(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doRemoveEIS(String name) {
        try {
            api.removeEIS(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes null as the third argument; any failure prints a stack trace and the command loop
     * continues.
     */
    private void doRefreshEIS(String name, String user) {
        try {
            api.doRefreshEIS(name, user, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doGetVersion() {
        try {
            System.out.println(api.getBrabeLiaVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doGetConfigProperties() {
        try {
            List props = api.getConfigProperties();
            Iterator iter = props.iterator();
            while (iter.hasNext()) {
                System.out.println(iter.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doGetConfigProperty(String propName) {
        try {
            System.out.println(propName + "=" + api.getConfigProperty(propName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doListEISs() {
        try {
            List list = api.getEISs();
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                System.out.println(iter.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doGetEISAlias(String name) {
        try {
            System.out.println("Alias for " + name + ": " + api.getDefaultEISAlias(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doListLoadingEISs() {
        try {
            List list = api.getLoadingEISs();
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                System.out.println(iter.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires -DcontextFactory and a provider URL as the first argument, and exits with status 1
     * if either is missing. An optional second argument is run as a single command line, so it
     * must be quoted in the shell when it has spaces. Failing to find the admin API also exits
     * with status 1.
     */
    public static void main(String[] args) {
        String contextFactory = System.getProperty("contextFactory");
        if (contextFactory == null) {
            System.out.println("Must specify contextFactory class as a system property");
            System.out.println(" -DcontextFactory=className");
            System.exit(1);
        }

        if (args.length < 1) {
            System.out.println("Must specify url");
            System.exit(1);
        }

        String url = args[0];
        String command = null;
        if (args.length > 1) {
            command = args[1];
        }
        MMAdminAPI api = null;
        Context context = null;
        try {
            context = AdminMgr.getContext(contextFactory, url);
            context.lookup("MMAdminAPI");
            // narrow casts the looked-up remote reference to the interface type, as RMI-IIOP
            // lookups require.
            api = (MMAdminAPI)PortableRemoteObject.narrow(context.lookup("MMAdminAPI"), MMAdminAPI.class);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
        MMTestAPI testAPI = null;
        try {
            // context is non-null here because a failure above has already exited. Any exception
            // from this lookup is swallowed and leaves testAPI null.
            testAPI =  (MMTestAPI)PortableRemoteObject.narrow(context.lookup("MMTestAPI"), MMTestAPI.class);
            if (testAPI == null) {
                System.out.println("Could not find MMTestAPI");
            } else {
                System.out.println("Found MMTestAPI");
            }
        } catch (Exception e) {
            // the test API is optional
        }
            // Does not return: the constructor's command loop ends only through System.exit.
            new AdminMgr(api, testAPI, command);
    }

}
