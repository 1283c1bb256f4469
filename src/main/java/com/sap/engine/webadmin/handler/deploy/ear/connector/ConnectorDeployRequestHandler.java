/*
 * Turns a Connector deploy-page request into one of six event objects, based on its "actions"
 * parameter. parseRequest asks resolveEvent for a category, then passes the request to the
 * matching get...Event builder. Each builder uses its own resolver to pick a sub-type (0, 1, ...)
 * and then reads and checks its own parameters. An unknown action, a failed resolve or a blank
 * required parameter ends in null rather than an exception. The identity builder also reads the
 * current resource principal from the session, and the driver builder collects uploaded file names
 * from numbered parameters and request attributes.
 */
package com.sap.engine.webadmin.handler.deploy.ear.connector;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;
import com.sap.engine.webadmin.util.ParseUtil;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import java.util.Enumeration;
import java.util.TreeMap;

/**
 * Request handler for Connector tab requests from Deploy pages.
 */
public class ConnectorDeployRequestHandler extends RequestHandlerBase {
  // request parameter holding the action
  private static final String ACTIONS = "actions";
  // event types
  private static final int AUTH_EVENT             = 0;
  /**
   * These codes are only compared with resolveEvent's return value inside this class; none of them
   * is passed into an event.
   */
  private static final int PERMISSION_EVENT       = 1;
  private static final int CONFIG_EVENT           = 3;
  private static final int ADDITIONAL_EVENT       = 4;
  private static final int IDENTITY_EVENT         = 5;
  private static final int DRIVER_EVENT        = 6;

  /**
   * cached Integer class, lazily loaded through classForName(String)
   */
  static Class class$java$lang$Integer;
  /**
   * Parses requests from the Connector page and transforms them to Events.
   */
  public Event parseRequest(HttpServletRequest request) {
    // A missing "actions" parameter gives null here, and then no event is built.
    String action = request.getParameter(ACTIONS);    
    // Without this check, resolveEvent would call equals on null and throw.
    if (action == null)
      return null;
    // resolveEvent depends only on its argument, so calling it again in each branch gives the same
    // category every time.
    if(resolveEvent(action) == AUTH_EVENT) {
      return getAuthEvent(request, action);
    }
    else if(resolveEvent(action) == PERMISSION_EVENT) {
      return getPermissionEvent(request, action);
    }
    else if(resolveEvent(action) == CONFIG_EVENT) {
      return getConfigEvent(request, action);
    }
    else if(resolveEvent(action) == ADDITIONAL_EVENT) {
      return getAdditionalEvent(request, action);
    }
    else if(resolveEvent(action) == IDENTITY_EVENT) {
      return getIdentityEvent(request, action);
    }
    else if(resolveEvent(action) == DRIVER_EVENT) {
      return getDriverEvent(request, action);
    }
    else {
      return null;
    }
  }

  /**
   * Initialize EventType.
   */
  private int resolveEvent(String action) {
    if (action.equals("add.auth.mechanism") || action.equals("remove.auth.mechanism"))
      return AUTH_EVENT;
    if (action.equals("config.set"))
      return CONFIG_EVENT;
    if (action.equals("additional.set"))
      return ADDITIONAL_EVENT;
    if (action.equals("add.connector.permission") || action.equals("remove.connector.permission"))
      return PERMISSION_EVENT;
    if (action.equals("AddDriver") || action.equals("RemoveDriver"))
        return DRIVER_EVENT;
    // Any action not matched above falls through to here, so unknown actions reach
    // getIdentityEvent, whose own resolver returns -1 for them and so yields null.
    return IDENTITY_EVENT;
  }

  /**
   * Sub-type 0 stands for the add action, 1 for the remove action and -1 for an action this
   * category does not know; the other resolvers follow the same scheme.
   */
  private int resolveAuthEvent(String action) {
    int type = -1;
    if (action.equals("add.auth.mechanism"))
      type = 0;
    else if (action.equals("remove.auth.mechanism"))
      type = 1;
    return type;
  }

  private int resolvePermissionEvent(String action) {
    int type = -1;
    if (action.equals("add.connector.permission"))
      type = 0;
    else if (action.equals("remove.connector.permission"))
      type = 1;
    return type;
  }

  private int resolveConfigEvent(String action) {
    int type = -1;
    if (action.equals("config.set"))
      type = 0;
    return type;
  }
    
  /**
   * Maps the six principal actions to 0-5, which getIdentityEvent handles in pairs: 0/1 resource
   * principal, 2/3 caller users, 4/5 caller groups.
   */
  private int resolveIdentityEvent(String action) {
    int type = -1;
    if (action.equals("add.resource.principal")) 
      type = 0;
    else if(action.equals("remove.resource.principal")) 
      type = 1;
    else if(action.equals("caller.principal.users.add"))
      type = 2;
    else if(action.equals("caller.principal.users.remove"))
      type = 3;
    else if(action.equals("caller.principal.groups.add"))
      type = 4;
    else if(action.equals("caller.principal.groups.remove"))
      type = 5;
    
    return type;
  }

  private int resolveAdditionalEvent(String action) {
    int type = -1;
    if (action.equals("additional.set"))
      type = 0;
    return type;
  }

  private int resolveDriverEvent(String action) {
    int type = -1;
    if (action.equals("AddDriver"))
      type = 0;
    else if (action.equals("RemoveDriver"))
      type = 1;
    return type;
  }
  
  /**
   * Creates a <code>ConnectorConfigEvent</code>, using the request's parameters
   * 
   * @return an <code>Event</code> of type <code>ConnectorConfigEvent</code>
   */
  private Event getConfigEvent(HttpServletRequest request, String action) {
    int type = resolveConfigEvent(action);
    if(type == -1)
      return null;

    // Name, type and value are required and must be non-blank, while the description may be null
    // or empty.
    String propertyName = request.getParameter("propertyname");
    if(!isValid(propertyName))
      return null;

    String propertyType = request.getParameter("propertytype");
    if(!isValid(propertyType))
      return null;

    String propertyValue = request.getParameter("propertyvalue");
    if(!isValid(propertyValue))
      return null;

    String description = request.getParameter("description");

    return new ConnectorConfigEvent(type, propertyName, propertyType, propertyValue, description);
  }

  /**
   * Creates a <code>ConnectorAuthEvent</code>, using the request's parameters
   * 
   * @return an <code>Event</code> of type <code>ConnectorAuthEvent</code>
   */
  private Event getAuthEvent(HttpServletRequest request, String action) {
    int type = resolveAuthEvent(action);
    if(type == -1)
      return null;    

    String authenticationType = request.getParameter("authenticationType");
    if(!isValid(authenticationType))
      return null;

    String authenticationInterface = request.getParameter("authenticationInterface");
    if(!isValid(authenticationInterface))
      return null;

    String description = request.getParameter("description");

    return new ConnectorAuthEvent(type, authenticationType, authenticationInterface, description);
  }


  /**
   * Creates a <code>ConnectorPermissionEvent</code>, using the request's parameters
   * 
   * @return an <code>Event</code> of type <code>ConnectorPermissionEvent</code> or <code>null</code>
   */
  private Event getPermissionEvent(HttpServletRequest request, String action) {
    int type = resolvePermissionEvent(action);
    if(type == -1)
      return null;    

    String permissionSpec = request.getParameter("permissionSpec");
    if(!isValid(permissionSpec))
      return null;

    String description = request.getParameter("description");

    return new ConnectorPermissionEvent(type, permissionSpec, description);
  }

  /**
   * Creates a <code>ConnectorAdditionalEvent</code>, using the request's parameters
   * 
   * @return an <code>Event</code> of type <code>ConnectorAdditionalEvent</code> or <code>null</code>
   */
  private Event getAdditionalEvent(HttpServletRequest request, String action) {
    int type = resolveAdditionalEvent(action);
    if(type == -1)
      return null;

    String maxConns = request.getParameter("max.con.number");
    // The Integer class is loaded once through classForName and cached in the static field. When
    // ParseUtil reports maxConns as in the negative range for that type, no event is built.
    if (ParseUtil.isNumberInNegativeRange(maxConns, class$java$lang$Integer == null ? (class$java$lang$Integer = classForName("java.lang.Integer")) : class$java$lang$Integer, false))
      return null;


    // The JNDI name, user store and auth type are passed on unchecked, so any of them may be null.
    return new ConnectorAdditionalEvent(type, maxConns,
      request.getParameter("conn.jndi.name"),
      request.getParameter("conn.user.store"),
      request.getParameter("conn.auth.type"));

  }

  /**
   * Creates a <code>ConnectorIdentityEvent</code>, using the request's parameters
   * 
   * @return an <code>Event</code> of type <code>ConnectorIdentityEvent</code> or <code>null</code>
   */
  private Event getIdentityEvent(HttpServletRequest request, String action) {
    // getSession() creates a session if none exists, so the later getAttribute calls always have a
    // session to read from.
    HttpSession session = request.getSession();
    int type = resolveIdentityEvent(action);
    
    if (type == 0 ||
	type == 1) {

      //get resource principal
      String userName = request.getParameter("resource.principal.username");
      if(!isValid(userName))
        return null;

      // The password is not validated and may be null or blank.
      return new ConnectorIdentityEvent(type, userName, 
	request.getParameter("resource.principal.password"));
    }
    //add or remove caller principal users
    else  if (type == 2 ||
	type == 3) {
      
      //get caller principal username
      String cuName = request.getParameter("caller.principal.username");
      // The caller name must be non-blank; the resource principal it attaches to comes from the
      // session attribute "resource.principal.user" and is null if that was never set.
      if(!isValid(cuName))
        return null;

      //get current resource principal
      return new ConnectorIdentityEvent(type, cuName, (String) session.getAttribute("resource.principal.user"), false);
    }
    //add or remove caller principal groups
    else if (type == 4 ||
	type == 5) {
      //get caller principal group name
      String grName = request.getParameter("caller.principal.groupname");
      // Same as the user case, except that the final true marks the name as a group.
      if (!isValid(grName))
	return null;
      //get current resource principal
      return new ConnectorIdentityEvent(type, grName, (String) session.getAttribute("resource.principal.user"), true);
    }
    else {
      // Reached for type -1, that is, for any action unknown to both resolveEvent's other branches
      // and resolveIdentityEvent.
      return null;
    }
  }

    private Event getDriverEvent(HttpServletRequest request, String action) {
        // parseRequest routes only AddDriver and RemoveDriver here, so the type is always 0 or 1
        // on that path.
        int type = resolveDriverEvent(action);
        String driverName = request.getParameter("driverN");
        if (!isValid(driverName)) {
            return null;
        }
        String driverClass = request.getParameter("driverClassname");
        if (!isValid(driverClass)) {
            return null;
        }
        // Driver name and class must both be non-blank; the file list may be empty but is never
        // null.
        return new ConnectorDriverEvent(type, driverName, driverClass, getDriverFileNames(request));
    }

    protected String[] getDriverFileNames(HttpServletRequest request) {
        // A missing or non-numeric count leaves numberOfFiles at 0, and then every file parameter
        // is rejected by the range check below.
        String temp = request.getParameter("files.number");
        int numberOfFiles = 0;
        try {
            numberOfFiles = Integer.parseInt(temp);
        } catch (Exception ee) {
        }
        String prefix = "driverFile_";
        // Keying by the Integer index sorts the names by index, whatever order getParameterNames
        // returns them in.
        TreeMap fileNames = new TreeMap();
        Enumeration names = request.getParameterNames();
        while (names != null && names.hasMoreElements()) {
            String name = (String) names.nextElement();
            if (name == null || !name.startsWith(prefix)) {
                continue;
            }
            int index;
            try {
                // Suffixes that are not integers, such as driverFile_x, are skipped.
                index = Integer.parseInt(name.substring(prefix.length()));
            } catch (NumberFormatException nfe) {
                continue;
            }
            // The round-trip check rejects other spellings of the same number: driverFile_01 and
            // driverFile_+1 both parse to 1 but are not equal to driverFile_1. With
            // files.number=2, only driverFile_0 and driverFile_1 pass, and driverFile_2 is out of
            // range.
            if (index < 0 || index >= numberOfFiles || !(prefix + index).equals(name)) {
                continue;
            }
            String fileName = request.getParameter(name);
            // A blank parameter value means no file was chosen for that slot, so the slot is
            // skipped.
            if (fileName == null || fileName.trim().equals("")) {
                continue;
            } else {
                // The stored name is the request attribute with the same key, not the parameter;
                // the parameter only signals that the slot is filled.
                String realFileName = (String) request.getAttribute(name);
                fileNames.put(new Integer(index), realFileName);
            }
        }

        // The array length equals the number of accepted slots, so gaps in the index sequence
        // close up: slots 0 and 2 give a two-element array ordered 0, 2.
        String[] result = new String[fileNames.size()];
        fileNames.values().toArray(result);
        return result;
    }

  /**
   * Null, empty and whitespace-only strings all count as invalid.
   */
  private boolean isValid(String checked) {
    if(checked == null || checked.trim().equals(""))
      return false;
    return true;
  }

  /**
   * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
   * lazy lookup in getAdditionalEvent needs no try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }  

}
