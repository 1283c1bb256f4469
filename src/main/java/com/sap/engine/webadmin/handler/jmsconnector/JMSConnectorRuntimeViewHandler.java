/*
 * Builds a navigation tree of JMS connector resources and keeps it in the HTTP session. The tree
 * holds factories and destinations grouped by application, plus JMS libraries with their jar
 * files. From the node selected in the request, it works out which sub-page to show.
 * getCurrentView is the entry point: it reads the manager from the session attribute "runtime",
 * builds the tree through getJMSConnectorTree on first use, then walks up from the selected node
 * to find its top-level branch and its depth. It stores the factory, destination and application
 * selection in session and request attributes for the JSP. The library lists fetched while
 * building the tree are cached in the session, and handleJMSLibraries later uses them for a second
 * tree of server libraries that are not yet JMS libraries.
 */
package com.sap.engine.webadmin.handler.jmsconnector;

import com.sap.engine.services.jmsconnector.deploy.ApplicationInfo;
import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.deploy.DestinationDescriptor;
import com.sap.engine.services.jmsconnector.deploy.JmsManager;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class JMSConnectorRuntimeViewHandler extends ViewHandlerBase implements JMSConnectorConstants {
    
    private static final String RUNTIME_PAGE_KEY = "runtime.page";
    /**
     * Set on the request before any other work and returned from getCurrentView on every normal
     * return, including when no manager is in the session or an exception was caught.
     */
    private static final String RUNTIME_PAGE_VALUE =  "/administrator/jmsconnector/jmsconnector.jsp";
  
    /**
     * The returned path never changes; the actual sub-page goes in the request attribute
     * "jmsconnector.current.view", which stays unset when the session has no "runtime" attribute
     * or an exception was caught.
     */
    public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
        HttpSession session = request.getSession(true);
        request.setAttribute(RUNTIME_PAGE_KEY, RUNTIME_PAGE_VALUE);
        JmsManager runtime = (JmsManager) session.getAttribute("runtime");
        HTMLTree htmlTree = (HTMLTree) session.getAttribute("jmsconnector.tree");
        try {        
            if (runtime != null) {
                // A tree is built only when none is cached.
                if (htmlTree == null) {
                   htmlTree = getJMSConnectorTree(runtime, request);
                   // It is cached only if building it did not flag "jmsconnector.tree.incomplete",
                   // so a tree cut short by a remote, I/O or connector failure is rebuilt on the
                   // next request instead of being kept.
                   if (request.getAttribute("jmsconnector.tree.incomplete") == null) {
                       session.setAttribute("jmsconnector.tree", htmlTree);
                   }
                }
                TreeNode currentNode = htmlTree.getCurrentNode(request);
                TreeNode tempNode = currentNode;
                String currentView = null;
                // Counts the parent steps from the selected node to the branch node: 0 for the
                // branch itself, 1 for an application, 2 for a factory or destination. Example:
                // selecting a factory checks the factory (0), then its application (1), then
                // "Factories" matches at depth 2.
                byte depth = 0; // tree depth counter
                // If the root or any node outside the three branches is selected, the loop climbs
                // past the root and ends with currentView still null.
                while(tempNode != null) {
                    if ("Factories".equals(tempNode.getName())) {
                        request.setAttribute("jmsconnector.libraries",session.getAttribute("jmsconnector.libraries"));                        
                        // An attribute already set on the request takes precedence over the
                        // request parameter of the same name.
                        if (request.getAttribute("jmsconnector.factory.alias.current")==null) {
                            request.setAttribute("jmsconnector.factory.alias.current", request.getParameter("jmsconnector.factory.alias.current"));
                        }
                        Integer node = (Integer) session.getAttribute("jmsconnector.current.tree.node");
                        int currentId = currentNode.getId();
                        // When the selection moves to a different node than the one remembered in
                        // the session, the session factory copy, its application and alias data
                        // are dropped. The copy below is then taken afresh from the new node.
                        // Reselecting the same node keeps the session copy. On the first visit
                        // node is null and nothing is cleared.
                        if ((node != null) && (currentId != node.intValue())) {
                            session.removeAttribute("jmsconnector.current.factory");
                            session.removeAttribute("jmsconnector.current.application");
                            // clear factory data
                            session.removeAttribute("jmsconnector.factory.alias.current");
                            session.removeAttribute("jmsconnector.factory.aliases");
                        }
                        // Remembered for the comparison above on the next request.
                        session.setAttribute("jmsconnector.current.tree.node", new Integer(currentId));

                        // Depth 1 means an application node is selected and depth 2 a factory
                        // node; at depth 0 (the branch itself) the application attribute is left
                        // as it was.
                        switch(depth) {
                            case 1: 
                                session.setAttribute("jmsconnector.current.application", currentNode.getName());
                                break; 
                            case 2: 
                                ConnectionFactoryDescriptor currentFactory = (ConnectionFactoryDescriptor) session.getAttribute("jmsconnector.current.factory");
                                if (currentFactory == null) {
                                    ConnectionFactoryDescriptor cfd = (ConnectionFactoryDescriptor) currentNode.getInfo();
                                    // A clone of the node's descriptor is stored, not the node's
                                    // own object. The aliases are cleared so they are read again
                                    // from this copy below.
                                    session.setAttribute("jmsconnector.current.factory", cfd.clone());
                                    session.setAttribute("jmsconnector.factory.aliases", null);
                                }
                                session.setAttribute("jmsconnector.current.application", currentNode.getParent().getName()); 
                                break;
                        } // end of switch
                        ConnectionFactoryDescriptor cfd = (ConnectionFactoryDescriptor) session.getAttribute("jmsconnector.current.factory");
                        // When no factory is selected and none is in the session, an empty
                        // descriptor is stored, so the alias and property lookups below always
                        // have a descriptor.
                        if (cfd == null) {
                            cfd = new ConnectionFactoryDescriptor();
                            session.setAttribute("jmsconnector.current.factory", cfd);
                        }
                        String[] aliases = (String[]) session.getAttribute("jmsconnector.factory.aliases");                    
                        // An alias list already in the session wins over the descriptor's own, so
                        // it survives across requests for the same node. The chosen list is
                        // written to both request and session.
                        if (aliases == null) {
                            aliases = cfd.getAliases();
                        }                    
                        request.setAttribute("jmsconnector.factory.aliases", aliases);
                        session.setAttribute("jmsconnector.factory.aliases", aliases);
                        request.setAttribute("jmsconnector.factory.create.properties", cfd.getCreateFactoryProperties());
                        currentView = "factories.jsp";
                        break;
                    } else if ("Destinations".equals(tempNode.getName())) {
                        // Unlike the factory branch, depth 0 (the Destinations branch itself)
                        // falls to the default and clears both the destination and the
                        // application.
                        switch(depth) {
                            case 1:
                                session.removeAttribute("jmsconnector.current.destination");
                                session.setAttribute("jmsconnector.current.application", currentNode.getName());
                                break;
                            case 2:
                                // The node's own descriptor is stored here, not a clone as for
                                // factories.
                                session.setAttribute("jmsconnector.current.destination", currentNode.getInfo());
                                session.setAttribute("jmsconnector.current.application", currentNode.getParent().getName());                 
                                break;
                            default:
                                session.removeAttribute("jmsconnector.current.destination");
                                session.removeAttribute("jmsconnector.current.application");                 
                                break;
                        } // end of switch
                        currentView = "destinations.jsp";
                        break;
                    } else if ("JMS Libraries".equals(tempNode.getName())) {
                        currentView = "libraries.jsp";
                        break;
                    } else {
                        tempNode = tempNode.getParent();
                        depth++;
                    }
                } // end of while
                // The server-library tree is built only once the libraries view has been chosen.
                if ("libraries.jsp".equals(currentView)) {
                    handleJMSLibraries(request, runtime);
                }
                request.setAttribute("jmsconnector.current.view", currentView);
                return RUNTIME_PAGE_VALUE;
            }           
        } catch(RuntimeException e) {
            // Both handlers log the exception and set an error message, then fall through to
            // return the same page without a current view.
            controller.log("JMSConnectorRuntimeViewHandler" , e);
            controller.setErrorMessage(e.toString(), e, request);
        } catch(Exception e) {
            controller.log("JMSConnectorRuntimeViewHandler" , e);
            controller.setErrorMessage(e.toString(), e, request);
        }
        return RUNTIME_PAGE_VALUE;
    }
    
    /**
     * Nodes are matched later by their names, so the branch labels here must equal the strings
     * tested in getCurrentView. On a caught remote, I/O or connector failure, the partly built
     * tree is returned and the request is flagged "jmsconnector.tree.incomplete".
     */
    public HTMLTree getJMSConnectorTree(JmsManager jmsManager, HttpServletRequest request) {
        HTMLTree tree = new HTMLTree("JMSConnector");
        try {
            TreeNode root = new TreeNode("Resources", "service", "Resources");
            root.setType("jms");
            tree.setRoot(root);            
            TreeNode factoriesNode = new TreeNode("Factories", "service", "Factories");
            factoriesNode.setType("jms");            
            root.addChild(factoriesNode, tree);            
            TreeNode destinationsNode = new TreeNode("Destinations", "service", "Destinations");
            destinationsNode.setType("jms");
            root.addChild(destinationsNode, tree);
            TreeNode librariesNode = new TreeNode("JMS Libraries", "service", "JMS Libraries");            
            librariesNode.setType("jms");
            root.addChild(librariesNode, tree);
            
            ArrayList applications = jmsManager.getAllApplications();
            // build applications tree
            Iterator iterator = applications.iterator();
            // An application with a null factory list gets no node under Factories, and likewise
            // for destinations, so one application can appear under one branch, both or neither.
            // An empty list still gives an application node with no children.
            while (iterator.hasNext()) {
                ApplicationInfo applicationInfo = (ApplicationInfo) iterator.next();
                ArrayList destinations = applicationInfo.destinationsDescriptors;
                ArrayList factories = applicationInfo.factoryDescriptors;
                // build factories tree
                if (factories != null) {
                    // A separate node is made for the same application under each branch, because
                    // the walk in getCurrentView relies on each node's single parent.
                    TreeNode application = new TreeNode(applicationInfo.applicationName, "service", "Application");
                    application.setInfo(applicationInfo);
                    application.setType("jms");
                    factoriesNode.addChild(application, tree);
                    Iterator iter = factories.iterator();
                    while (iter.hasNext()) {
                        ConnectionFactoryDescriptor factory = (ConnectionFactoryDescriptor) iter.next();
                        TreeNode factoryNode = new TreeNode(factory.getFactoryName(), "service", "Factory");
                        // This descriptor is what getCurrentView clones into the session when the
                        // factory is selected.
                        factoryNode.setInfo(factory);
                        factoryNode.setType("jms");
                        application.addChild(factoryNode, tree);                        
                    }
                }
                // build destinations tree
                if (destinations != null) {
                    TreeNode application = new TreeNode(applicationInfo.applicationName, "service", "Application");
                    application.setInfo(applicationInfo);
                    application.setType("jms");
                    destinationsNode.addChild(application, tree);
                    Iterator iter = destinations.iterator();
                    while (iter.hasNext()) {
                        DestinationDescriptor destination = (DestinationDescriptor) iter.next();
                        TreeNode destinationNode = new TreeNode(destination.getDestinationName(), "service", "Destination");
                        destinationNode.setInfo(destination);
                        destinationNode.setType("jms");
                        application.addChild(destinationNode, tree);                        
                    }
                }                
            } // end of while                    
            HttpSession session = request.getSession();
            // The server library table and the JMS library list are fetched once per session and
            // reused, even when the tree itself is rebuilt after an incomplete build.
            // handleJMSLibraries needs both attributes to be present.
            Hashtable serverLibs = (Hashtable) session.getAttribute("jmsconnector.server.libraries");
            if (serverLibs == null) {       
                serverLibs = jmsManager.getServerLibraries();
                session.setAttribute("jmsconnector.server.libraries", serverLibs);
            }          
            ArrayList libs = (ArrayList) session.getAttribute("jmsconnector.libraries");
            if (libs == null) {           
                libs = jmsManager.getAllJmsLibraries();
                session.setAttribute("jmsconnector.libraries", libs);
            }           
            Iterator iter = libs.iterator();
            while(iter.hasNext()) {
                String library = (String) iter.next();
                TreeNode libraryNode = new TreeNode(library, "service", "Library");
                libraryNode.setType("jms");
                librariesNode.addChild(libraryNode, tree);
                // Every JMS library name must be a key of the server table, since the jar array is
                // used without a null check.
                String[] jars = (String[]) serverLibs.get(library);
                for (int i = 0; i < jars.length; i++) {
                    // Only the file name of each jar path is shown, e.g. "/lib/x/a.jar" becomes
                    // "a.jar".
                    File jarFile = new File(jars[i]);
                    TreeNode jar = new TreeNode(jarFile.getName(), "service", "Library");
                    jar.setType("jms");
                    libraryNode.addChild(jar, tree);
                }
            }            
        } catch (RemoteException e) {
            request.setAttribute("jmsconnector.tree.incomplete", Boolean.TRUE);
            controller.log(this.getClass().getName(), e);
            controller.setErrorMessage(e.getMessage(), e, request);
        } catch (IOException e) {
            request.setAttribute("jmsconnector.tree.incomplete", Boolean.TRUE);
            controller.log(this.getClass().getName(), e);
            controller.setErrorMessage(e.getMessage(), e, request);
        } catch (JMSConnectorException e) {
            request.setAttribute("jmsconnector.tree.incomplete", Boolean.TRUE);
            controller.log(this.getClass().getName(), e);
            controller.setErrorMessage(e.getMessage(), e, request);
        }
        return tree;
    } // end of getJMSConnectorTree method

    // builds the tree of server libraries that are not yet JMS libraries
    private HTMLTree getServerLibrariesTree(JmsManager jmsManager, HttpServletRequest request) {
        // The root "All" gets one child per server library, each with its jar names; the order
        // follows Hashtable key enumeration, which is unspecified.
        HTMLTree libTree = new HTMLTree("JMSLibraries");
        TreeNode all = new TreeNode("All", "service", "Library");
        all.setType("jms");
        libTree.setRoot(all);
        
        HttpSession session = request.getSession();
        // Both lists are read from the session, so they must already be cached there;
        // handleJMSLibraries checks this before calling.
        Hashtable serverLibs = (Hashtable) session.getAttribute("jmsconnector.server.libraries");
        ArrayList libs = (ArrayList) session.getAttribute("jmsconnector.libraries");
        
        Enumeration libraries = serverLibs.keys();
        while(libraries.hasMoreElements()) {
            String libName = (String) libraries.nextElement();
            // Names already in the JMS library list are skipped; contains compares them with
            // equals.
            if (libs.contains(libName)) {
                continue;
            }
            TreeNode library = new TreeNode(libName, "service", "Library");
            library.setType("jms");
            all.addChild(library, libTree);
            String[] jars = (String[]) serverLibs.get(libName);
            for (int i = 0; i < jars.length; i++) {                
                File jarFile = new File(jars[i]);
                TreeNode jar = new TreeNode(jarFile.getName(), "service", "Library");
                jar.setType("jms");
                library.addChild(jar, libTree);
            }
        }        
        return libTree;        
    }
    
    /**
     * Builds the server-library tree once per session and caches it. It does nothing until
     * getJMSConnectorTree has cached both library lists.
     */
    private void handleJMSLibraries(HttpServletRequest request, JmsManager runtime) {
        HttpSession session = request.getSession();
        HTMLTree htmlTree = (HTMLTree) session.getAttribute("jmsconnector.libraries.tree");
        if (htmlTree == null && session.getAttribute("jmsconnector.server.libraries") != null
                && session.getAttribute("jmsconnector.libraries") != null) {
            htmlTree = getServerLibrariesTree(runtime, request);
            session.setAttribute("jmsconnector.libraries.tree", htmlTree);
        }
    }
    
    
}
