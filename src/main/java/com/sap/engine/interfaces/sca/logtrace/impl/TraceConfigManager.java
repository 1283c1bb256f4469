package com.sap.engine.interfaces.sca.logtrace.impl;

import com.sap.engine.interfaces.sca.cluster.ClusterCommunicationHelper;
import com.sap.engine.interfaces.sca.logtrace.CallEntry;
import com.sap.engine.interfaces.sca.logtrace.ESBTracingConfigurator;
import com.sap.engine.interfaces.sca.logtrace.TraceCfgEntry;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public class TraceConfigManager implements ESBTracingConfigurator{

	private Hashtable<String,List<Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry>>> traceConfigs ;
	private static final Location LOCATION = Location.getLocation(TraceConfigManager.class);
	
	/**
	 * <p> The interval in milliseconds after which the timeout of the trace configurations
	 * is checked. By default the interval is set to 10 minutes.</p>
	 * <p> <b>NOTE:</b> This is configurable property and can be set as web services property with key 
	 * esblogtrace.timeout.interval.seconds (value in seconds)
	 */
	public long CFG_DELETE_CHECK_PERIOD;
	

	private static class SingletonHolder {
		private final static TraceConfigManager traceCfgManager = new TraceConfigManager();	
	}
	
	protected TraceConfigManager(){
		traceConfigs = new Hashtable<String,List<Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry>>>();
		CFG_DELETE_CHECK_PERIOD = 10 * 60 * 1000;
	}
	
	public static TraceConfigManager getInstance(){
		return SingletonHolder.traceCfgManager;
	}

	/**
	 * @see ESBTracingConfigurator#enableLogging(java.util.Set)
	 * @param traceCfgEntries
	 */
	public void enableLogging(Set<TraceCfgEntry> traceCfgEntries){
		this.enableLoggingWithoutBroadcast(traceCfgEntries);
		ClusterCommunicationHelper ccHelper = ESBTracerImpl.getInstance().getClusterCommunicationHelper();
		try{
			ccHelper.sendEnableLoggingToAll(this.serializeEntries(traceCfgEntries));
		}catch(IOException ioEx){
			LOCATION.traceThrowableT(400, "Unable to serialize trace configuration entries", ioEx);
		}
	}
	
	/**
	 * @see ESBTracingConfigurator#disableLogging(java.util.Set)
	 * @param traceCfgEntries
	 */
	public void disableLogging(Set<TraceCfgEntry> traceCfgEntries){
		this.disableLoggingWithoutBroadcast(traceCfgEntries);
		ClusterCommunicationHelper ccHelper = ESBTracerImpl.getInstance().getClusterCommunicationHelper();
		try{
			ccHelper.sendDisableLoggingToAll(this.serializeEntries(traceCfgEntries));
		}catch(IOException ioEx){
			LOCATION.traceThrowableT(400, "Unable to serialize trace configuration entries", ioEx);
		}
	}
	
	/**
	 * @see ESBTracingConfigurator#listTracingConfigurations()
	 * @return immutable set which contains currently configured trace entries
	 */
	public Set<TraceCfgEntry> listTracingConfigurations(){
		Set<TraceCfgEntry> result = new HashSet<TraceCfgEntry>();
		
		for(List<Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry>> callDirectionTable : traceConfigs.values()){
			if(callDirectionTable!=null)
				for(Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry> ifaceUsernameTable : callDirectionTable){
					if(ifaceUsernameTable!=null)
						result.addAll( ifaceUsernameTable.values());
				}
		}
		return Collections.unmodifiableSet(result);
	}

    /**
     * Returns set of trace configuration entries with configured user name for specified
     * connectivity type, call direction and interface QName.
     * @param connectivityType Type of connectivity
     * @param direction direction of the call traced
     * @param interfaceName qname of the interiface being invoked
     * @return not null set of configurations, which contain user name. Pattern * is not
     * matching. If no configurations are found empty set is returned
     */
	Set<TraceCfgEntry> findTracingConfigurationsWithUser(String connectivityType, CallEntry.Direction direction, QName interfaceName){
		Set<TraceCfgEntry> result = new HashSet<TraceCfgEntry>();
		String currentUser;
		QName currentInterfaceName;
		
		List<Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry>> callDirectionTable = traceConfigs.get(connectivityType);
		if(callDirectionTable!=null){
			Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry> interfaceUsernameTable = callDirectionTable.get(direction.ordinal());
			if(interfaceUsernameTable!=null){
//				Collect entries with a concrete (non-wildcard) user name
				for(Map.Entry<InterfaceUsernameKeyPair,TraceCfgEntry> currentEntry : interfaceUsernameTable.entrySet()){
					currentInterfaceName = currentEntry.getKey().getInterfaceQName();
					currentUser = currentEntry.getKey().getUserName();
					if(!"*".equals(currentUser) && (currentInterfaceName.equals(interfaceName) || "*".equals(interfaceName)))
						result.add(currentEntry.getValue());
				}//for
				
			}//if
			
		}//if
		return Collections.unmodifiableSet(result);
	}
	
	public TraceCfgEntryImpl createTraceConfigEntry(String userName, CallEntry.Direction direction, String interfaceName, String namespace,
			String connectivityType, CallEntry.TraceLevel traceLevel, long timeout){
		return new TraceCfgEntryImpl(userName, direction, interfaceName, namespace, connectivityType, traceLevel, timeout);
	}

	private void enableLoggingWithoutBroadcast(Set<TraceCfgEntry> traceCfgEntries){
		List<Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry>> callDirectionTables;
		Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry> interfaceUserTable;
		InterfaceUsernameKeyPair keyPair;
		String connectivityType;
		CallEntry.Direction direction;
		for(TraceCfgEntry entry : traceCfgEntries){
//			Stage 1: Manage connectivity type hierarchy
			connectivityType = entry.getConnectivityType();
			callDirectionTables = traceConfigs.get(connectivityType);
			if(callDirectionTables==null || callDirectionTables.size()==0){
				callDirectionTables = new ArrayList<Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry>>(CallEntry.Direction.values().length);
				for(int i=0;i<CallEntry.Direction.values().length;i++){
					callDirectionTables.add(null);
				}//for
				this.traceConfigs.put(connectivityType, callDirectionTables);
			}
//			Stage 2: Manage call direction hierarchy
			direction = entry.getDirection();
			interfaceUserTable = callDirectionTables.get(direction.ordinal());
			if(interfaceUserTable==null){
				interfaceUserTable = new Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry>();
				callDirectionTables.set(direction.ordinal(), interfaceUserTable);
			}
//			Stage 3: Manage interface qname + user name hierarchy
			keyPair = new InterfaceUsernameKeyPair(
					new QName(entry.getNamespace(),entry.getInterfaceName()), entry.getUserName());
			interfaceUserTable.put(keyPair, entry);
		}//for
	}
	
	/**
	 * Disables tracing of traffic for combinations of interface, username, connectivity type and direction if
	 * available in the current configurations. Works only with combinations of interface, username,
	 * connectivity type and direction. Does not work with wildcards "*" in combinations.
	 * @param traceCfgEntries
	 */
	private void disableLoggingWithoutBroadcast(Set<TraceCfgEntry> traceCfgEntries){
		List<Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry>> callDirectionTables;
		Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry> interfaceUserTable;
		InterfaceUsernameKeyPair keyPair;
		String connectivityType;
		CallEntry.Direction direction;
		
		for(TraceCfgEntry entry : traceCfgEntries){
//			Stage 1: Manage connectivity type hierarchy
			connectivityType = entry.getConnectivityType();
			callDirectionTables = this.traceConfigs.get(connectivityType);
			if(callDirectionTables==null){
				continue;
			}//if
//			Stage 2: Manage call direction hierarchy
			direction = entry.getDirection();
			interfaceUserTable = callDirectionTables.get(direction.ordinal());
			if(interfaceUserTable==null){
				continue;
			}//if
//			Stage 3: Manage interface qname + user name hierarchy
			keyPair = new InterfaceUsernameKeyPair(
					new QName(entry.getNamespace(),entry.getInterfaceName()), entry.getUserName());
			interfaceUserTable.remove(keyPair);
//			Delete interface/user table of the call direction if empty
			if(interfaceUserTable.size()==0){
				callDirectionTables.set(direction.ordinal(), null);
			}//if
		}//for
	}
	
	public CallEntry.TraceLevel beTraced(String userName, String connectivityType, CallEntry.Direction direction, QName interfaceQName){
		TraceCfgEntry entry = null;
		InterfaceUsernameKeyPair keyPair;
		List<Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry>> callDirectionTable = traceConfigs.get(connectivityType);
		if(callDirectionTable!=null){
			Hashtable<InterfaceUsernameKeyPair,TraceCfgEntry> interfaceUsernameTable = callDirectionTable.get(direction.ordinal());
			if(interfaceUsernameTable!=null){
//				Search for exact interface and user name match
				keyPair = new InterfaceUsernameKeyPair(interfaceQName,userName);
				entry = interfaceUsernameTable.get(keyPair);
				if(entry!=null)
					return entry.getTraceLevel();
				
//				Search for user name match on any interface
				keyPair = new InterfaceUsernameKeyPair(userName);
				entry = interfaceUsernameTable.get(keyPair);
				if(entry!=null)
					return entry.getTraceLevel();
//				Search for interface match for any user name
				keyPair = new InterfaceUsernameKeyPair(interfaceQName);
				entry = interfaceUsernameTable.get(keyPair);
				if(entry!=null)
					return entry.getTraceLevel();
//				Search for logging of all interface invocations
				keyPair = new InterfaceUsernameKeyPair();
				entry = interfaceUsernameTable.get(keyPair);
				if(entry!=null)
					return entry.getTraceLevel();
			}
			
		}
		return CallEntry.TraceLevel.NONE;
	}
	
	/**
	 * Enables logging on the current server node for trace configurations contained
	 * in byte array. This method allows ESBTracingConfigurator instances on other cluster
	 * nodes to turn on logging for entries contained in the configurations.
	 * @param serializedEntries
	 */
	public void enableLogging(byte[] serializedEntries){
	     
	    try{
	          
	          this.enableLoggingWithoutBroadcast(this.deserializeEntries(serializedEntries));
	     
	    }catch(IOException ioEx){
	          LOCATION.traceThrowableT(400,
	               "Logging will not be enabled for some Trace Configurations on this server node" +
	               " because an exception occured during their deserialization.", ioEx);
	    }catch(ClassNotFoundException cnfEx){
	          LOCATION.traceThrowableT(400,
	               "Logging will not be enabled for some Trace Configurations on this server node" +
	               " because an exception occured during their deserialization.", cnfEx);
	    }
	}
	
//	Same as above, but disables logging
	public void disableLogging(byte[] serializedEntries){
		
		try{
			
			this.disableLoggingWithoutBroadcast(this.deserializeEntries(serializedEntries));
		
		}catch(IOException ioEx){
			LOCATION.traceThrowableT(400,
					"Logging will not be disabled for some Trace Configurations on this server node" +
					" because an exception occured during their deserialization.", ioEx);
		}catch(ClassNotFoundException cnfEx){
			LOCATION.traceThrowableT(400,
					"Logging will not be disabled for some Trace Configurations on this server node" +
					" because an exception occured during their deserialization.", cnfEx);
		}
	}
	
	/**
	 * Deserializes a byte[] into a set of TraceCfgEntries
	 * @param serializedEntries
	 * @return deserialized set of TraceCfgEntries
	 * @throws IOException if an I/O exception occurs while reading stream header
	 * @throws ClassNotFoundException if TraceCfgEntry class cannot be 
     * loaded
	 */
	private Set<TraceCfgEntry> deserializeEntries(byte[] serializedEntries) throws IOException, ClassNotFoundException{

        ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(serializedEntries));
        Set<TraceCfgEntry> entries = (Set<TraceCfgEntry>) input.readObject();
        
        return entries;
	}
	
	/**
	 * Serializes a set of TraceCfgEntries into a byte array.
	 * @param traceCfgEntries
	 * @return the serialized set of TraceCfgEntries
	 * @throws IOException if an I/O exception occurs before first header is
     * written
	 */
	private byte[] serializeEntries(Set<TraceCfgEntry> traceCfgEntries) throws IOException{		
	
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    ObjectOutputStream output = new ObjectOutputStream(stream);
	    output.writeObject(traceCfgEntries);
		output.flush();
	    return stream.toByteArray();
	}
	
	/**
	 * Deletes all trace configurations which have already reached their timeout.
	 */
	public void deleteOldTracingConfigurations(){
		long now = System.currentTimeMillis();
		Set<TraceCfgEntry> allEntries = this.listTracingConfigurations();
		Set<TraceCfgEntry> oldEntries = new HashSet<TraceCfgEntry>();
		
		for(TraceCfgEntry entry : allEntries){
			if(entry.getTimeout()<now){
				oldEntries.add(entry);
			}//if
		}//for
		this.disableLoggingWithoutBroadcast(oldEntries);
	}

	/**
	 * Dynamic configuration of trace configurations manager period is enabled through properties.
	 * @param name
	 * @param value
	 */
	public void updateProperty(String name, String value){
		if("esblogtrace.timeout.interval.seconds".equals(name)){
			int intValue = getIntValue(value);
			CFG_DELETE_CHECK_PERIOD = 1000 * (intValue);
			logPropertyChange(name, value);
		}//if

	}

	private int getIntValue(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	private void logPropertyChange(String name, String value) {
		LOCATION.infoT("Setting web services property " + name + "=" + value);
	}

}
