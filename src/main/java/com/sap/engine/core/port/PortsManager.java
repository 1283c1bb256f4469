package com.sap.engine.core.port;

import com.sap.engine.core.Manager;
import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.frame.cluster.session.PortNamePair;
import com.sap.engine.frame.cluster.transport.TransportContext;

import java.io.IOException;

/**
 *	Interface for Port Manager component. This Manager handles all port/socket related functionality
 */
public interface PortsManager extends Manager, TransportContext {

  /**
	 *	Returns client socket to given address:port/queue with CommunicationSessionContext csp
	 */
  public int getClientSocket(String serviceName, CommunicationSessionContext csp, String address, int port, String protoQueue) throws IOException;
  
	/**
  *	Returns true if port is already registered for a listener
  */
	public boolean isPortInUse(int port);

  /**
	 *	Register new TCP listener with definite <i>name</i> on <i>port</i> to <i>csp</i> on <i>protoQueue</i>
	 */
	public int registerTCPListener(int port, String name, CommunicationSessionContext csp, String protoQueue) throws IOException;
		
	/**
	 *	Register new TCP listener with definite <i>name</i> on <i>port</i> to <i>csp</i> on <i>protoQueue</i> with given acceptSize ( Queue Size for accept ) and acceptThreadCount
	 */
	public int registerTCPListener(int port, String name, CommunicationSessionContext csp, String protoQueue, int acceptSize, int acceptThreadCount) throws IOException;

  /**
	 *	Register new TCP listener with definite <i>serverIp</i>, <i>name</i> on <i>port</i> to <i>csp</i> on <i>protoQueue</i> with given acceptSize ( Queue Size for accept ) and acceptThreadCount
	 */
  public int registerTCPListener(String serverIp, int port, String name, CommunicationSessionContext csp, String protoQueue, int acceptSize, int acceptThreadCount) throws IOException;

  /**
	 *	Unregisters previously (through register...) registered Listener by port
	 */
  public void unregisterTCPListener(int port);

  /**
	 *	Returns information about the occupied sockets - the ports and their names
	 */
  public PortNamePair[] getUsedPorts();

}
