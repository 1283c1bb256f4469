/*
 * Turns an admin form submission into an event for DBPoolEventHandler. When no back-end call is
 * needed, it updates session state and returns null instead. parseRequest reads the "actions"
 * parameter; when an edited JDBCDescriptor is in the session, it first copies every submitted form
 * field onto it. Edits to driver-specific properties and to the init statement list stay in the
 * session. Add, change, remove, import and the statement actions produce events that carry the
 * descriptor, the statement array or the selected data source name.
 */
package com.sap.engine.webadmin.handler.dbpool;

import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.StatementEntry;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** 
 * This request handler processes incomming requests and creates DBPoolEvent-s
 * to communicate with <code>DBPoolEventHandler<code>
 */
public class DBPoolRequestHandler extends RequestHandlerBase {
  
  public DBPoolRequestHandler() {
    
  }

  public Event parseRequest(HttpServletRequest request) {
    HttpSession session = request.getSession(true);
    String action = request.getParameter("actions");
    if(action == null) {
      processor.log("DBPoolRequestHandler.parseRequest() : action == null");
      return null;
    }
    action = action.trim();
    // The three session objects shared with the page are the edited descriptor, its
    // driver-specific properties and the statement array; the literal keys equal those in
    // DBPoolConstants.
    JDBCDescriptor bean = (JDBCDescriptor)session.getAttribute("dbpool.pool");
	Properties specificProperties = (Properties)session.getAttribute("dbpool.pools.driverSpecific.properties");
	StatementEntry[] statements = (StatementEntry[])session.getAttribute("dbpool.current.sql_statement");

	if(bean != null) {
	  // Form fields are applied on every action, so values typed before any button is pressed are
	  // kept.
	  setProperties(bean, request);
      if(action.equals("AddDriverSpecificProperty")) {
  		if(specificProperties == null) specificProperties = new Properties();
	  	addDriverSpecificProperty(specificProperties, request);
		session.setAttribute("dbpool.pools.driverSpecific.properties", specificProperties);	
		return null;
      } else if(action.equals("RemoveDriverSpecificProperty")) {
		removeDriverSpecificProperty(request);
		return null;
	  } else if(action.equals("SetStatement")) {
		statements = setStatement(statements, request);
		session.setAttribute("dbpool.current.sql_statement", statements);
		return null;
      } else if(action.equals("RemoveStatement")) {
		statements = removeStatement(statements, request);
		session.setAttribute("dbpool.current.sql_statement", statements);
		return null;
 	  } else if(action.equals("ModifyStatements")) {
		return createStatementEvent(1, request);
      } else if(action.equals("ExecuteStatements")) {
		return createStatementEvent(2, request);
	  } else if (action.equals("import_init_statements")) {
        // Import carries no name or entries; the event handler reads the file name from a request
        // attribute.
        return new InitStatementEvent(3, null, null) ;
      } else if (action.equals("export_init_statements")) {
      	return createStatementEvent(4, request);
	  }
	}
	// The statement actions return above only when a descriptor is in the session; without one,
	// they fall through this chain and yield null.
	int type = -1;
	DBPoolEvent event = null;
	if(action.equals("change")) {
		type = DBPoolEvent.CHANGE;
		// The session's driver-specific properties replace the descriptor's, and null is passed if
		// none were ever added.
		bean.setProps20(specificProperties);
		event = new DBPoolEvent(type, request.getParameter("dbpool.current.application-name"), bean.getDataSourceName(), bean);
		event.setInitStatements(statements);
		return event;
	}
	else if(action.equals("add")) {
		type = DBPoolEvent.ADD;
		bean.setProps20(specificProperties);
		event = new DBPoolEvent(type, bean.getDataSourceName(), bean);
		event.setApplicationName(request.getParameter("dbpool.current.application-name"));
		event.setInitStatements(statements);
		return event;
	}
	else if(action.equals("remove")) {
		type = DBPoolEvent.REMOVE;
		// No descriptor is carried, because removal needs only the application name and a
		// non-empty data source name.
		event = new DBPoolEvent(type, request.getParameter("dbpool.current.application-name"), bean.getDataSourceName(), null);
		return event;
	}
    else if(action.equals("import")) {
      type = DBPoolEvent.IMPORT;
      // An empty name is enough here, because the import file supplies the data source details.
      event = new DBPoolEvent(type, "");
      return event;                
    }
    else if(action.equals("")) {
      // An empty action only stores the descriptor back under the same key.
      session.setAttribute("dbpool.pool", bean);
    }
    return null;
  }

  /**
   * Only parameters present in the request change the descriptor. An empty string counts as
   * present and is applied, because isValid rejects only null.
   */
  private void setProperties(JDBCDescriptor bean, HttpServletRequest request) {
	String dataSourceName = request.getParameter("dbpool.current.name");
	if(isValid(dataSourceName)) bean.setDataSourceName(dataSourceName);
	
	String aliase = request.getParameter("dbpool.current.aliases");
	if(isValid(aliase)) {
	  ArrayList aliases = new ArrayList();
	  // Aliases are split on spaces and commas, so "a, b c" gives a, b and c. They are tied to the
	  // data source name that may have been set just above.
	  StringTokenizer token = new StringTokenizer(aliase, " ,");
	  while(token.hasMoreTokens()) {
	    aliases.add(token.nextToken());
	  }
	  bean.setAliases(XMLUtils.convertStringArrayToPropertiesArray((String[])aliases.toArray(new String[0]), bean.getDataSourceName()));
	}
	
	String driverType = request.getParameter("dbpool.current.driver.type");
	if(isValid(driverType)) {
	  // Any value other than "true" sets the driver type to false.
	  if(driverType.equals("true")) {
	    bean.setNewDriver(true);
  	  }
  	  else bean.setNewDriver(false);
	}
	
	String driverClassName = request.getParameter("dbpool.current.driver.classname");
	if(isValid(driverClassName)) bean.setDriverClassName(driverClassName);

	String xadsClassName = request.getParameter("dbpool.current.xads.classname");
	if(isValid(xadsClassName)) bean.setXADSClassName(xadsClassName);

	String objectFactory = request.getParameter("dbpool.current.object.factory");
	if(isValid(objectFactory)) bean.setObjectFactory(objectFactory);

	String url = request.getParameter("dbpool.current.url");
	if(isValid(url)) bean.setURL(url);
	
	String username = request.getParameter("dbpool.current.user");
	if(isValid(username)) bean.setUsername(username);
	
	String password = request.getParameter("dbpool.current.password");
	// A value of ten asterisks is treated as "unchanged" and keeps the stored password.
	if(isValid(password) && !password.equals("**********")) bean.setPassword(password);
	
	String driverLibrary = request.getParameter("dbpool.current.driver");
	if(isValid(driverLibrary)) bean.setDriverName(driverLibrary);

	String initConn = request.getParameter("dbpool.current.initConn");
	if(isValid(initConn)) {
	  try {
	    bean.setInitConnections(Integer.parseInt(initConn));
	  } catch(NumberFormatException nfe) {}
	}	
	
	String maxConn = request.getParameter("dbpool.current.maxConn");
	if(isValid(maxConn)) {
	  try {
	    bean.setMaxConnections(Integer.parseInt(maxConn));
	  } catch(NumberFormatException nfe) {}
	}	
	
	String ttw = request.getParameter("dbpool.current.ttw");
	if(isValid(ttw)) {
	  try {
	    bean.setMaxTimeToWaitConn(Integer.parseInt(ttw));
	  } catch(NumberFormatException nfe) {}
	}	
	
	String isolation = request.getParameter("dbpool.current.isolation");
	if(isValid(isolation)) {
	  // A name that matches none of the five cases stays -1, and that -1 is still set on the
	  // descriptor.
	  int isolationLevel = -1;
	  if(isolation.equals("TRANSACTION_NONE")) {
	    isolationLevel = Connection.TRANSACTION_NONE;
	  } 
	  else if(isolation.equals("TRANSACTION_READ_UNCOMMITTED")) {
	    isolationLevel = Connection.TRANSACTION_READ_UNCOMMITTED;
	  }
	  else if(isolation.equals("TRANSACTION_READ_COMMITTED")) {
	    isolationLevel = Connection.TRANSACTION_READ_COMMITTED;
	  }
	  else if(isolation.equals("TRANSACTION_REPEATABLE_READ")) {
	    isolationLevel = Connection.TRANSACTION_REPEATABLE_READ;
	  }
	  else if(isolation.equals("TRANSACTION_SERIALIZABLE")) {
	    isolationLevel = Connection.TRANSACTION_SERIALIZABLE;
	  }
	  bean.setIsolationLevel(isolationLevel);
	}
	
	String dbiType = request.getParameter("dbpool.current.dbi_type");
	if(isValid(dbiType)) {
	  bean.setSQLEngine(dbiType);
     }
     
    String expire = request.getParameter("expire");
	if(isValid(expire)) {
	  // With expiry on, lifetime and cleanup are read from their own fields. Any other expire
	  // value switches both off by setting them to 0.
	  if(expire.equalsIgnoreCase("on")) {
	    String lifetime = request.getParameter("lifetime");
	    if(isValid(lifetime)) {
	      try {
	        bean.setConnLifetime(Integer.parseInt(lifetime));
	      }
          catch(NumberFormatException nfe) {}
        }
        String cleanup = request.getParameter("cleanup");
	    if(isValid(cleanup)) {
	      try {
	        bean.setRunCleanupThread(Integer.parseInt(cleanup));
	      }
          catch(NumberFormatException nfe) {}
        }
	  }
	  else {
	    bean.setConnLifetime(0);
	    bean.setRunCleanupThread(0);
	  }
	}       
  }
  
  /**
   * A null or empty key is ignored, and an existing key is overwritten with the new value.
   */
  private void addDriverSpecificProperty(Properties specificProperties, HttpServletRequest request) {
	if(specificProperties != null){ 
	  String key = request.getParameter("property_key");
      String value = request.getParameter("property_value");	
	  if(key != null && key.length() > 0) {
	    specificProperties.setProperty(key, value);
		}
	}
  }

  private void removeDriverSpecificProperty(HttpServletRequest request) {
    HttpSession session = request.getSession(true);
    // The session's Properties object is changed in place, so it need not be stored back.
    Properties specificProperties = (Properties)session.getAttribute("dbpool.pools.driverSpecific.properties");
    if(specificProperties != null){ 
	  String key = request.getParameter("property_key");
	  // A blank key is ignored; otherwise the key is removed exactly as sent, without trimming.
	  if(key != null && !key.trim().equals(""))  {
	    specificProperties.remove(key);
	  }
	}		
	else {
	  processor.log("DBPoolRequestHandler.removeDriverSpecificProperty(): specificProperties are null");
	}
  }
  
  /**
   * property_key is a row index. Below the current size, it edits that entry in place; otherwise a
   * new entry is appended at the end. For example, index 5 on a 2-entry list appends at index 2. A
   * missing or non-numeric key throws NumberFormatException.
   */
  private StatementEntry[] setStatement(StatementEntry[] statement, HttpServletRequest request) {
    String key   = request.getParameter("property_key");   
    int k = Integer.parseInt(key);
    ArrayList buffer = new ArrayList();

    if (statement == null) statement = new StatementEntry[0];
    
    for(int i=0; i<statement.length; i++) { buffer.add( statement[i] ); }
    
    String value = request.getParameter("property_value");
    String checked = request.getParameter("ignore_error");
	if(checked == null) checked = "";
	StatementEntry entry;
	// Without a value, an out-of-range index adds nothing, and an existing row keeps its text but
	// still has its ignore-error flag updated.
	if(buffer.size() > k) {
	  entry = (StatementEntry)buffer.get(k);
	  if(value != null) entry.setStatement(value);
	  if(checked.equalsIgnoreCase("on")) {
	    entry.setIgnoreError(true);
	  }
	  else entry.setIgnoreError(false);
	}
	else if(value != null) {
	  entry = new StatementEntry(value, checked.equalsIgnoreCase("on"));
	  buffer.add(entry);
	}
	// toArray reuses the given array when it is large enough, which is the case when nothing was
	// appended; otherwise it allocates a new one.
	return (StatementEntry[])buffer.toArray(statement);
  }
  
  /**
   * statement must not be null here. An index outside the list throws IndexOutOfBoundsException,
   * and without a key a copy of the unchanged list is returned.
   */
  private StatementEntry[] removeStatement(StatementEntry[] statement, HttpServletRequest request) {
	String key = request.getParameter("property_key" );
	ArrayList buffer = new ArrayList();
	for(int i=0; i<statement.length; i++) { buffer.add( statement[i] ); }
	if(key != null && key.length() > 0) {
   	  int k = Integer.parseInt(key);
	  // k is an int, so this removes by position rather than by object.
	  buffer.remove(k);
	}
	StatementEntry[] newArr;
	if(buffer.size() > 0){
	  newArr = new StatementEntry[buffer.size()];
	  for(int i=0; i<buffer.size(); i++) {
	    newArr[i] = (StatementEntry)buffer.get(i);
	  }
	  return newArr;
	}
	return new StatementEntry[0];
  }
  
  /**
   * Only null counts as missing; empty strings are accepted.
   */
  public boolean isValid(String s) {
    if(s == null) return false;
    return true;
  }

private InitStatementEvent createStatementEvent(int type, HttpServletRequest request){
	HttpSession session = request.getSession();
	String dsName = (String) session.getAttribute("dbpool.init_db.current.pool");
	StatementEntry[] entries = (StatementEntry[]) session.getAttribute("dbpool.current.sql_statement");
	// Both the selected data source name and a statement array must be in the session. Otherwise
	// the method logs and returns null, and no event is raised.
	if( (dsName != null) && (entries != null) ){
		return new InitStatementEvent(type, dsName, entries);
	}
	processor.log("DBPoolRequestHandler.createStatementEvent() : dsName=" + dsName + "; entries=" + entries + "." );
	return null;
}

}
