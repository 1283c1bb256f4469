/*
 * Unpacks incoming remote calls for the session listener and invokes the matching method on a
 * WebAdminCallbackImpl. An operation number indexes the operations table and selects the case in
 * dispatch. That case reads the call's arguments from the input stream in parameter order and
 * converts each object argument, first by a plain cast and then by a broker narrow if the cast
 * fails. It then calls the listener. The table and the switch must stay in step, because the
 * number is both the array index and the case label. Every listener method is void, so no result
 * is written back.
 */
package com.sap.engine.webadmin.control;

import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Properties;

public class WebAdminCallbackImpl_Skel implements Skeleton {
    
    /**
     * Each skeleton instance gets its own broker reference. It is used only to narrow arguments
     * whose plain cast fails.
     */
    public P4ObjectBroker broker = P4ObjectBroker.init();

    /**
     * Position here is the call contract: entry i is handled by case i in dispatch, so entry 0 is
     * removedMBeanTreeNode and entry 12 is globalCustomServicePropertiesDeleted. Inserting or
     * reordering entries shifts every later number and routes calls to the wrong method. Each
     * signature spells out its parameter types fully qualified, in declaration order.
     */
    private static final Operation[] operations =  {
        new Operation("removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)"), 
        new Operation("localDefaultServicePropertiesChanged(int,java.lang.String,java.util.Properties)"), 
        new Operation("serviceLoaded(int,java.lang.String)"), 
        new Operation("runtimeServicePropertiesChanged(int,java.lang.String,java.util.Properties)"), 
        new Operation("globalCustomServicePropertiesChanged(int,java.lang.String,java.util.Properties)"), 
        new Operation("addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)"), 
        new Operation("serviceStarted(int,java.lang.String)"), 
        new Operation("serviceStartupModeChanged(int,java.lang.String,byte)"), 
        new Operation("localCustomServicePropertiesChanged(int,java.lang.String,java.util.Properties)"), 
        new Operation("serviceUnloaded(int,java.lang.String)"), 
        new Operation("serviceStopped(int,java.lang.String)"), 
        new Operation("localCustomServicePropertiesDeleted(int,java.lang.String,java.lang.String[])"), 
        new Operation("globalCustomServicePropertiesDeleted(int,java.lang.String,java.lang.String[])")
    };
    
    /**
     * Names the single remote interface that the dispatched object serves.
     */
    private static final String[] implementedInterfaces = { "com.sap.engine.webadmin.control.WebAdminListener" };
    
    /**
     * Returns the shared static array itself, so a caller that writes into it changes the table
     * for every skeleton.
     */
    public Operation[] getOperations(){
        return operations;
    }
    
    public String[] getImplemntsObjects(){
        return implementedInterfaces;
    }

    /**
     * Handles one call. The opnum picks the case, and arguments are read in exactly the order and
     * types the caller wrote them. Any exception from reading, converting or the listener leaves
     * this method. An opnum outside 0 to 12 matches no case, so nothing is read and nothing is
     * invoked.
     */
    public void dispatch( Remote remoteObject, Dispatch call, int opnum ) throws Exception {

        // The remote object must be a WebAdminCallbackImpl; any other type fails here with
        // ClassCastException before any case runs.
        WebAdminCallbackImpl _impl = (WebAdminCallbackImpl)remoteObject;

        MBeanTreeNode treeNode;
        Object nodeObject;

        int clusterID;

        String serviceName;
        Object serviceNameObject;

        Properties newProperties;
        Object newPropertiesObject;

        byte newValue;

        String[] propertiesToDelete;
        Object propertiesToDeleteObject;

        // The input stream is fetched before the switch, so it is taken even for an unknown
        // operation number.
        P4ObjectInput _in = call.getInputStream();
        
        switch(opnum){

            case 0:

                try{

                    // Case 0 reads a single object, the node being removed.
                    nodeObject = _in.readObject();

                    try {
                        // A null object passes the cast and reaches the listener as null. A
                        // non-null object of another type falls through to the broker narrow
                        // below, and whatever that narrow throws propagates.
                        treeNode = (MBeanTreeNode) nodeObject;
                    } catch (java.lang.ClassCastException e ) {
                        treeNode = (MBeanTreeNode)broker.narrow( nodeObject , MBeanTreeNode.class );
                    }

                    _impl.removedMBeanTreeNode( treeNode );
                    
                    // The returned stream is discarded; since the listener method is void, nothing
                    // is written to it here.
                    call.getOutputStream();
                    
                }catch( Exception e ){
                    // The exception is rethrown unchanged, so the caller of dispatch sees the
                    // original failure.
                    throw e;
                }

                break;
            
            case 1:

                try{

                    // Property-change cases read an int cluster id, then the service name object,
                    // then the Properties object, which matches the listener's parameter order;
                    // reading them in another order would misparse the stream.
                    clusterID = _in.readInt();
                    
                    serviceNameObject = _in.readObject();

                    try {
                        serviceName = (String) serviceNameObject;
                    } catch (java.lang.ClassCastException e ) {
                        serviceName = (String)broker.narrow( serviceNameObject , String.class );
                    }

                    newPropertiesObject = _in.readObject();

                    try {
                        newProperties = (Properties) newPropertiesObject;
                    } catch (java.lang.ClassCastException e ) {
                        newProperties = (Properties)broker.narrow( newPropertiesObject , Properties.class );
                    }

                    // localDefaultServicePropertiesChanged has an empty body, so this case only
                    // consumes the arguments.
                    _impl.localDefaultServicePropertiesChanged( clusterID , serviceName , newProperties );
                    
                    call.getOutputStream();
                    
                }catch( Exception e ){
                    throw e;
                }

                break;
            
            case 2:

                try{

                    clusterID = _in.readInt();
                    
                    serviceNameObject = _in.readObject();

                    try {
                        serviceName = (String) serviceNameObject;
                    } catch (java.lang.ClassCastException e ) {
                        serviceName = (String)broker.narrow( serviceNameObject , String.class );
                    }

                    // serviceLoaded only prints a trace line, so this case has no effect on the
                    // session or the tree.
                    _impl.serviceLoaded( clusterID , serviceName );
                    
                    call.getOutputStream();
                    
                }catch( Exception e ){
                    throw e;
                }

                break;
            
            case 3:

                try{

                    clusterID = _in.readInt();
                    
                    serviceNameObject = _in.readObject();

                    try {
                        serviceName = (String) serviceNameObject;
                    } catch (java.lang.ClassCastException e ) {
                        serviceName = (String)broker.narrow( serviceNameObject , String.class );
                    }

                    newPropertiesObject = _in.readObject();

                    try {
                        newProperties = (Properties) newPropertiesObject;
                    } catch (java.lang.ClassCastException e ) {
                        newProperties = (Properties)broker.narrow( newPropertiesObject , Properties.class );
                    }

                    // Same read order as case 1, but routed to the runtime properties callback,
                    // which ignores it.
                    _impl.runtimeServicePropertiesChanged( clusterID , serviceName , newProperties );
                    
                    call.getOutputStream();
                    
                }catch( Exception e ){
                    throw e;
                }

                break;
            
            case 4:

                try{

                    clusterID = _in.readInt();
                    
                    serviceNameObject = _in.readObject();

                    try {
                        serviceName = (String) serviceNameObject;
                    } catch (java.lang.ClassCastException e ) {
                        serviceName = (String)broker.narrow( serviceNameObject , String.class );
                    }

                    newPropertiesObject = _in.readObject();

                    try {
                        newProperties = (Properties) newPropertiesObject;
                    } catch (java.lang.ClassCastException e ) {
                        newProperties = (Properties)broker.narrow( newPropertiesObject , Properties.class );
                    }

                    // Routed to the global custom properties callback, which also has an empty
                    // body.
                    _impl.globalCustomServicePropertiesChanged( clusterID , serviceName , newProperties );
                    
                    call.getOutputStream();
                    
                }catch( Exception e ){
                    throw e;
                }

                break;
            
            case 5:

                try{

                    nodeObject = _in.readObject();

                    try {
                        treeNode = (MBeanTreeNode) nodeObject;
                    } catch (java.lang.ClassCastException e ) {
                        treeNode = (MBeanTreeNode)broker.narrow( nodeObject , MBeanTreeNode.class );
                    }

                    // The listener marks the session as changed and passes the node to the tree
                    // generator.
                    _impl.addedMBeanTreeNode( treeNode );
                    
                    call.getOutputStream();
                    
                }catch( Exception e ){
                    throw e;
                }

                break;
            
            case 6:

                try{

                    clusterID = _in.readInt();
                    
                    serviceNameObject = _in.readObject();

                    try {
                        serviceName = (String) serviceNameObject;
                    } catch (java.lang.ClassCastException e ) {
                        serviceName = (String)broker.narrow( serviceNameObject , String.class );
                    }

                    // serviceStarted has an empty body, so the arguments are read and dropped.
                    _impl.serviceStarted( clusterID , serviceName );
                    
                    call.getOutputStream();
                    
                }catch( Exception e ){
                    throw e;
                }

                break;
            
            case 7:

                try{

                    clusterID = _in.readInt();
                    
                    serviceNameObject = _in.readObject();

                    try {
                        serviceName = (String) serviceNameObject;
                    } catch (java.lang.ClassCastException e ) {
                        serviceName = (String)broker.narrow( serviceNameObject , String.class );
                    }

                    // The startup mode is read as one raw byte after the name, so the caller must
                    // send it as a single byte in that position.
                    newValue = _in.readByte();
                    
                    _impl.serviceStartupModeChanged( clusterID , serviceName , newValue );
                    
                    call.getOutputStream();
                    
                }catch( Exception e ){
                    throw e;
                }

                break;
            
            case 8:

                try{

                    clusterID = _in.readInt();
                    
                    serviceNameObject = _in.readObject();

                    try {
                        serviceName = (String) serviceNameObject;
                    } catch (java.lang.ClassCastException e ) {
                        serviceName = (String)broker.narrow( serviceNameObject , String.class );
                    }

                    newPropertiesObject = _in.readObject();

                    try {
                        newProperties = (Properties) newPropertiesObject;
                    } catch (java.lang.ClassCastException e ) {
                        newProperties = (Properties)broker.narrow( newPropertiesObject , Properties.class );
                    }

                    // Routed to the local custom properties callback, which ignores it.
                    _impl.localCustomServicePropertiesChanged( clusterID , serviceName , newProperties );
                    
                    call.getOutputStream();
                    
                }catch( Exception e ){
                    throw e;
                }

                break;
            
            case 9:

                try{

                    clusterID = _in.readInt();
                    
                    serviceNameObject = _in.readObject();

                    try {
                        serviceName = (String) serviceNameObject;
                    } catch (java.lang.ClassCastException e ) {
                        serviceName = (String)broker.narrow( serviceNameObject , String.class );
                    }

                    // serviceUnloaded only prints a trace line.
                    _impl.serviceUnloaded( clusterID , serviceName );
                    
                    call.getOutputStream();
                    
                }catch( Exception e ){
                    throw e;
                }

                break;
            
            case 10:

                try{

                    clusterID = _in.readInt();
                    
                    serviceNameObject = _in.readObject();

                    try {
                        serviceName = (String) serviceNameObject;
                    } catch (java.lang.ClassCastException e ) {
                        serviceName = (String)broker.narrow( serviceNameObject , String.class );
                    }

                    // In this listener, serviceStopped is the one service-level callback that
                    // reaches the tree generator.
                    _impl.serviceStopped( clusterID , serviceName );
                    
                    call.getOutputStream();
                    
                }catch( Exception e ){
                    throw e;
                }

                break;
            
            case 11:

                try{

                    clusterID = _in.readInt();
                    
                    serviceNameObject = _in.readObject();

                    try {
                        serviceName = (String) serviceNameObject;
                    } catch (java.lang.ClassCastException e ) {
                        serviceName = (String)broker.narrow( serviceNameObject , String.class );
                    }

                    // The deletion cases read a String array of property names where the change
                    // cases read a Properties object.
                    propertiesToDeleteObject = _in.readObject();

                    try {
                        propertiesToDelete = (String[]) propertiesToDeleteObject;
                    } catch (java.lang.ClassCastException e ) {
                        // The narrow target is the String array class, matching the declared
                        // parameter type.
                        propertiesToDelete = (String[])broker.narrow( propertiesToDeleteObject , String [].class );
                    }

                    _impl.localCustomServicePropertiesDeleted( clusterID , serviceName , propertiesToDelete );
                    
                    call.getOutputStream();
                    
                }catch( Exception e ){
                    throw e;
                }

                break;
            
            case 12:

                try{

                    clusterID = _in.readInt();
                    
                    serviceNameObject = _in.readObject();

                    try {
                        serviceName = (String) serviceNameObject;
                    } catch (java.lang.ClassCastException e ) {
                        serviceName = (String)broker.narrow( serviceNameObject , String.class );
                    }

                    propertiesToDeleteObject = _in.readObject();

                    try {
                        propertiesToDelete = (String[]) propertiesToDeleteObject;
                    } catch (java.lang.ClassCastException e ) {
                        propertiesToDelete = (String[])broker.narrow( propertiesToDeleteObject , String [].class );
                    }

                    // This is the last table entry. A new operation would need an entry appended
                    // to the operations array and a matching case 13 here, so existing numbers
                    // stay unchanged.
                    _impl.globalCustomServicePropertiesDeleted( clusterID , serviceName , propertiesToDelete );
                    
                    call.getOutputStream();
                    
                }catch( Exception e ){
                    throw e;
                }

                break;
            
        }

    }
}
