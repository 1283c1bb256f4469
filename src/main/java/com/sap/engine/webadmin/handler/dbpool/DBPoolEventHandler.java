/*
 * Runs data-source admin events against the DataSourceManager runtime stored in the HTTP session.
 * processEvent branches first on the event class and then on the operation code. A DBPoolEvent
 * adds, changes, removes or imports a data source. An InitStatementEvent stores, runs, imports or
 * exports init statements. Add and change write the edited JDBCDescriptor to a temporary XML file
 * and deploy it; change removes the application first so that the redeploy replaces it. Failures
 * are wrapped in HandlerExceptions, which processEvent logs and turns into the page's error
 * message.
 */
package com.sap.engine.webadmin.handler.dbpool;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.WebAdminClusterTreeGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Implements DBPoolConstants only to use its keys without qualification; processor is inherited
 * from EventHandlerBase.
 */
public class DBPoolEventHandler extends EventHandlerBase implements DBPoolConstants {

  public DBPoolEventHandler() {
    
  }

  public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
    if(_event instanceof DBPoolEvent) {
      DBPoolEvent event = (DBPoolEvent)_event;     
      try {
        switch(event.getType()) {
        case DBPoolEvent.ADD:
          add(event, request);
          break;
        case DBPoolEvent.REMOVE:
          remove(event, request);
          break;
        case DBPoolEvent.CHANGE:
          change(event, request);
          break;
        case DBPoolEvent.IMPORT:
          importXML(request);
          break;
        default:
          processor.log("DBPoolEventHandler: Unknown DBPoolEvent type - " + event.getType());
        }
      }
      catch(HandlerException he) {
        // When detail is set, it holds the wrapped cause, so the cause is logged and shown instead
        // of the wrapper's message.
        if(he.detail != null) {
          processor.log("DBPoolEventHandler", he.detail);
          processor.setErrorMessage(he.detail.toString(), he.detail, request);
        }
        else {
          processor.log(he.getMessage());
          processor.setErrorMessage(he.getMessage(), he, request);
        }
      }
      catch(Exception e) {
        // Other failures are reported the same way, for example a NullPointerException when the
        // session holds no runtime. The InitStatementEvent branch below catches only
        // HandlerException.
        processor.log("DBPoolEventViewHandler", e);
        processor.setErrorMessage(e.toString(), e, request);
      }
    }  
    else if(_event instanceof InitStatementEvent) {    
      try {
        InitStatementEvent event = (InitStatementEvent)_event;
        // Codes 1 to 4 match the values that DBPoolRequestHandler passes to InitStatementEvent.
        switch(event.getType()) {
        // modify
        case 1:      
          modify(event, request);
          break;
        // execute
        case 2:
          // The edited statements are stored first, so the runtime runs the current list rather
          // than the one it held before.
          modify(event, request);    
          execute(event.getDataSourceName(), request);
          break;
        // import into the data base
        case 3:
          dbInit(request);
          break;
        // export
		case 4:
		  // Export also stores the current list before turning it into XML.
		  modify(event, request);
		  exportInitStatements(event, request);
          break;	 
        default :
          processor.log("DBPoolEventHandler: Unknown InitStatementEvent type - " + event.getType());
        }
      }
      catch(HandlerException he) {
        if(he.detail != null) {
          processor.log("DBPoolEventHandler", he.detail);
          processor.setErrorMessage(he.detail.toString(), he.detail, request);
        }
        else {
          processor.log(he.getMessage());
          processor.setErrorMessage(he.getMessage(), he, request);
        }
      }
    }
    else {
      // An event of any other class is treated as a programming error and thrown, not shown as a
      // message.
      processor.log("DBPoolEventHandler: Illegeal event class type");
      throw new IllegalArgumentException("Illegeal event class type");
    }
  }
  
  /**
   * Removal and redeploy both use the event's application name. If removal fails, nothing is
   * deployed. A deploy failure happens after the removal has already taken effect.
   */
  private void change(DBPoolEvent event, HttpServletRequest request) throws HandlerException {
    JDBCDescriptor bean = event.getDBPoolBean();
    if (bean != null) {
      String name = event.getName();
	  // A null or empty name turns the change into a silent no-op.
	  if (name != null && name.length() > 0) {
	    DataSourceManager poolManager = getRuntimeInterface(request);
	    try {
			poolManager.removeApplication(event.getApplicationName());
	    }
	    catch(RemoteException re) {
	      throw new HandlerException("Error removing the DataSource \"" + bean.getDataSourceName() + "\"", re);
	    }
	    
	    try {
	    	deploy(event.getApplicationName(), bean, poolManager,  request);
	    } catch (RemoteException e) {
      		throw new HandlerException("Error deploying the DataSource \"" + bean.getDataSourceName() + "\"", e);
	    } catch (IOException ioe) {
	    	throw new HandlerException("I/O occured wlile deploying the DataSource \"" + bean.getDataSourceName() + "\"", ioe);
	    }
	   }
    }
  } 

  private void add(DBPoolEvent event, HttpServletRequest request) throws HandlerException {
    JDBCDescriptor bean = event.getDBPoolBean();
    if (bean != null) {
      String name = bean.getDataSourceName();
	  if (name != null && name.length() > 0) {
	    DataSourceManager poolManager = getRuntimeInterface(request);
	    HttpSession session = request.getSession(true);
	    // The tree attribute is cleared before deploying, so it is gone even if the deploy then
	    // fails.
	    session.removeAttribute(DATASOURCE_TREE);

		try {
		    deploy(event.getApplicationName(), bean, poolManager,  request);
		} catch (RemoteException e) {
			throw new HandlerException("Error deploying the DataSource \"" + bean.getDataSourceName() + "\"", e);
		} catch (IOException ioe) {
			throw new HandlerException("I/O occured wlile deploying the DataSource \"" + bean.getDataSourceName() + "\"", ioe);
		}
    }
  }
}
  
  /**
   * Removes the whole application named on the event; the pool name only decides whether the call
   * is made. The session's edited descriptor and tree are cleared only after removal succeeds.
   */
  private void remove(DBPoolEvent event, HttpServletRequest request) throws HandlerException {
    HttpSession session = request.getSession(true);
    DataSourceManager poolManager = getRuntimeInterface(request);
    String poolName = event.getName();
    if(poolName != null && poolName.length() > 0) {
	  try {
		poolManager.removeApplication(event.getApplicationName());
		session.removeAttribute(POOL_BEAN);
		session.removeAttribute(DATASOURCE_TREE);
	  }
	  catch(RemoteException re) {
	    throw new HandlerException("Error removing the DataSource \"" + event.getName() + "\"", re);
	  }
	}
  }
  
  private DataSourceManager getRuntimeInterface(HttpServletRequest request) {
    HttpSession session = request.getSession(true);
	// Returns null when no runtime was stored; callers then fail with a NullPointerException on
	// first use.
	return (DataSourceManager)session.getAttribute(RUNTIME_INTERFACE_KEY);
  }

  private void importXML(HttpServletRequest request) throws HandlerException {
    // The file name is read from a request attribute, not from a request parameter.
    String fileName = (String)request.getAttribute("dbpool.import.file");
    if (fileName == null) {
      throw new HandlerException("You must enter the file name of the XML file that contains the dbpool information");
    }
    DataSourceManager runtime = getRuntimeInterface(request);
    try {
      runtime.deploy(new SerializableFile(fileName));
    } catch (RemoteException re) {
      throw new HandlerException("Error deploying the DataSource described in \"" + fileName + "\"", re);
    }
  }
  
  // Writes the descriptor to a temporary XML file and deploys it.
  private void deploy(String applicationName, JDBCDescriptor descriptor, DataSourceManager manager, HttpServletRequest request) throws RemoteException, IOException {
  	// The temp directory comes from the tree generator stored in the session; if that attribute is
  	// missing, this line throws a NullPointerException.
  	File tempDir = ((WebAdminClusterTreeGenerator)request.getSession(true).getAttribute("com.sap.engine.webadmin.TREE_GENERATOR")).getTempDir();
  	final File tmpFile = File.createTempFile("web-admin-temp-ds", "xml", tempDir);
  	try {
  	  XMLUtils.generateXML(applicationName, descriptor, tmpFile.getCanonicalPath());
	  manager.deploy(new SerializableFile(tmpFile));
  	} finally {
	  // The delete runs whether or not generating the XML or deploying it threw.
	  tmpFile.delete();
  	}
  }
  
  private void modify(InitStatementEvent event, HttpServletRequest request) throws HandlerException {
    DataSourceManager runtime = getRuntimeInterface(request);
    try {
      // The runtime receives the event's whole statement array for this data source.
      runtime.addInitStatements(event.getDataSourceName(), event.getStatemenEntries());
    } catch (RemoteException e) {
      throw new HandlerException("Error while adding init statements for DataSource \"" + event.getDataSourceName() + "\"", e);
    }
  }
  
  private void execute(String dsName, HttpServletRequest request) throws HandlerException {
    DataSourceManager runtime = getRuntimeInterface(request);
    try {
      String result = runtime.executeInitStatements(dsName);
      // The text returned by the runtime becomes the page message.
      processor.setMessage(result, request);
    } catch (RemoteException e) {
      throw new HandlerException("Error while executing init statements for " + "DataSource \"" + dsName + "\"", e);
    }
  }
  
  private void dbInit(HttpServletRequest request) throws HandlerException {
    String fileName = (String)request.getAttribute("dbpool.init_db.import.file");
    if (fileName == null) {
      throw new HandlerException("You must enter the file name of the XML file that contains the init statements");
    }
    DataSourceManager runtime = getRuntimeInterface(request);
    try {
		// Unlike importXML, this shows the string returned by deploy as the page message.
		String result = runtime.deploy(new SerializableFile(fileName));
		processor.setMessage(result, request);
    } catch (RemoteException re) {
      throw new HandlerException("Error initializing the data base from XML file \"" + fileName + "\"", re);
    }
  }
  
  private void exportInitStatements(InitStatementEvent event, HttpServletRequest request) throws HandlerException {
  	// The XML is built in memory and handed back through request attributes instead of being
  	// written here.
  	ByteArrayOutputStream out = new ByteArrayOutputStream();
  	SerializableFile file = new SerializableFile();
  	
  	try {
  		XMLUtils.generateStmtXMLOutputStream(event.getDataSourceName(), event.getStatemenEntries(), out);
  	} catch (IOException e) {
  		throw new HandlerException("Error exporting init statements to XML", e);
  	}
  	file.setBytes(out.toByteArray());
  	
  	// These three attributes describe the download: a flag, a generic content type, and the file
  	// that holds the generated bytes.
  	request.setAttribute("download", "true");
  	request.setAttribute("download.content.type", "application/unknown");
  	request.setAttribute("download.file", file);
  }
  
}
