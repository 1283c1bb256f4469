package com.sap.engine.services.appclient.server;

import com.sap.engine.services.appclient.AppclientRuntimeInterface;
import com.sap.engine.services.appclient.TinyClientData;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;

/**
 * The Application Client Container runtime dispatcher. It is initially registered in the kernel
 * and it serves all runtime operations requested from the client side of the container 
 * 
 *
 */
public class AppclientRuntimeImpl extends PortableRemoteObject implements AppclientRuntimeInterface
{    
    /**
     * The location used for logging
     */
    private static final Location LOCATION = Location.getLocation(AppclientRuntimeImpl.class);

    /**
     * Reference to the container instance.
     */
    private ApplicationClientContainer container;

    /**
     * Single-arg constructor, accepting the application client container instance as parameter
     * @param container the application client container instance to work with
     * @throws RemoteException
     */
    AppclientRuntimeImpl(ApplicationClientContainer container) throws RemoteException
    {
        // PortableRemoteObject's constructor exports this object for remote calls, which is why it
        // can throw RemoteException; the container is only stored after the export succeeds.
        super();        
        this.container = container;
    }
    
    /**
     * Sets the application client container instance associated with this AppclientRuntime
     * @param container the application client container instance
     */
    void setAppClientContainer(ApplicationClientContainer container)
    {
        // Called again once deploy registration completes, so the runtime keeps pointing at the
        // container the frame has finished wiring.
        this.container = container;
    }

    /**
     * Gets the clients' model data for the application with supplied name.
     * If application is not started - it is started "on demand" and the clients-model is obtained
     *  
     * @param applicationName the name of the application
     * @return list of TinyClientData objects, bearing all necessary model data for the clients in application or 
     * empty list if application exists, but does not contain application clients
     * @throws RemoteException
     */
    public List<TinyClientData> getClientModel(String applicationName) throws RemoteException
    {
        if(LOCATION.beDebug()) {
            LOCATION.debugT("getClientModel()", "Going to get the metadata for application with name {0}", new Object[] {applicationName});
        }
        List<TinyClientData> result = new ArrayList<TinyClientData>();
        // A null entry means the application has no client objects registered yet, which is taken
        // as "not started".
        ClientObject[] clientObjects = container.getClientObjectsMap().get(applicationName);
        
        if (clientObjects == null) {
            // The application is not started yet - start it on demand and look again
            boolean isApplicationStarted = container.startApplicationLazily(applicationName);
            // The map is read a second time only when the lazy start reports success; on failure
            // clientObjects stays null and an empty list is returned.
            if (isApplicationStarted) {
                clientObjects = container.getClientObjectsMap().get(applicationName);
            }
        }
        // Still null here means the application could not be started, so the caller gets an empty
        // list instead of null.
        if (clientObjects != null) {
            for (ClientObject co:clientObjects) {
                // Only name, standard descriptor and main class are copied into the transferable
                // object; the jars, descriptors and unresolved references stay on the server.
                TinyClientData tmp = new TinyClientData();
                tmp.setClientName(co.getClientName());
                tmp.setStdDescr(co.getStandartDescriptor());
                tmp.setMainClassName(co.getMainClassName());

                result.add(tmp);
            }
        }
        return result;
    }

    /**
     * Gets the single client's model data for the supplied client in the application with supplied name.
     * If application is not started - it is started "on demand" and the client-model is obtained
     *  
     * @param appName the name of the application
     * @param clientName the name of the desired application client
     * @return the TinyClientData object, bearing all necessary model data for the supplied client in the supplied application
     * @throws {@link RemoteException}
     */
    public TinyClientData getClientModelForSingleClient(String appName, String clientName) throws RemoteException
    {
        // This may start the application on demand, exactly as a direct getClientModel call would.
        List<TinyClientData> allClientData = getClientModel(appName);
        
        TinyClientData clientData = null;
        // find the single client in this application
        for (TinyClientData clData : allClientData) {
            // The lookup is case-sensitive and takes the first client with a matching name; a null
            // clientName never matches, so it ends in the exception below.
            if (clData.getClientName().equals(clientName)) {
                clientData = clData;
                break;
            }
        }
        
        // An unknown client and an application that could not be started both reach this point,
        // and both raise the same RemoteException.
        if (clientData == null) {
            String errMsg = "Could not find metadata for application client with name \"" + clientName + "\" in application \""
                            + appName + "\"";
            LOCATION.errorT("getClientModelForSingleClient()", errMsg);
            throw new RemoteException(errMsg);
        }
        
        return clientData;
    }

    /**
     * The applications of the container, deployed on this node.
     */
    public String[] listApplications() throws RemoteException
    {
        return container.getDeployCommunicator().getMyApplications();
    }

    /**
     * The names of the clients of the application, which is started on demand.
     */
    public String[] listElements(String applicationName) throws RemoteException
    {
        List<TinyClientData> clients = getClientModel(applicationName);
        String[] names = new String[clients.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = clients.get(i).getClientName();
        }
        return names;
    }

    // The clients of this container run in the JVM of the launcher, which takes their model from
    // getClientModel; the server neither starts their processes nor keeps a descriptor to edit.

    public int runClient(String clientPath, String distName) throws RemoteException
    {
        throw notOnServer(clientPath);
    }

    public int runClient(String clientPath, String distName, Properties props) throws RemoteException
    {
        throw notOnServer(clientPath);
    }

    public int processClient(String clientName, String clientPath, String commandName) throws RemoteException
    {
        throw notOnServer(clientPath);
    }

    public int processClient(String clientName, String clientPath, String commandName, Properties props) throws RemoteException
    {
        throw notOnServer(clientPath);
    }

    public int stopClient(int timeoutMillis, String clientName, boolean fromOS, int timeoutToStop) throws RemoteException
    {
        throw notOnServer(clientName);
    }

    public ApplicationClientDescriptor getRuntimeDescriptor(String path, String elementName) throws RemoteException
    {
        throw notOnServer(path);
    }

    public void save(String clientPath, Properties props) throws RemoteException
    {
        throw notOnServer(clientPath);
    }

    private static RemoteException notOnServer(String application)
    {
        return new RemoteException("The clients of application " + application
            + " run in the launcher (com.sap.engine.services.appclient.client.Launcher -name " + application + "), not on the server.");
    }
}
