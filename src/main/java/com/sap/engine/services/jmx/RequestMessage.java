package com.sap.engine.services.jmx;

import com.sap.engine.frame.core.thread.ClientThreadContext;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.jmx.exception.JmxIllegalArgumentException;
import com.sap.engine.services.jmx.exception.JmxImplementationException;
import com.sap.jmx.ObjectNameFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Message containing information about an invocation of some particular method of the <code>MBeanServer</code> object.
 * @see Message
 */
public class RequestMessage extends Message {
    // Request types
    /**
     * jmx_imp - UNKNOWN_REQ_TYPE - <b>Should never be a request type!</b>
     */
    public static final int REQ_TYPE_UNKNOWN = 0;
    private static final int REQ_TYPE_MIN = 1;
    /**
     * jmx_imp - CREATE_MBEAN<br>
     * params: <code>S className, ObjectName objectName</code>
     */
    public static final int CREATE_MBEAN = 1;
    /**
     * jmx_imp - CREATE_MBEAN_LOADER<br>
     * params: <code>S className, ObjectName objectName, ObjectName loaderName</code>
     */
    public static final int CREATE_MBEAN_LOADER = 2;
    /**
     * jmx_imp - CREATE_MBEAN_PARAMS<br>
     * params: <code>S className, ObjectName objectName, Object[] objects, String[] strings</code>
     */
    public static final int CREATE_MBEAN_PARAMS = 3;
    /**
     * jmx_imp - CREATE_MBEAN_LOADER_PARAMS<br>
     * params: <code>S className, ObjectName objectName, ObjectName loaderName, Object[] objects, String[] strings</code>
     */
    public static final int CREATE_MBEAN_LOADER_PARAMS = 4;
    /**
     * jmx_imp - GET_ATTRIBUTE<br>
     * params: <code>ObjectName objectName, S string</code>
     */
    public static final int GET_ATTRIBUTE = 5;
    /**
     * jmx_imp - GET_ATTRIBUTES<br>
     * params: <code>ObjectName objectName, S[] strings</code>
     */
    public static final int GET_ATTRIBUTES = 6;
    /**
     * jmx_imp - GET_DEFAULT_DOMAIN<br>
     * params: <code></code>
     */
    public static final int GET_DEFAULT_DOMAIN = 7;
    /**
     * jmx_imp - GET_MBEAN_COUNT<br>
     * params: <code></code>
     */
    public static final int GET_MBEAN_COUNT = 8;
    /**
     * jmx_imp - GET_MBEAN_INFO<br>
     * params: <code>ObjectName objectName</code>
     */
    public static final int GET_MBEAN_INFO = 9;
    /**
     * jmx_imp - GET_OBJECT_INSTANCE<br>
     * params: <code>ObjectName objectName</code>
     */
    public static final int GET_OBJECT_INSTANCE = 10;
    /**
     * jmx_imp - INVOKE<br>
     * params: <code>ObjectName objectName, S string, Object[] objects, S[] strings</code>
     */
    public static final int INVOKE = 11;
    /**
     * jmx_imp - IS_INSTANCE_OF<br>
     * params: <code>ObjectName objectName, S string</code>
     */
    public static final int IS_INSTANCE_OF = 12;
    /**
     * jmx_imp - IS_REGISTERED<br>
     * params: <code>ObjectName objectName</code>
     */
    public static final int IS_REGISTERED = 13;
    /**
     * jmx_imp - QUERY_MBEANS<br>
     * params: <code>ObjectName objectName, QueryExp queryExp</code>
     */
    public static final int QUERY_MBEANS = 14;
    /**
     * jmx_imp - QUERY_NAMES<br>
     * params: <code>ObjectName objectName, QueryExp queryExp</code>
     */
    public static final int QUERY_NAMES = 15;
    /**
     * jmx_imp - SET_ATTRIBUTE<br>
     * params: <code>ObjectName objectName, Attribute attribute</code>
     */
    public static final int SET_ATTRIBUTE = 16;
    /**
     * jmx_imp - SET_ATTRIBUTES<br>
     * params: <code>ObjectName objectName, AttributeList attributeList</code>
     */
    public static final int SET_ATTRIBUTES = 17;
    /**
     * jmx_imp - UNREGISTER_MBEAN<br>
     * params: <code>ObjectName objectName</code>
     */
    public static final int UNREGISTER_MBEAN = 18;
    /**
     * jmx_imp - ADD_NOTIFICATION_LISTENER<br>
     * params: <code>ObjectName objectName, NotificationListener notificationListener,
     * NotificationFilter notificationFilter, Object object</code>
     */
    public static final int ADD_NOTIFICATION_LISTENER = 19;
    /**
     * jmx_imp - ADD_NOTIFICATION_LISTENER_MBEAN<br>
     * params: <code>ObjectName objectName, ObjectName notificationListenerObjectName,
     * NotificationFilter notificationFilter, Object object</code>
     */
    public static final int ADD_NOTIFICATION_LISTENER_MBEAN = 20;
    /**
     * jmx_imp - REMOVE_NOTIFICATION_LISTENER_ALL<br>
     * params: <code>ObjectName objectName, NotificationListener notificationListener</code>
     */
    public static final int REMOVE_NOTIFICATION_LISTENER_ALL = 21;
    /**
     * jmx_imp - REMOVE_NOTIFICATION_LISTENER_SINGLE<br>
     * params: <code>ObjectName objectName, NotificationListener notificationListener,
     * NotificationFilter notificationFilter, Object object</code>
     */
    public static final int REMOVE_NOTIFICATION_LISTENER_SINGLE = 22;
    /**
     * jmx_imp - REMOVE_NOTIFICATION_LISTENER_MBEAN_ALL<br>
     * params: <code>ObjectName objectName, ObjectName notificationListener</code>
     */
    public static final int REMOVE_NOTIFICATION_LISTENER_MBEAN_ALL = 23;
    /**
     * jmx_imp - REMOVE_NOTIFICATION_LISTENER_MBEAN_SINGLE<br>
     * params: <code>ObjectName objectName, ObjectName notificationListener,
     * NotificationFilter notificationFilter, Object object</code>
     */
    public static final int REMOVE_NOTIFICATION_LISTENER_MBEAN_SINGLE = 24;
    /**
     * jmx_imp - ADD_SERVER_SIDE_LISTENER<br>
     * params: <code>ObjectName observedObjectName, Notification notfication,
     * NotificationFilter notificationFilter, Object object, Envelope envelope</code>
     */
    public static final int ADD_SERVER_SIDE_LISTENER = 25;
    /**
     * jmx_imp - ADD_SERVER_SIDE_LISTENER_MBEAN<br>
     * params: <code>ObjectName observedObjectName, ObjectName objectName,
     * NotificationFilter notificationFilter, Object object, Envelope envelope</code>
     */
    public static final int ADD_SERVER_SIDE_LISTENER_MBEAN = 26;
    /**
     * jmx_imp - REMOVE_SERVER_SIDE_LISTENERS<br>
     * params: <code>Object object</code>
     */
    public static final int REMOVE_SERVER_SIDE_LISTENERS = 27;
    /**
     * jmx_imp - CHECK_ENABLED<br>
     * params: <code></code>
     */
    public static final int CHECK_ENABLED = 28;
    /**
     * jmx_imp - SEND_NOTIFICATION<br>
     * params: <code>Notification notification</code>
     */
    public static final int SEND_NOTIFICATION = 29;    
    /**
     * jmx_imp - GET_DOMAINS<br>
     * params: <code></code>
     */
    public static final int GET_DOMAINS = 30;    
    
    private static final int REQ_TYPE_MAX = GET_DOMAINS;
    
    private static final String[] REQ_TYPE_MAP = {
        "unknown",
        "createMBean(S,ON)",
        "createMBean(S,ON,ON)",
        "createMBean(S,ON,O,S)",
        "createMBean(S,ON,ON,O,S)",
        "getAttribute",
        "getAttributes",
        "getDefaultDomain",
        "getMBeanCount",
        "getMBeanInfo",
        "getObjectInstance",
        "invoke",
        "isInstanceOf",
        "isRegistered",
        "queryMBeans",
        "queryNames",
        "setAttribute",
        "setAttributes",
        "unregisterMBean",
        "addNotificationListener(ON,L,F,H)",
        "addNotificationListener(ON,ON,F,H)",
        "removeNotificationListener(ON,L)",
        "removeNotificationListener(ON,L,F,H)",
        "removeNotificationListener(ON,ON)",
        "removeNotificationListener(ON,ON,F,H)",
        "addServerSideListener",
        "addServerSideListenerMBean",
        "removeServerSideListeners",
        "checkEnabled",
        "sendNotification",
        "getDomains",
        };
    
    // Specified target node
    private static final byte TARGET_NODE_SPECIFIED_MASK = 0x01;
    private static final byte TARGET_NODE_SPECIFIED_SHIFT = 0;
    
    // Class loader index and its type
    private static final byte CLASS_LOADER_INDEX_IS_LOADER_NAME_MASK = 0x02;
    private static final byte CLASS_LOADER_INDEX_IS_LOADER_NAME_SHIFT = 1;
    
    /*
     * requestType: one of the request type constants above specifying what is the request's type
     * sourceType: one of the constants declared in Message (SRC_TYPE_...)
     */
    private transient byte requestType;
    private transient byte sourceType;
    
    /*
     * nbParams: number of parameters sent
     */
    private transient byte nbParams;
    /*
     * classLoaderIndex: index of the paramater, representing object name or loader name of the class loader to be used to
     * instantiate the request's parameters and the initial request object (usable to invoke a client operation)
     */
    private transient byte classLoaderIndex;
    
    /*
     * targetNodeSpecified: true if some target server node is specified
     */
    private transient boolean targetNodeSpecified;
    /*
     * classLoaderIndexIsLoaderName: true if the class loader index points to object name of a class loader
     */
    private transient boolean classLoaderIndexIsLoaderName;
    
    /*
     * targetNodeId: specified target node
     */
    private transient int targetNodeId;
    /*
     * paramsLength: length (as number of bytes) of serialized parameters data to make sure its total reading
     */
    private transient int paramsLength;
    
    /*
     * params: the request's parameters
     */
    private transient Object[] params;
    
    /*
     * threadContext: context of the thread requesting the operation
     */
    private transient ClientThreadContext threadContext;
    
    /*
     * Default constructor - 
     *   should be used only in deserialization process.
     */
    public RequestMessage() {
    }
    
    public RequestMessage(int requestType, Object[] params) {
        this(requestType, params, (byte) 1);
    }
    
    public RequestMessage(int requestType, Object[] params, ClientThreadContext threadContext) {
        this(requestType, params, threadContext, (byte) 1);
    }
    
    public RequestMessage(int requestType, Object[] params, byte sourceType) {
        this(requestType, params, null, sourceType);
    }
    
    public RequestMessage(int requestType, Object[] params, ClientThreadContext threadContext, byte sourceType) {
        this.requestType = (byte) requestType;
        setSourceType(sourceType);
        classLoaderIndex = -1;
        targetNodeSpecified = false;
        classLoaderIndexIsLoaderName = false;
        targetNodeId = -1;
        this.params = (params != null) ? params : new Object[0];
        nbParams = (byte) this.params.length;
        this.threadContext = threadContext;
        paramsLength = 0;
        
        switch (requestType) {
        case CREATE_MBEAN:// class name, object name
            setTargetNode((ObjectName) params[1]);
            break;
        case CREATE_MBEAN_LOADER:// class name, object name, loader name
            setTargetNode((ObjectName) params[1]);
            classLoaderIndex = 2;
            classLoaderIndexIsLoaderName = true;
            break;
        case CREATE_MBEAN_PARAMS:// class name, object name, params, signature
            setTargetNode((ObjectName) params[1]);
            break;
        case CREATE_MBEAN_LOADER_PARAMS:// class name, object name, loader name, param, signature
            setTargetNode((ObjectName) params[1]);
            classLoaderIndex = 2;
            classLoaderIndexIsLoaderName = true;
            break;
        case GET_ATTRIBUTE:// object name, att name
            setTargetNode((ObjectName) params[0]);
            break;
        case GET_ATTRIBUTES:// object name, att names
            setTargetNode((ObjectName) params[0]);
            break;
        case GET_DEFAULT_DOMAIN:// -
        case GET_MBEAN_COUNT:// -
        case ADD_SERVER_SIDE_LISTENER:
        case ADD_SERVER_SIDE_LISTENER_MBEAN:
        case REMOVE_SERVER_SIDE_LISTENERS:
        case CHECK_ENABLED:
        case SEND_NOTIFICATION:
        case GET_DOMAINS:
            break;
        case GET_MBEAN_INFO:// object name
            setTargetNode((ObjectName) params[0]);
            break;
        case GET_OBJECT_INSTANCE:// object name
            setTargetNode((ObjectName) params[0]);
            break;
        case INVOKE:// object name, oper name, op params, op signature
            setTargetNode((ObjectName) params[0]);
            classLoaderIndex = 0;
            break;
        case IS_INSTANCE_OF:// object name, class name
            setTargetNode((ObjectName) params[0]);
            break;
        case IS_REGISTERED:// object name
            setTargetNode((ObjectName) params[0]);
            break;
        case QUERY_MBEANS:// object name, query expression
            setTargetNode((ObjectName) params[0]);
            break;
        case QUERY_NAMES:// object name, query expression
            setTargetNode((ObjectName) params[0]);
            break;
        case SET_ATTRIBUTE:// object name, attribute
            setTargetNode((ObjectName) params[0]);
            classLoaderIndex = 0;
            break;
        case SET_ATTRIBUTES:// object name, att list
            setTargetNode((ObjectName) params[0]);
            classLoaderIndex = 0;
            break;
        case UNREGISTER_MBEAN:// object name
            setTargetNode((ObjectName) params[0]);
            break;
        case ADD_NOTIFICATION_LISTENER:// object name, notification name, notifications filter and object
            setTargetNode((ObjectName) params[0]);
            classLoaderIndex = 0;
            break;
        case ADD_NOTIFICATION_LISTENER_MBEAN:// object name, notification name, notifications filter and object
            setTargetNode((ObjectName) params[0]);
            classLoaderIndex = 0;
            break;
        case REMOVE_NOTIFICATION_LISTENER_ALL:
            setTargetNode((ObjectName) params[0]);
            classLoaderIndex = 0;
            break;
        case REMOVE_NOTIFICATION_LISTENER_SINGLE:// object name, notification name, notifications filter and object
            setTargetNode((ObjectName) params[0]);
            classLoaderIndex = 0;
            break;
        case REMOVE_NOTIFICATION_LISTENER_MBEAN_ALL:// object name, listener name
            setTargetNode((ObjectName) params[0]);
            classLoaderIndex = 0;
            break;
        case REMOVE_NOTIFICATION_LISTENER_MBEAN_SINGLE:// object name, listener name, notifications filter and object
            setTargetNode((ObjectName) params[0]);
            classLoaderIndex = 0;
            break;
        default:
            throw new JmxIllegalArgumentException("jmx_1307", new Object[] {String.valueOf(requestType)});
        }
    }
    
    public void setSourceType(byte sourceType) {
        checkSourceType(sourceType);
        this.sourceType = sourceType;
    }
    
    private void setTargetNode(ObjectName name) {
        String targetNodeIdString = ObjectNameFactory.getClusterNode(name);
        if (targetNodeIdString != null && !targetNodeIdString.equals("\"\"")) {
            targetNodeId = Integer.parseInt(targetNodeIdString);
            targetNodeSpecified = true;
        }
    }
    
    /*
     * Writing part
     */
    
    //RETURNS TOTAL BYTES BUFFERED
    protected int writeVariableHeader(final int startPos) throws IOException {
        DataOutput dout = getDataOutput(startPos);
        
        dout.writeByte(requestType);
        dout.writeByte(sourceType);
        
        dout.writeByte(nbParams);
        dout.writeByte(classLoaderIndex);
        dout.writeByte(((byte)(((classLoaderIndexIsLoaderName ? 1 : 0) << CLASS_LOADER_INDEX_IS_LOADER_NAME_SHIFT) & CLASS_LOADER_INDEX_IS_LOADER_NAME_MASK))
                       | ((byte)(((targetNodeSpecified ? 1 : 0) << TARGET_NODE_SPECIFIED_SHIFT) & TARGET_NODE_SPECIFIED_MASK)));
        
        dout.writeInt(targetNodeId);
        dout.writeInt(paramsLength);
        
        return getCurrentWritePos() - startPos;
    }
    
    //RETURNS TOTAL BYTES BUFFERED
    protected int writeBody(final int startPos) throws IOException {
        ByteArrayOutputStream baos = getOutputStream(startPos);
        if (nbParams > 0) {
            ObjectOutputStream oos = null;
            try {
                oos = ObjectStreamFactory.getOutputStream(baos);
                for (int i = 0; i < params.length; i++) {
                    oos.writeObject(params[i]);
                }
                oos.flush();
            } finally {
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        paramsLength = getCurrentWritePos() - startPos;
        
        if (threadContext != null) {
            baos.write((new ThreadContextSerializator(threadContext)).getBytes());
        }
        
        int length = getCurrentWritePos() - startPos;
        // paramsLength is the last int of the variable header, written before the body was known
        getDataOutput(startPos - 4).writeInt(paramsLength);
        return length;
    }
    
    
    /*
     * Reading part
     */
    
    public void saveThreadContext(ClientThreadContext threadContext) throws JmxConnectorException {
        this.threadContext = threadContext;
        if (getHeaderLength() < 0) {// or not already filled (no information was written) 
            return;
        }
        try {
            byte[] serializedThreadContext = (new ThreadContextSerializator(threadContext)).getBytes();
            setBodyLength(paramsLength + serializedThreadContext.length);
            // save thread context to the end of parameters information
            DataOutput dout = getDataOutput(getHeaderLength() + paramsLength);
            dout.write(serializedThreadContext);
        } catch (IOException e) {
            throw new JmxConnectorException("jmx_2226", new Object[] {this.toString()});
        } catch (RuntimeException e) {
            throw new JmxConnectorException("jmx_2226", new Object[] {this.toString()});
        }
    }
    
    public void restoreThreadContext(ClientThreadContext threadContext) throws JmxConnectorException {
        if (getHeaderLength() < 0) {
            if (this.threadContext == null) {
                throw new JmxConnectorException("jmx_2228", new Object[] {this.toString()});
            }
            ThreadContextSerializator.restore(this.threadContext, threadContext);
        } else {
            try {
                ThreadContextSerializator.restore(getMsg(), getMsgOff() + getHeaderLength() + paramsLength, threadContext);
            } catch (IOException e) {
                throw new JmxConnectorException("jmx_2228", new Object[] {this.toString()}, e);
            }
        }
    }
    
    protected void readVariableHeader(DataInput din) throws IOException {
        requestType = din.readByte();
        sourceType = din.readByte();
        nbParams = din.readByte();
        classLoaderIndex = din.readByte();
        byte flags = din.readByte();
        classLoaderIndexIsLoaderName = (flags & CLASS_LOADER_INDEX_IS_LOADER_NAME_MASK) >>> CLASS_LOADER_INDEX_IS_LOADER_NAME_SHIFT == 1;
        targetNodeSpecified = (flags & TARGET_NODE_SPECIFIED_MASK) >>> TARGET_NODE_SPECIFIED_SHIFT == 1;
        targetNodeId = din.readInt();
        paramsLength = din.readInt();
    }
    
    /**
     * Reads parameters sent using this <code>Message</code>; does nothing if they have already been read before.
     * @param mbs the class loaders of the parameter objects should be initialized relatively the <code>MBeanServer</code> instance
     * @throws JmxConnectorException if a parameter cannot be read or its class loader cannot be obtained
     */
    public void readParams(MBeanServer mbs) throws JmxConnectorException {
        if (params != null) {
            return;
        }
        
        params = new Object[nbParams];
        if (nbParams == 0) {
            return;
        }
        
        ObjectInputStream ois = null;
        Map streamParams = new HashMap(2);
        streamParams.put("StreamClassLoader", DefaultClassLoader.DEFAULT_CLASS_LOADER);
        boolean done = false;
        try {
            ois = ObjectStreamFactory.getInputStream(getInputStream(getHeaderLength()));
            ((ParameterizedStream) ois).setParameters(streamParams);
            for (int i = 0; i < nbParams; i++) {
                try {
                    params[i] = ois.readObject();
                } catch (Throwable t) {
                    throw new JmxConnectorException("jmx_2214", new Object[] {this.toString()}, t);
                }
                
                // the class loader for the following parameters is determined by the current parameter object
                if (mbs != null && i == classLoaderIndex) {
                    if (!(params[i] instanceof ObjectName)) {
                        throw new JmxImplementationException("jmx_1104", new Object[] {this.toString()});
                    }
                    
                    try {
                        if (classLoaderIndexIsLoaderName) {
                            streamParams.put("StreamClassLoader", mbs.getClassLoader((ObjectName) params[i]));
                        } else {
                            streamParams.put("StreamClassLoader", mbs.getClassLoaderFor((ObjectName) params[i]));
                        }
                    } catch (InstanceNotFoundException e) {
                        throw new JmxConnectorException("jmx_2214", new Object[] {this.toString()}, e);
                    } catch (RuntimeException e) {
                        throw new JmxConnectorException("jmx_2214", new Object[] {this.toString()}, e);
                    }
                    ((ParameterizedStream) ois).setParameters(streamParams);
                }
            }
            done = true;
        } finally {
            if (!done) {
                params = null;
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e2) {
                    // ignore
                }
            }
        }
    }

    
    /**
     * @return the request's type
     */
    public final int getRequestType() {
        return requestType;
    }
    
    /**
     * @return the sender's type
     */
    public final byte getSourceType() {
        return sourceType;
    }
    
    /**
     * Reads parameters sent using this <code>Message</code>, if they have already been read before, they are merely returned.
     * @param mbs the class loaders of the parameter objects should be initialized relatively the <code>MBeanServer</code> instance
     * @return the parameters' objects array
     * @throws JmxConnectorException if a parameter cannot be read or its class loader cannot be obtained
     */
    public Object[] getParams(MBeanServer mbs) throws JmxConnectorException {
        readParams(mbs);
        return params;
    }
    
    
    /*
     * toString facilities
     */
    
    protected StringBuffer appendBody(final StringBuffer sb) {
        if (params != null && params.length > 0) {
            sb.append(params[0]);
            for (int i = 1; i < params.length; i++) {
                sb.append(' ').append((params[i] == null) ? null : params[i].toString());
            }
        }
        return sb;
    }
    
    protected StringBuffer appendVariableHeader(final StringBuffer sb) {
        sb.append(" src: ").append(getSourceTypeAsString(sourceType));
        if (targetNodeSpecified) {
            sb.append(" target-node: ").append(targetNodeId);
        }
        sb.append(" req: ").append(getRequestTypeAsString());
        sb.append(" params-number: ").append(nbParams);
        sb.append(" params-bytes: ").append(paramsLength);
        
        return sb;
    }
    
    /**
     * @return the request's type as a readable method description, or its numeric value if the type is unknown
     */
    public final String getRequestTypeAsString() {
        if (REQ_TYPE_MIN <= requestType && requestType <= REQ_TYPE_MAX) {
            return REQ_TYPE_MAP[requestType];
        }
        return String.valueOf(requestType);
    }
    
    /**
     * @return the target node's id, or -1 if no target node specified
     */
    public int getTargetNodeId() {
        return targetNodeId;
    }
    
    /**
     * @return <code>String</code> representation of the target node's id, or null if no target node specified
     */
    public String getTargetNodeIdAsString() {
        return targetNodeSpecified ? String.valueOf(targetNodeId) : null;
    }
    
    /**
     * @return true if a target node has been set
     */
    public boolean isTargetNodeSpecified() {
        return targetNodeSpecified;
    }
}
