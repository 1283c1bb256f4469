/*
 * Turns admin UI events for a JMS connector into session changes, manager calls or XML downloads.
 * processEvent casts the generic event, fetches the JmsManager kept in the HTTP session, and picks
 * one branch by event type. Some branches only clear or edit session attributes: selection state,
 * cached trees and the alias list. Others pass names and descriptors to the manager to define,
 * deploy, remove, start or stop resources, or write an XML file and mark the request for download
 * through request attributes. Checked failures from the manager and the XML writer are logged and
 * set as an error message on the request instead of being thrown.
 */
package com.sap.engine.webadmin.handler.jmsconnector;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.jmsconnector.deploy.ApplicationInfo;
import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.deploy.DestinationDescriptor;
import com.sap.engine.services.jmsconnector.deploy.JmsManager;
import com.sap.engine.services.jmsconnector.deploy.XMLParser;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

public class JMSConnectorEventHandler extends EventHandlerBase implements JMSConnectorConstants {

  /**
   * Only RemoteException, IOException, JMSConnectorException and ParserConfigurationException are
   * logged and reported on the request. Other runtime exceptions, and the ClassCastException from
   * a wrong event class, propagate.
   */
  public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
    // getSession(true) creates a session when none exists, so session is never null in the
    // branches below.
    HttpSession session = request.getSession(true);
    JMSConnectorEvent event = (JMSConnectorEvent) _event;
    String[] aliases;
    String alias;
    int aliasPosition;
    // The manager is read for every event, even those that never use it. A missing session entry
    // gives null, and only the branches that call jms would then fail with NullPointerException.
    JmsManager jms = getRuntimeInterface(request);
    // Stays false unless the ADD_ALIAS loop finds a match.
    boolean containsAlias = false;
    
    try {
      // Removes the selected factory, application and alias state so the next view starts without
      // a selection.
      if(event.getType() == JMSConnectorEvent.RESET_FACTORY) {
        session.removeAttribute(CURRENT_FACTORY);
        session.removeAttribute(CURRENT_APPLICATION);
        session.removeAttribute(CURRENT_ALIAS);
        session.removeAttribute(ALIASES);
      } else if (event.getType() == JMSConnectorEvent.REFRESH_TREE) {
        // Drops the cached tree and library lists kept in the session; unlike RESET_FACTORY, the
        // current selection attributes are left in place.
        session.removeAttribute("jmsconnector.tree");
        session.removeAttribute("jmsconnector.libraries.tree");
        session.removeAttribute("jmsconnector.libraries");
        session.removeAttribute("jmsconnector.server.libraries");
      } else if (event.getType() == JMSConnectorEvent.DEFINE_LIBRARY) {
          jms.defineJmsLibrary(event.getName());
      } else if (event.getType() == JMSConnectorEvent.UNDEFINE_LIBRARY) {
          jms.undefineJmsLibrary(event.getName());
      } else if (event.getType() == JMSConnectorEvent.SAVE_DESTINATION) {
        DestinationDescriptor dd = event.getDestinationDescriptor();
        jms.deployComponent(event.getName(), dd);
      } else if (event.getType() == JMSConnectorEvent.SAVE_FACTORY) {
          ConnectionFactoryDescriptor cfd = event.getFactoryDescriptor();
          jms.deployComponent(event.getName(), cfd);
      } else if (event.getType() == JMSConnectorEvent.REMOVE_LIBRARY) {
          jms.undeployJmsLibrary(event.getName());
      } else if (event.getType() == JMSConnectorEvent.REMOVE_COMPONENT) {
          // Sends whichever descriptor the event carries. If neither is set, null is passed to
          // removeComponent.
          Object component = event.getDestinationDescriptor();
          if(component == null) {
            component = event.getFactoryDescriptor();
          }
          jms.removeComponent(event.getApplicationInfo(), component);
      } else if (event.getType() == JMSConnectorEvent.REMOVE_APPLICATION) {
        jms.undeployJmsResource(event.getName());
      } else if (event.getType() == JMSConnectorEvent.START_APPLICATION_LOCALLY) {
          // The boolean picks the scope: false in the two LOCALLY branches and true in the two
          // GLOBALLY branches.
          jms.startApplication(event.getName(), false);
      } else if (event.getType() == JMSConnectorEvent.STOP_APPLICATION_LOCALLY) {
            jms.stopApplication(event.getName(), false);
          } else if (event.getType() == JMSConnectorEvent.START_APPLICATION_GLOBALLY) {
            jms.startApplication(event.getName(), true);
          } else if (event.getType() == JMSConnectorEvent.STOP_APPLICATION_GLOBALLY) {
            jms.stopApplication(event.getName(), true);
          } else if (event.getType() == JMSConnectorEvent.ADD_ALIAS) {
        // The alias array must already be in the session; if it is missing, the loop throws
        // NullPointerException.
        aliases = (String[])session.getAttribute(ALIASES);
        alias = event.getName();
        //the alias shouldn't exist yet
        for(int i = 0; i < aliases.length; i++) {
          // The comparison is called on each stored entry, so a null entry in the array throws
          // NullPointerException, while a null alias never matches and is appended.
          if(aliases[i].equals(alias)) {
            containsAlias = true;
            break;
          }
        }
        // Appends the alias at the end, for example ["a","b"] plus "c" gives ["a","b","c"]. A
        // duplicate leaves the array unchanged.
        if(!containsAlias) {
          String[] newAliases = new String[aliases.length + 1];
          System.arraycopy(aliases, 0, newAliases, 0, aliases.length);
          newAliases[newAliases.length - 1] = alias;
          // A new array replaces the session attribute; the old array is not modified, so any code
          // still holding it sees the old list.
          session.setAttribute(ALIASES, newAliases);
        //write the current alias in the request
        ((ServletRequest)request).setAttribute(CURRENT_ALIAS, alias);
        }
        // Alias edits change only the session list and return before any manager call.
        return;
      } else if (event.getType() == JMSConnectorEvent.REMOVE_ALIAS) {
        aliases = (String[])session.getAttribute(ALIASES);
        alias = event.getName();
        // -1 marks "not found"; the array is then left unchanged, and the method still returns
        // without error.
        aliasPosition = -1;
        for(int i = 0; i < aliases.length; i++) {
        if(aliases[i].equals(alias)) {
            aliasPosition = i;
          break;
        }
      }
      // Copies the parts before and after the match. For example, removing index 1 from
      // ["a","b","c"] copies 1 element, then 1 more, giving ["a","c"]. Only the first match is
      // removed.
      if(aliasPosition != -1) {
        // Runs only after a match, so the old array has at least one entry and the new length is
        // never negative.
        String[] newAliases = new String[aliases.length - 1];
        System.arraycopy(aliases, 0, newAliases, 0, aliasPosition);
        // The element count is new length minus position. For example, removing index 2 from
        // ["a","b","c"] copies 2 elements first, then 0, giving ["a","b"].
        System.arraycopy(aliases, aliasPosition + 1, newAliases, aliasPosition, newAliases.length - aliasPosition);
        session.setAttribute(ALIASES, newAliases);
      }
      return;
      } else if (event.getType() == JMSConnectorEvent.ADD_PROPERTY) {
          // Changes the factory descriptor in place; nothing is deployed until SAVE_FACTORY.
          event.getFactoryDescriptor().getCreateFactoryProperties().setProperty(event.getKey(), event.getValue());
      } else if (event.getType() == JMSConnectorEvent.REMOVE_PROPERTY) {
          event.getFactoryDescriptor().getCreateFactoryProperties().remove(event.getKey());
      } else if (event.getType() == JMSConnectorEvent.EXPORT_FACTORY) {
          ConnectionFactoryDescriptor descriptor = event.getFactoryDescriptor();
          // The factory name becomes a relative file name, so it resolves against the server's
          // working directory.
          String fileName = descriptor.getFactoryName() + ".xml";
          ArrayList descriptors = new ArrayList();
          descriptors.add(descriptor);
          // The file is written before the download attributes are set, so if generation throws,
          // the request carries the error message and no download flag. This branch uses
          // "application/xml", while the other three exports use "text/xml".
          XMLParser.generateFactoryXML(event.getName(), descriptors, fileName);
          ((ServletRequest)request).setAttribute("download","true");
          ((ServletRequest)request).setAttribute("download.content.type","application/xml");
          ((ServletRequest)request).setAttribute("download.file", new SerializableFile(fileName));
      } else if (event.getType() == JMSConnectorEvent.EXPORT_DESTINATION) {
          DestinationDescriptor descriptor = event.getDestinationDescriptor();
          // Named the same way as a factory export, so a factory and a destination with the same
          // name write to the same file.
          String fileName = descriptor.getDestinationName() + ".xml";
          ArrayList descriptors = new ArrayList();
          descriptors.add(descriptor);
          XMLParser.generateDestinationXML(event.getName(), descriptors, fileName);
          ((ServletRequest)request).setAttribute("download","true");
          ((ServletRequest)request).setAttribute("download.content.type","text/xml");
          ((ServletRequest)request).setAttribute("download.file", new SerializableFile(fileName));
      } else if (event.getType() == JMSConnectorEvent.EXPORT_FACTORY_APPLICATION) {
          ApplicationInfo appInfo = event.getApplicationInfo();
          // Application exports are named after the application, so exporting its factories and
          // then its destinations writes to the same file.
          String fileName = appInfo.applicationName + ".xml";
          XMLParser.generateFactoryXML(appInfo.applicationName, appInfo.factoryDescriptors, fileName);
          ((ServletRequest)request).setAttribute("download","true");
          ((ServletRequest)request).setAttribute("download.content.type","text/xml");
          ((ServletRequest)request).setAttribute("download.file", new SerializableFile(fileName));
      } else if (event.getType() == JMSConnectorEvent.EXPORT_DESTINATION_APPLICATION) {
      ApplicationInfo appInfo = event.getApplicationInfo();
      String fileName = appInfo.applicationName + ".xml";
      // Only the application's destination descriptors are written here, and its factory
      // descriptors are written in the branch above.
      XMLParser.generateDestinationXML(appInfo.applicationName, appInfo.destinationsDescriptors, fileName);
      ((ServletRequest)request).setAttribute("download","true");
      ((ServletRequest)request).setAttribute("download.content.type","text/xml");
      ((ServletRequest)request).setAttribute("download.file", new SerializableFile(fileName));
      } else if (event.getType() == JMSConnectorEvent.IMPORT_XML) {
          // The event name is treated as the path of the XML file to deploy.
          jms.deployJmsResource(new SerializableFile(event.getName()));
      }
    } catch (RemoteException re) {
      // Every catch below logs under the same tag and then stores the exception text on the
      // request. The method then returns normally, so the caller sees no exception and must read
      // the error from the request.
      processor.log("JMSConnectorEventHandler", re);
      processor.setErrorMessage(re.toString(), re, request);
    } catch (IOException ioe) {
      processor.log("JMSConnectorEventHandler", ioe);
      processor.setErrorMessage(ioe.toString(), ioe, request);
    } catch (JMSConnectorException jmsce) {
      processor.log("JMSConnectorEventHandler", jmsce);
      processor.setErrorMessage(jmsce.toString(), jmsce, request);
    } catch (ParserConfigurationException pce) {
      processor.log("JMSConnectorEventHandler", pce);
      processor.setErrorMessage(pce.toString(), pce, request);
    } catch (TransformerException | SAXException xe) {
      // Transformer and SAX failures from XML generation are logged and reported in the same way
      // as the exceptions above.
      processor.log("JMSConnectorEventHandler", xe);
      processor.setErrorMessage(xe.toString(), xe, request);
    }
  }

  /**
   * Reads the manager that other code must have stored in the session under RUNTIME_INTERFACE, and
   * returns null when the entry is absent.
   */
  private JmsManager getRuntimeInterface(HttpServletRequest request) {
    HttpSession session = request.getSession(true);
        
    // A wrong type under that key throws ClassCastException here, before the try block in
    // processEvent, so it is not caught there.
    return (JmsManager) session.getAttribute(RUNTIME_INTERFACE);
  }
}
