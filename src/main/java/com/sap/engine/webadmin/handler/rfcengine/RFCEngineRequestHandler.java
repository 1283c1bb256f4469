/*
 * Decodes an RFC engine admin request into an event. The 'actions' parameter picks either a
 * destination event for the program ID selected in the session, or a configuration event built
 * from form fields or from an uploaded bundle file. A request with no recognised action, no
 * selected program ID or a failing import yields null. Imported bundles are read with Java
 * deserialization limited to String and the classes reachable from BundleConfiguration's
 * serializable fields and superclasses.
 */
package com.sap.engine.webadmin.handler.rfcengine;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectStreamField;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class RFCEngineRequestHandler extends RequestHandlerBase {

  private static final String ACTIONS = "actions";
  private static final int DESTINATION_EVENT = 0;
  /**
   * Category codes returned by resolveEventType; -1 means the action belongs to neither category.
   */
  private static final int CONFIGURATION_EVENT = 1;

  public Event parseRequest(HttpServletRequest request) {
    try {
      // Makes sure a session exists before the builders below read the current program ID from it.
      request.getSession(true);
      String action = request.getParameter(ACTIONS);

      // A request without an "actions" parameter resolves to no event type, so null is returned.
      if(resolveEventType(action) == DESTINATION_EVENT) {
        return getRFCEngineDestinationEvent(request, action);
      } else if(resolveEventType(action) == CONFIGURATION_EVENT) {
        return getRFCEngineConfigEvent(request, action);
      }

    } catch(HandlerException he) {
      // Import failures arrive here as HandlerException; they are logged and reported, and the
      // method then returns null.
      processor.log("RFCEngineRequestHandler ", he);
      processor.setErrorMessage(he.getMessage(), request);
    }
    return null;
  }

  private int resolveEventType(String action) {
    if(action == null) {
      return -1;
    }
    if( action.equals(RFCConstants.START_DESTINATION) ||
        action.equals(RFCConstants.STOP_DESTINATION)  ||
        action.equals(RFCConstants.REMOVE_DESTINATION)) {
      return DESTINATION_EVENT;
    }

    if( action.equals(RFCConstants.SET_BUNDLE_CONFIGURATION) ||
        action.equals(RFCConstants.EXPORT_BUNDLE) ||
        action.equals(RFCConstants.IMPORT_BUNDLE)) {
      return CONFIGURATION_EVENT;
    }

    return -1;
  }

  private Event getRFCEngineDestinationEvent(HttpServletRequest request, String action) {
    int type = resolveDestinationEventType(action);

    if(type == -1) return null;

    HttpSession session = request.getSession(true);
    String currentProgramId = (String) session.getAttribute(RFCConstants.CURRENT_PROGRAM_ID);

    // Destination actions apply only to the program ID selected in the session; without one, no
    // event is produced.
    if(currentProgramId == null || currentProgramId.equals("")) return null;

    return new RFCEngineDestinationEvent(type, currentProgramId);
  }

  private int resolveDestinationEventType(String action) {
    int type = -1;

    if(action.equals(RFCConstants.START_DESTINATION)) {
      type = RFCConstants.START_DESTINATION_EVENT_TYPE;
    } else if (action.equals(RFCConstants.STOP_DESTINATION)) {
      type = RFCConstants.STOP_DESTINATION_EVENT_TYPE;
    } else if (action.equals(RFCConstants.REMOVE_DESTINATION)) {
      type = RFCConstants.REMOVE_DESTINATION_EVENT_TYPE;
    }

    return type;
  }

  private Event getRFCEngineConfigEvent(HttpServletRequest request, String action) throws HandlerException {
    int type = resolveConfigEventType(action);
    if(type == -1) return null;
    // Stays null for types the switch does not list, and also when initBundleConfiguration finds
    // no programId.
    BundleConfiguration bundleConfig = null;
    switch(type) {
      case RFCConstants.SET_BUNDLE_CONFIGURATION_EVENT_TYPE :
      case RFCConstants.EXPORT_BUNDLE_EVENT_TYPE :
        bundleConfig = initBundleConfiguration(request);
        break;
      case RFCConstants.IMPORT_BUNDLE_EVENT_TYPE :
        bundleConfig = loadBundleFile(request);
        break;
      default :
    }
    return new RFCEngineConfigEvent(type, bundleConfig);
  }

  private int resolveConfigEventType(String action) {
    int type = -1;

    if(action.equals(RFCConstants.SET_BUNDLE_CONFIGURATION)) {
      type = RFCConstants.SET_BUNDLE_CONFIGURATION_EVENT_TYPE;
    } else if (action.equals(RFCConstants.IMPORT_BUNDLE)) {
      type = RFCConstants.IMPORT_BUNDLE_EVENT_TYPE;
    }
    // This separate if cannot clash with the chain above, because each action string matches at
    // most one constant.
    if (action.equals(RFCConstants.EXPORT_BUNDLE)) {
      type = RFCConstants.EXPORT_BUNDLE_EVENT_TYPE;
    }

    return type;
  }

  private BundleConfiguration initBundleConfiguration(HttpServletRequest request) {
    String programId = request.getParameter(RFCConstants.PROGRAM_ID);
    // A missing or empty programId yields null instead of a configuration.
    if(programId != null && programId.length() > 0) {
      BundleConfiguration bundleConfig = new BundleConfiguration();
      bundleConfig.setProgramId(programId);

      bundleConfig.setGatewayHost(request.getParameter(RFCConstants.GATEWAY_HOST));
      bundleConfig.setGatewayServer(request.getParameter(RFCConstants.GATEWAY_SERVER));

      try {
        // Integer.parseInt throws NumberFormatException both for a missing parameter and for text
        // like 'abc', so either case falls back to 20 processes.
        bundleConfig.setProcessesNumber(Integer.parseInt(request.getParameter(RFCConstants.NUM_PROCESSES)));
      } catch(NumberFormatException nfe) {
        bundleConfig.setProcessesNumber(20);
      }

      bundleConfig.setApplicationServerHost(request.getParameter(RFCConstants.APP_SERVER_HOST));
      bundleConfig.setSystemNumber(request.getParameter(RFCConstants.SYSTEM_NUMBER));
      bundleConfig.setLogonClient(request.getParameter(RFCConstants.CLIENT));
      bundleConfig.setLogonLanguage(request.getParameter(RFCConstants.LANGUAGE));
      bundleConfig.setLogonUser(request.getParameter(RFCConstants.USER));

      // A missing password parameter, like the unchanged placeholder, leaves the logon password
      // unset.
      String password = request.getParameter(RFCConstants.PASSWORD);
      // this check is used to distinguish if the user has modified the UI generated "**********"
      // if stars are not modified then the password remains the same
      if(password != null && !password.equals("**********")) {
        bundleConfig.setLogonPassword(password);
      }

      // A checkbox field counts as true only for the value 'on', in any letter case; an absent
      // field gives false.
      bundleConfig.setLocal("on".equalsIgnoreCase(request.getParameter(RFCConstants.IS_LOCAL)));
      bundleConfig.setUnicodeState("on".equalsIgnoreCase(request.getParameter(RFCConstants.IS_UNICODE)));

      return bundleConfig;
    }

    return null;
  }

  private BundleConfiguration loadBundleFile(HttpServletRequest request) throws HandlerException {
    try {
      String realFileName = request.getParameter(RFCConstants.BUNDLE_FILE);
      // Only the request attribute value is used; it replaces the parameter value read just above.
      realFileName = (String)request.getAttribute(RFCConstants.BUNDLE_FILE);
  
      SerializableFile serFile = new SerializableFile(realFileName);
      ByteArrayInputStream fileIn = new ByteArrayInputStream(serFile.getBytes());

      System.out.println("before");
      // The ObjectInputStream constructor reads the stream header at once, so data that is not a
      // serialization stream fails here.
      ObjectInputStream objIn = new ObjectInputStream(fileIn) {
        // resolveClass runs for each class descriptor in the stream before any object of that
        // class is built, so rejecting a name here stops deserialization of any type outside the
        // allowed set.
        protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
          if(!isBundleClass(desc.getName())) {
            throw new InvalidClassException(desc.getName(), "Unexpected class in bundle file");
          }
          return super.resolveClass(desc);
        }
      };
      System.out.println("after");
      fileIn.close();
      objIn.close();
      // The cast throws ClassCastException if the top-level object is another allowed type, such
      // as a String; that exception is wrapped like any other failure.
      return (BundleConfiguration) objIn.readObject();
    } catch(Exception e) {
      e.printStackTrace();
      // Every failure is wrapped in a HandlerException, which parseRequest catches and turns into
      // a null event.
      throw new HandlerException("Exception thrown during handling of the rfcengine webadmin request", e);
    }
  }

  private static boolean isBundleClass(String name) {
    // String is accepted outright, even when no BundleConfiguration field is declared as String.
    if(String.class.getName().equals(name)) {
      return true;
    }
    // The allowed set is rebuilt on every call, which means once per class descriptor read.
    Set names = new HashSet();
    collectBundleClasses(BundleConfiguration.class, names);
    return names.contains(name);
  }

  private static void collectBundleClasses(Class cls, Set names) {
    // Array types are unwrapped level by level; for example, String[][] adds
    // '[[Ljava.lang.String;' and '[Ljava.lang.String;' before java.lang.String itself is handled.
    while(cls != null && cls.isArray()) {
      names.add(cls.getName());
      cls = cls.getComponentType();
    }
    // Primitives need no entry, and a false return from add means the class was already visited,
    // which stops cycles between field types.
    if(cls == null || cls.isPrimitive() || !names.add(cls.getName())) {
      return;
    }
    // ObjectStreamClass.lookup returns null for classes that are not Serializable, so their fields
    // are skipped, although their superclass chain is still followed.
    ObjectStreamClass osc = ObjectStreamClass.lookup(cls);
    if(osc != null) {
      ObjectStreamField[] fields = osc.getFields();
      for(int i = 0; i < fields.length; i++) {
        collectBundleClasses(fields[i].getType(), names);
      }
    }
    // Walking the superclasses also admits each ancestor up to java.lang.Object, whose null
    // superclass ends the recursion.
    collectBundleClasses(cls.getSuperclass(), names);
  }

}
