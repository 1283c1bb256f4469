/*
 * Tracks TCP listening ports and the stack of transport layers that sockets are opened through.
 * getLayer resolves a protocol queue such as "/TCP" into a chain of TransportLayerImpl objects,
 * each built from a registered TransportSupplier on top of its parent, and caches the chain in
 * layers. Registering a listener opens a server socket on that chain, records port to service name
 * and queue in tcpData, and starts accept threads in one TCPDataNode per service name held in
 * data. Registrations whose queue cannot be resolved yet are parked in waitingForSuppliers and
 * replayed when a supplier registers. init must run first, since it creates the
 * InternalPortsManager and stores the properties most other methods use.
 */
package com.sap.engine.core.port.impl0;

import com.sap.engine.core.PortNamePairImpl;
import com.sap.engine.core.port.PortsManager;
import com.sap.engine.core.port.ResourceUtils;
import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.frame.cluster.session.PortNamePair;
import com.sap.engine.frame.cluster.transport.TransportEventMonitor;
import com.sap.engine.frame.cluster.transport.TransportLayer;
import com.sap.engine.frame.cluster.transport.TransportSupplier;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class PortsManagerImpl implements PortsManager {
	
	private final static String PROP_QUEUE_SIZE = "QueueSize";
	private final static String PROP_LISTENERS_COUNT = "ListenersCount";
	private final static int DEFAULT_QUEUE_SIZE = 50;
	private final static int DEFAULT_LISTENERS_COUNT = 1;

	// Integer connections queue size for the inner accept() network layer
	private int queueSize;
	
	// Integer new connections listeners count.
	private int listenersCount;

	private Properties properties;

	// Used to store the data regarding the TCP ports.
	// The key is the port number. The value (NameQueuePair object)
	// stores the service name registered for the port and the protocol queue.
	ConcurrentHashMapIntObject tcpData = null;
	
	// Used to store the data regarding the incoming connections.
	// The key of the data node is the name of the service which accepts the connection.
	private Hashtable data = null;
	
	// Stores the TransportSupplier objects for the registered protol types (tag=value).
	private Hashtable suppliers = null;
	
	// Stores TransportLayerImpl for the different protocol queues.
	// key = string describing a queue: "" - device; "//TCP" - (socket layer);
	// "/TCP" - TCP (socket layer);
	// value = TransportLayerImpl (discribing the layer when layer[i+1]
	// is stacked over layer[i]
	private Hashtable layers = null;

	// Inner socket manager used to adjust the used sockets properties and
	// to register new incoming socket connection. 
	private InternalPortsManager internalManager = null;
	
	// The inner monitor producing TransportEvents.
	private TransportEventMonitorImpl monitor = null;
	
	// Used to store listening requests for port registration while not all
	// TransportSupplier entities are registered.
	private Vector waitingForSuppliers = null;
	
	/**
	 * The root layer is stored under the empty key, which is where the recursion in getLayer ends.
	 */
	public PortsManagerImpl() {
		data = new Hashtable();
		suppliers = new Hashtable();
		waitingForSuppliers = new Vector(10, 10);
		tcpData = new ConcurrentHashMapIntObject();
		monitor = new TransportEventMonitorImpl();
		layers = new Hashtable();
		layers.put("", new TransportLayerImpl());
	}
	
	private static final Location loc =
		Location.getLocation(PortsManagerImpl.class);
	private static final Category cat = Category.SYS_NETWORK;

	public boolean setProperty(String name, String value) throws IllegalArgumentException {
		return false;
	}
	
	public boolean setProperties(Properties props) throws IllegalArgumentException {
		return false;
	}

	public String getCurrentProperty(String name) {
		// Reads from the Properties given to init, so init must have run first.
		return properties.getProperty(name);
	}
  
  public int getClientSocket(String name, CommunicationSessionContext csp, String address, int port, String protoQueue) throws java.io.IOException {
    // Requires the queue to resolve to a layer, which getLayer gives only when every supplier in
    // the queue is registered; the new socket is registered as a client connection.
    return internalManager.registerNewTCPConnection(getLayer(protoQueue).openSocket(address, port), name, csp, true);
 }
	

	public Properties getCurrentProperties() {
		// Writes the current values into the very Properties object passed to init and returns it,
		// so the caller's object is updated in place.
		properties.setProperty(PROP_QUEUE_SIZE,
		Integer.toString(queueSize));
		properties.setProperty(PROP_LISTENERS_COUNT,
			Integer.toString(listenersCount));
		internalManager.getSocketProperties(properties);

		return properties;
	}

	public TransportEventMonitor getEventMonitor() {
		return monitor;
	}
	
	public TransportLayer getLayer(String protoQueue) {
		// Trailing slashes are stripped first, so "/TCP/" and "/TCP" share one cache entry and "/"
		// resolves to the root layer under "".
		while (protoQueue.endsWith("/")) {
			protoQueue = protoQueue.substring(0, protoQueue.length()-1);
		}
		if (layers.containsKey(protoQueue)) {
			//If the layer was cached, return it.
			return (TransportLayer)layers.get(protoQueue);
		} else {
			//If the layer is not cached, build a new instance.
			int slash = protoQueue.lastIndexOf("/");
			String baseProtocol = null;
			String protocol = null;
			if (slash < 0) { //The protocol does not contain "/":
				baseProtocol = "";
				protocol = protoQueue;
			} else {
				// Example: "/TCP" has its last slash at 0, giving base "/" (the root once
				// stripped) and protocol "TCP"; "SSL/TCP" gives base "SSL/", looked up as "SSL",
				// and protocol "TCP".
				baseProtocol = protoQueue.substring(0, slash + 1);
				protocol = protoQueue.substring(slash + 1);
			}
			// The parent chain is resolved recursively before the supplier check, so parent layers
			// are built and cached even when this level's supplier is missing.
			TransportLayerImpl base = (TransportLayerImpl)getLayer(baseProtocol);
			TransportSupplier supplier = (TransportSupplier)suppliers.get(protocol);
			if (supplier != null) {
				TransportLayer layer = new TransportLayerImpl(supplier, base);
				layers.put(protoQueue, layer);
				return layer;
			} else {
				// Nothing is cached for a missing supplier, so a call made after
				// registerTransportSupplier builds the layer.
				return null;
			}
		}
	}
	
	public byte getStatus() {
		return 0;
	}

	public boolean init(Properties p) {
		String method = "init(Properties)";
		
		internalManager = new InternalPortsManager(p);
		
		this.properties = p;

		try {
			// A missing key parses the default 50. Non-numeric text or a value of zero or less is
			// replaced by the default with a warning, so init never fails on these two settings.
			// The InternalPortsManager created above still throws for a non-positive buffer size.
			queueSize = Integer.parseInt(p.getProperty(PROP_QUEUE_SIZE, Integer.toString(DEFAULT_QUEUE_SIZE)));
			if (queueSize <= 0) {
				cat.warningT( loc,
					ResourceUtils.getString(ResourceUtils.POSITVE_VALUE_REQUIRED_WILL_USE_DEFAULT),
					new Object[] {PROP_QUEUE_SIZE, new Integer(queueSize), new Integer(DEFAULT_QUEUE_SIZE)});
				queueSize = DEFAULT_QUEUE_SIZE;
			}
		} catch (NumberFormatException nfe) {
			cat.warningT( loc,
				ResourceUtils.getString(ResourceUtils.WILL_USE_DEFAULT_VALUE),
				new Object[] {PROP_QUEUE_SIZE, new Integer(DEFAULT_QUEUE_SIZE)});
			LoggingHelper.traceThrowable(400, loc, method, nfe);
			queueSize = DEFAULT_QUEUE_SIZE;
		}

		try {
			listenersCount = Integer.parseInt(p.getProperty(PROP_LISTENERS_COUNT, Integer.toString(DEFAULT_LISTENERS_COUNT)));
			if (listenersCount <= 0) {
				cat.warningT( loc, 
					ResourceUtils.getString(ResourceUtils.POSITVE_VALUE_REQUIRED_WILL_USE_DEFAULT),
					new Object[] {PROP_LISTENERS_COUNT,  new Integer(listenersCount), new Integer(DEFAULT_LISTENERS_COUNT)});
				listenersCount = DEFAULT_LISTENERS_COUNT;
			}
		} catch (NumberFormatException nfe) {
			cat.warningT( loc, ResourceUtils.getString(ResourceUtils.WILL_USE_DEFAULT_VALUE),
				new Object[] {PROP_LISTENERS_COUNT, new Integer(DEFAULT_LISTENERS_COUNT)});
			LoggingHelper.traceThrowable(400, loc, method, nfe);
			listenersCount = DEFAULT_LISTENERS_COUNT;
		}

		loc.pathT(ResourceUtils.getString(ResourceUtils.MANAGER_STARTED));
		return true;
	}
	
	public boolean isPortInUse(int port) {
	  // Relies on ConcurrentHashMapIntObject being a HashMapIntObject; only ports with a recorded
	  // listener count, not those parked while waiting for suppliers.
	  return ((HashMapIntObject) tcpData).containsKey(port);
  }

	public void loadAdditional() {
		internalManager.loadAdditional();
	}

	/**
	 * This overload rejects any port already recorded, whatever service name holds it, then uses
	 * the queue size and listener count read by init.
	 */
	public synchronized int registerTCPListener(int port, String name, CommunicationSessionContext csp, String protoQueue) throws IOException {
		if (tcpData.get(port) != null) {
			String messageWithId = ResourceUtils.formatString(ResourceUtils.CANT_REGISTER_TCP_LISTENER_PORT_IN_USE, new Object[] {name, new Integer(port)});
			cat.warningT(loc, messageWithId);
			throw new IOException(messageWithId);
		} else {
			return registerTCPListener(port, name, csp, protoQueue, queueSize, listenersCount);
		}
	}

	public synchronized int registerTCPListener(int port, String name, CommunicationSessionContext csp, String protoQueue, int acceptSize, int acceptThreadCount) throws IOException {
		// Same strict check as above; the call below passes a null bind address, so the socket is
		// opened without one.
		if (tcpData.get(port) != null) {
			String messageWithId = ResourceUtils.formatString(ResourceUtils.CANT_REGISTER_TCP_LISTENER_PORT_IN_USE, new Object[] {name, new Integer(port)});
			cat.warningT(loc, messageWithId);
			throw new IOException(messageWithId);
		} else {
			return 
        registerTCPListener(null, port, name, csp, protoQueue, acceptSize, acceptThreadCount);
		}
	}

  public synchronized int registerTCPListener(String bindAddr, int port, String name, CommunicationSessionContext csp, String protoQueue, int acceptSize, int acceptThreadCount) throws IOException {
    // Here an occupied port is rejected only when another name holds it; re-registering the same
    // name on the same port goes on to open a socket.
    if ((tcpData.get(port) != null) && (!((NameQueuePair) tcpData.get(port)).name.equals(name))) {
      String messageWithId = ResourceUtils.formatString(ResourceUtils.CANT_REGISTER_TCP_LISTENER_PORT_IN_USE, new Object[] {name, new Integer(port)});
      cat.warningT(loc, messageWithId);
      throw new IOException(messageWithId);
    } else {
      int actualPort;
      ServerSocket ss;
      // A null layer means some supplier in the queue is not registered yet, which leads to the
      // deferred branch below instead of an error.
      TransportLayer layer = getLayer(protoQueue);
      if (layer != null) {
        if (bindAddr == null) {
          ss = getLayer(protoQueue).openServerSocket(port, acceptSize);
        } else {
          ss = getLayer(protoQueue).openServerSocket(port, acceptSize, bindAddr);
        }
        if (ss != null) {
          // The port recorded and returned is whatever the opened socket reports, which need not
          // be the requested one.
          actualPort = ss.getLocalPort();
          // All ports of one service name share a single TCPDataNode, created with the internal
          // manager on first use.
          TCPDataNode node = (TCPDataNode) data.get(name);
          if (node == null) {
            node = new TCPDataNode(internalManager);
            data.put(name, node);
          }
          // The port is recorded before the accept threads start, so isPortInUse and later
          // registrations already see it.
          tcpData.put(actualPort, new NameQueuePair(name, protoQueue));
          node.startListeners(ss, name, protoQueue, csp, acceptThreadCount);
          return actualPort;
        } else {
          String messageWithId = ResourceUtils.formatString(ResourceUtils.CANT_REGISTER_TCP_LISTENER_CANT_CREATE_SOCKET, new Object[] {name});
          cat.warningT(loc, messageWithId);
          throw new IOException(messageWithId);
        }
      } else {
        //The protocol stack is not complete. Store the registration information to be executed when the suppliers have registered.
        Vector register = new Vector(6, 10);
        // The six entries keep a fixed order that registerTransportSupplier reads back by index;
        // the bind address is not stored, so a replayed registration opens without one.
        register.add(new Integer(port));
        register.add(name);
        register.add(csp);
        register.add(protoQueue);
        register.add(new Integer(acceptSize));
        register.add(new Integer(acceptThreadCount));
        waitingForSuppliers.add(register);
        // The requested port is returned even though nothing listens yet, and tcpData stays
        // unchanged until a replay succeeds.
        return port;
      }
    }
  }

	public void registerTransportSupplier(String name, TransportSupplier supplier) {
		// A supplier under an existing name replaces the previous one in the map, while layers
		// already cached keep the supplier they were built with.
		suppliers.put(name, supplier);
		monitor.transportSupplierAdded(name);
		cat.infoT(loc, ResourceUtils.getString(ResourceUtils.PROTOCOL_MANAGED_BY_SUPPLIER),
			new Object[] {name, supplier.getClass().getName()});
		synchronized(waitingForSuppliers) {
			// The count is fixed before the loop and element 0 is removed after each attempt. An
			// entry parked again by its own replay therefore lands at the end and waits for the
			// next supplier instead of looping here.
			int size = waitingForSuppliers.size();
			for (int i = 0; i < size; i++) {
				Vector register = (Vector)waitingForSuppliers.elementAt(0);
				int port = ((Integer)register.elementAt(0)).intValue();
				String lname = (String)register.elementAt(1);
				CommunicationSessionContext csp = (CommunicationSessionContext)register.elementAt(2);
				String protoQueue = (String)register.elementAt(3);
				int acceptSize = ((Integer)register.elementAt(4)).intValue();
				int acceptThreadCount = ((Integer)register.elementAt(5)).intValue();
				try {
					// Replays through the six-argument overload, so a port recorded by then is
					// rejected; any failure is only traced and the entry is still dropped.
					registerTCPListener(port, lname, csp, protoQueue, acceptSize, acceptThreadCount);
				} catch (Exception any) {
					loc.catching(any);
				}
				waitingForSuppliers.removeElementAt(0);
			}
		}
	}
	
	public void releaseLayer(String protoQueue) {
		//Remove matching protocol queues and all complex ones "/.../.../...".
		Enumeration keys = layers.keys();
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			// Removes every cached key that contains protoQueue anywhere, with count being the
			// number of start offsets that fit. Example: key "/TCP" (4) and protoQueue "TCP" (3)
			// give offsets 0 and 1, and offset 1 matches. A key shorter than protoQueue gives
			// count of zero or less and is kept. An empty protoQueue matches every key, the root
			// included.
			int length = protoQueue.length();
			int count = key.length() - length + 1;
			for (int i = 0; i < count; i++) {
				if (key.regionMatches(i, protoQueue, 0, protoQueue.length())) {
					layers.remove(key);
					break;
				}
			}
		}
	}

	public synchronized void shutDown(Properties p) {
		// Works on a snapshot of the port keys, since each unregister removes entries from
		// tcpData.
		int[]ports = tcpData.getAllKeys();
		for (int i = 0; i < ports.length; i++) {
			unregisterTCPListener(ports[i]);
		}

		loc.pathT(ResourceUtils.getString(ResourceUtils.MANAGER_STOPPED));
		// Listeners are stopped before the internal manager is shut down.
		internalManager.shutdown();
	}

	public synchronized void unregisterTCPListener(int port) {
		NameQueuePair pair = (NameQueuePair) tcpData.get(port);
		// Unknown ports, and ports recorded without a name, return quietly with nothing changed.
		if (pair == null) {
			return;
		}
		String name = pair.name;
		if (name == null) {
			return;
		}
		TCPDataNode node = (TCPDataNode) data.get(name);
		if (node != null) {
			// The service's node is dropped from data when stopListeners reports true for this
			// port.
			if (node.stopListeners(port )) {
				data.remove(name);
			}
		}

		// the port should be closed immediately
		node.stopListeners(port);
		tcpData.remove(port);
		
	}

	public void unregisterTransportSupplier(String name) {
		// The supplier is removed and every cached layer whose key contains its name is released,
		// so the next getLayer rebuilds those queues or returns null for them. Listeners already
		// recorded in tcpData are left as they are.
		suppliers.remove(name);
		monitor.transportSupplierRemoved(name);
		releaseLayer(name);
		cat.infoT(loc, ResourceUtils.getString(ResourceUtils.PROTOCOL_NO_LONGER_MANAGED), new Object[] { name });
	}

  public String getDebugInfo(int arg0) {
    return null;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.core.port.PortsManager#getUsedPorts()
   */
  public synchronized PortNamePair[] getUsedPorts() {
    // The array is sized from tcpData and filled from its enumeration, both under the lock that
    // register and unregister also hold. Each entry pairs a port with "name|queue", or with just
    // the name when the queue is empty.
    PortNamePairImpl[] usedPorts = new PortNamePairImpl[tcpData.size()];
    
    EnumerationInt enumInt = tcpData.keys();
    int index = 0;
    int key = 0;
    PortNamePairImpl pair;
    while (enumInt.hasMoreElements()) {
      key = enumInt.nextElement();
      pair = new PortNamePairImpl(key, tcpData.get(key).toString());
      usedPorts[index] = pair;
      index++;
    }
    
    return usedPorts;
  }

  /**
   * This manager provides no ManagementInterface
   */
  public ManagementInterface getManagementInterface() {
    return null;
  }


	/**
	 * Value stored in tcpData per port; name drives the same-name check in registration and
	 * toString supplies the text shown by getUsedPorts.
	 */
	private class NameQueuePair { //Stores the service name associated with a TCP port number and the protocol queue.
		String name;
		String queue;
		
		public NameQueuePair(String name, String queue) {
			this.name = name;
			this.queue = queue;
		}
		
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append(name);
			// Example: ("http", "/TCP") prints http|/TCP, while ("http", "") or a null queue
			// prints http.
			if ((queue != null) && !("".equals(queue))) {
				buffer.append('|').append(queue);
			}
			return buffer.toString();
		}
	}

  static Class class$(String className) {
		try {
			// Loads a class by name, turning a missing class into NoClassDefFoundError with the
			// original message.
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	/**
	 * setProperties ignores its argument and returns false, so updates take no effect here.
	 */
	public void updateProperties(Properties properties) { setProperties(properties); }
}
