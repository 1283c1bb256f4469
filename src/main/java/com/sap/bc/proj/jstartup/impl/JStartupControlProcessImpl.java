package com.sap.bc.proj.jstartup.impl;

import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupControlProcess;

/** @exclude */
class JStartupControlProcessImpl extends JStartupControlProcess {

	private JStartupControlInstanceImpl clusterInstance = null;
	
    private JStartupConnectionUtil.ComString name = null;
    private int procNdx = -1;
    private int type = 0;
    private long PID = 0L;
    private int restartFlag;
    private int state = 0;
    private int httpPort = 0;
    private int httpsPort = 0;
    private int telnetPort = 0;
    private int p4Port = 0;
    private int restartCount = 0;
    private int errorCount = 0;
    private int debuggable = 0;
    private int debugMode = 0;
    private int debugPort = 0;
    private int clusterId = 0;
    private int sdmPort = 0;
    private int lbRestricted = 0;
    
    /**
     * The process index identifies this process within its instance in every command sent. All
     * data fields keep their defaults until deserialize fills them.
     */
    JStartupControlProcessImpl(		
    		JStartupControlInstanceImpl clusterInstance, 
    		int procNdx) {
		super();
		this.clusterInstance = clusterInstance;
		this.procNdx = procNdx;		
	}
    
    /**
     * Returns the name of the process
     */
    public String getName() {
    	// The name stays null until deserialize has run. Calling this, or toString, on a fresh
    	// instance throws NullPointerException.
    	return name.getString();
    }
    
    /**
     * Returns the process type.
     */
    public int getType() {
    	return type;
    }
    
    /**
     * Returns the OS process id of this process.
     */
    public long getPID() {
    	return PID;
    }
  
    /**
     * Returns the restart flag of the process.
     */
    public int getRestartFlag() {
    	return restartFlag;
    }
  
    public int getState() {
    	return state;
    }
    
    public String getStateString() {
    	// Codes 8 and 9 have no label here, so they fall through to "Unknown" along with any other
    	// unlisted value.
    	switch(state) {
    	case 0: return "Initial";
    	case 1 : return "Waiting for start";
    	case 2 : return "Starting";
    	case 3 : return "Running";
    	case 4 : return "Waiting for stop";
    	case 5 : return "Stopping";
    	case 6 : return "Stopped";
    	case 7 : return "Debugging";
    	case 10 : return "Starting applications";
    	default: return "Unknown";
    	}    	
    }
    
    /**
     * Returns the http port of this process instance
     */
    public int getHttpPort() {
    	return httpPort;
    }
    
    /**
	 * Returns the https port of this process instance
	 */
    public int getHttpsPort() {
    	return httpsPort;
    }

    /**
	 * Returns the p4 port of this process instance
	 */
    public int getP4Port() {
    	return p4Port;
    }

    /**
	 * Returns the telnet port of this process instance
	 */
    public int getTelnetPort() {
    	return telnetPort;
    }
    
    /**
     * The number of restarts. 
     */
    public int getRestartCount() {
    	return restartCount;
    }
    
	/**
	 * The number of errors.
	 */
    public int getErrorCount() {
    	return errorCount;
    }
    
	/**
	 * Whether debugging is enabled for this process.
	 */
    public int getDebuggable() {
    	return debuggable;
    }
    
	/**
	 * The debug mode of this process.
	 */
    public int getDebugMode() {
    	return debugMode;
    }
    
	/**
	 * The debug port of this process.
	 */
    public int getDebugPort() {
    	return debugPort;
    }
    
    /**
	 * Whether the load balance commands are restricted
	 */
    public int getLoadBalanceRestricted() {
    	return lbRestricted;
    }
    
    /**
     * The SDM port of this process.
     */
    public int getSDMPort() {
    	return sdmPort;
    }

    /**
     * The cluster id of this process.
     */
    public int getClusterId() {
    	return clusterId;
    }
    
    /**
     * Send a stop command to this process.
     */
    public boolean disableProcess() {
    	// Each control method sends a one-byte command code for this process index to the owning
    	// instance by name. It reports only whether sending raised
    	// JStartupClusterControlException. A true result means the command was sent, not that the
    	// process changed state.
    	try {
	    	clusterInstance.getClusterController().getConnection().sendCommandToInstance(
	    			clusterInstance.getName(), (byte) 5, procNdx);
	    	return true;
    	}
    	catch(JStartupClusterControlException ce) {
    		return false;
    	}
    }
    
    /**
     * Send a start command to this process.
     */
    public boolean enableProcess() {
    	try {
    		clusterInstance.getClusterController().getConnection().sendCommandToInstance(
	    			clusterInstance.getName(), (byte) 4, procNdx);
	    	return true;
    	}
    	catch(JStartupClusterControlException ce) {
    		return false;
    	}
    }

    /**
     * Enables remote debugging for this process.
     */
    public boolean enableDebugging() {
    	try {
    		clusterInstance.getClusterController().getConnection().sendCommandToInstance(
	    			clusterInstance.getName(), (byte) 7, procNdx);
	    	return true;
    	}
    	catch(JStartupClusterControlException ce) {
    		return false;
    	}
    	
    }
    
    /**
     * Disables remote debugging for this process.
     */
    public boolean disableDebugging() {
    	try {
    		clusterInstance.getClusterController().getConnection().sendCommandToInstance(
	    			clusterInstance.getName(), (byte) 8, procNdx);
	    	return true;
    	}
    	catch(JStartupClusterControlException ce) {
    		return false;
    	}
    }
    
    /**
     * Forces a restart of this process.
     */
    public boolean restartProcess() {
    	try {
    		clusterInstance.getClusterController().getConnection().sendCommandToInstance(
	    			clusterInstance.getName(), (byte) 9, procNdx);
	    	return true;
    	}
    	catch(JStartupClusterControlException ce) {
    		return false;
    	}
    }

    /**
     * Forces a dump of the current stack trace of this process.
     */
    public boolean dumpStackTrace() {
    	try {
    		clusterInstance.getClusterController().getConnection().sendCommandToInstance(
	    			clusterInstance.getName(), (byte) 10, procNdx);
	    	return true;
    	}
    	catch(JStartupClusterControlException ce) {
    		return false;
    	}
    }

    /**
     * Enables a debug session.
     */
    public boolean enableDebugSession() {
    	try {
    		clusterInstance.getClusterController().getConnection().sendCommandToInstance(
	    			clusterInstance.getName(), (byte) 15, procNdx);
	    	return true;
    	}
    	catch(JStartupClusterControlException ce) {
    		return false;
    	}
    }
    
    /**
     * Disables a debug session.
     */
    public boolean disableDebugSession() {
    	try {
    		clusterInstance.getClusterController().getConnection().sendCommandToInstance(
	    			clusterInstance.getName(), (byte) 16, procNdx);
	    	return true;
    	}
    	catch(JStartupClusterControlException ce) {
    		return false;
    	}
    }
    
    /**
     * Switches the trace level of this process to the next higher level
     */
    public boolean traceIncrement() {
    	try {
    		clusterInstance.getClusterController().getConnection().sendCommandToInstance(
	    			clusterInstance.getName(), (byte) 19, procNdx);
	    	return true;
    	}
    	catch(JStartupClusterControlException ce) {
    		return false;
    	}
    }
    
    /**
     * Switches the trace level of this process to the next lower level
     */
    public boolean traceDecrement() {
    	try {
    		clusterInstance.getClusterController().getConnection().sendCommandToInstance(
	    			clusterInstance.getName(), (byte) 20, procNdx);
	    	return true;
    	}
    	catch(JStartupClusterControlException ce) {
    		return false;
    	}
    }
    
    /**
     * The summary is pipe-delimited and shows only some fields. Ports other than HTTP, and the
     * counters, are left out.
     */
    public String toString() {
    	StringBuffer sb = new StringBuffer();
    	sb.append("|Name:"+getName());
    	sb.append("|PID:"+getPID());
    	sb.append("|State:"+getStateString());
    	sb.append("|Restart:"+getRestartFlag());
    	sb.append("|Http:"+getHttpPort());
    	sb.append("|DbgPort:"+getDebugPort());
    	sb.append("|DbgMode:"+getDebugMode());
    	sb.append("|LBRestricted:"+getLoadBalanceRestricted());
    	sb.append("|");
    	return sb.toString();
    }
    
    
    
    /**
     * Reads the process data from the packet starting at the given offset.
     */
    void deserialize(byte[] packet, int off) {
        // Each process record is a fixed-width layout read in order: a 50-byte name, a 10-byte PID
        // string, fourteen 4-byte integers and a single trailing byte, so one record spans 50 + 10
        // + 56 + 1 = 117 bytes. Reordering or resizing any field shifts every field after it.
        name = new JStartupConnectionUtil.ComString(50, packet, off);
        name.DeserializeDelBlanks();
        off += 50;
       
        JStartupConnectionUtil.ComString PIDString = new JStartupConnectionUtil.ComString(10, packet, off);
        PIDString.Deserialize();
        // The PID arrives as text, not as a binary integer. Long.parseLong throws
        // NumberFormatException if the field holds no digits, and that exception is not caught
        // here.
        PID = Long.parseLong(PIDString.getString());
        off += 10;
        
        state = JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        restartFlag = JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        restartCount = JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        errorCount = JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        type = JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        debuggable =  JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        debugMode = JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        debugPort =  JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        telnetPort = JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        httpPort = JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        httpsPort = JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        p4Port = JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        clusterId = JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        sdmPort = JStartupConnectionUtil.ComInt.get(packet, off);
        off += 4;
        // Unlike the fields before it, the load-balance flag is a single byte, so only one byte is
        // consumed. Java bytes are signed, so a byte above 127 would be stored as a negative int.
        lbRestricted = packet[off];
        // The offset is a local copy, so this final advance does not reach the caller. The caller
        // must step to the next record itself, using the 117-byte record size.
        off++;
    }
    
}
