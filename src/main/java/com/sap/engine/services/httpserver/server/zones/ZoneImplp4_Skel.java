/*
 * Receives remote calls on the Zone interface and runs them on a ZoneImpl. A caller passes a
 * method number to dispatch, which reads that method's arguments from the call's input stream,
 * invokes the matching ZoneImpl method, and for methods with a result writes it to the output
 * stream and flushes. The number is an index into the operations table, which getOperations
 * exposes, so both sides must use the same order. Class objects needed to narrow arguments are
 * looked up on first use by classForName and cached in static fields that all skeleton instances
 * share.
 */
package com.sap.engine.services.httpserver.server.zones;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * Skeleton dispatching remote calls to a ZoneImpl.
 */

public class ZoneImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

    /**
     * One broker per skeleton instance, used to narrow arguments that do not cast directly.
     */
    public P4ObjectBroker broker = P4ObjectBroker.init();

    /**
     * The shared static array is returned itself, not a copy, so its order is the numbering seen
     * by every caller of dispatch on any instance.
     */
    public Operation[] getOperations() {
        return operations;
    }

    /**
     * The method name is spelled this way in the Skeleton interface and must stay so to override
     * it.
     */
    public String[] getImplemntsObjects() {
        // Like getOperations, this hands out the static array directly.
        return _implements;
    }


    /**
     * Arguments are read in declared order before the call. Exceptions from the target are
     * rethrown as is. An unknown method number is silently ignored.
     */
    public void dispatch(Remote remote, Dispatch _ds, int method) throws Exception {
        // The cast runs before the switch, so a delegate that is not a ZoneImpl fails with
        // ClassCastException for every method number, unknown ones included.
        ZoneImpl castedObj = (ZoneImpl)delegate();

        // Fetched once for all cases; the methods without arguments (2, 4, 9, 12, 14, 15, 17, 19)
        // read nothing from it.
        P4ObjectInput in = _ds.getInputStream();
        // Each case number equals an index in operations; for example 5 is "addInstance(int)", so
        // case 5 reads one int and calls addInstance with it.
        switch (method) {
            case 0:
                try {
                    // Primitive int arguments are read with readInt and need no cast or narrowing,
                    // unlike the object arguments in other cases.
                    int serverId = in.readInt();
                    castedObj.addServer(serverId); 
                        
                    // The output stream is taken even for void calls, presumably to produce an
                    // empty reply; nothing is written to it.
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    // Rethrowing unchanged lets a ConfigurationException from ZoneImpl reach the
                    // caller of dispatch with its original type.
                    throw exc;
                }
            // Each break matters: without it control would fall into case 1 and read a further
            // object from the stream that this call never sent.
            break;

            case 1:
                try {
                    Object _stub = in.readObject();

                    String[] aliases;
                    try{
                        // A direct cast is tried first; when the received object is of another
                        // representation, the broker narrows it to the target class.
                        aliases = (String[])_stub;
                    } catch (ClassCastException cce){
                        // The ternary looks up the class once and stores it in stringArrayClass;
                        // later calls reuse it. Two threads racing here both store the same Class
                        // object.
                        aliases = (String[])broker.narrow(_stub, stringArrayClass == null ? 
                             (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
                    }

                    // A null array reaches addAliases as is; it then adds nothing but still writes
                    // the alias list and notifies listeners.
                    castedObj.addAliases(aliases); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 2:
                try {
                    // Clears both plain and exact aliases in ZoneImpl, not just the plain list.
                    castedObj.clearAllAliases(); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 3:
                try {
                    Object _stub = in.readObject();

                    String alias;
                    try{
                        alias = (String)_stub;
                    } catch (ClassCastException cce){
                        // Same narrowing pattern, cached in stringClass, which cases 6, 7 and 16
                        // share.
                        alias = (String)broker.narrow(_stub, stringClass == null ? 
                             (stringClass = classForName("java.lang.String")) : stringClass);
                    }

                    castedObj.addAlias(alias); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 4:
                try {

                    // getAliases builds a fresh String[] inside ZoneImpl's lock, so the reply is a
                    // snapshot of the list at call time.
                    String[] _result = castedObj.getAliases();

                    P4ObjectOutput _out =_ds.getOutputStream();
                    // Only the cases that return a value write to the stream; flush pushes the
                    // result out before dispatch returns.
                    _out.writeObject(_result);
                    _out.flush();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 5:
                try {
                    int instanceId = in.readInt();
                    // The id stored can differ from the one sent, because addInstance may replace
                    // it with a dispatcher's group id.
                    castedObj.addInstance(instanceId); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 6:
                try {
                    Object _stub = in.readObject();

                    String exactAlias;
                    try{
                        exactAlias = (String)_stub;
                    } catch (ClassCastException cce){
                        exactAlias = (String)broker.narrow(_stub, stringClass == null ? 
                             (stringClass = classForName("java.lang.String")) : stringClass);
                    }

                    // Index 6 is removeExactAlias; adding an exact alias is index 16.
                    castedObj.removeExactAlias(exactAlias); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 7:
                try {
                    Object _stub = in.readObject();

                    String alias;
                    try{
                        alias = (String)_stub;
                    } catch (ClassCastException cce){
                        alias = (String)broker.narrow(_stub, stringClass == null ? 
                             (stringClass = classForName("java.lang.String")) : stringClass);
                    }

                    // removeAlias writes and notifies even when the alias was not present.
                    castedObj.removeAlias(alias); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 8:
                try {
                    int serverId = in.readInt();
                    // The value is passed on as an instance id despite the local name, matching
                    // the removeInstance(int) entry at index 8.
                    castedObj.removeInstance(serverId); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 9:
                try {
                    // On a failed write ZoneImpl leaves the instance set empty and does not
                    // restore it.
                    castedObj.clearAllInstances(); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 10:
                try {
                    Object _stub = in.readObject();

                    int [] instanceIds;
                    try{
                        instanceIds = (int[])_stub;
                    } catch (ClassCastException cce){
                        // "[I" is the JVM binary name of int[], cached in intArrayClass and shared
                        // with case 18.
                        instanceIds = (int[])broker.narrow(_stub, intArrayClass == null ? 
                             (intArrayClass = classForName("[I")) : intArrayClass);
                    }

                    // Instances are added one at a time; if one write fails the loop stops and
                    // earlier ids stay stored.
                    castedObj.addInstances(instanceIds); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 11:
                try {
                    Object _stub = in.readObject();

                    String[] exactAliases;
                    try{
                        exactAliases = (String[])_stub;
                    } catch (ClassCastException cce){
                        exactAliases = (String[])broker.narrow(_stub, stringArrayClass == null ? 
                             (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
                    }

                    castedObj.addExactAliases(exactAliases); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 12:
                try {

                    String _result = castedObj.getZoneName();

                    P4ObjectOutput _out =_ds.getOutputStream();
                    _out.writeObject(_result);
                    _out.flush();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 13:
                try {
                    int serverId = in.readInt();
                    // removeServer turns the server id into its group id first, so removing one
                    // server removes the whole group entry.
                    castedObj.removeServer(serverId); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 14:
                try {
                    // clearAllServers only calls clearAllInstances, so cases 14 and 9 have the
                    // same effect.
                    castedObj.clearAllServers(); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 15:
                try {

                    // Returns server ids expanded from the stored group ids, so the result can
                    // differ from case 17, which returns the stored ids.
                    int[] _result = castedObj.getServers();

                    P4ObjectOutput _out =_ds.getOutputStream();
                    _out.writeObject(_result);
                    _out.flush();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 16:
                try {
                    Object _stub = in.readObject();

                    String alias;
                    try{
                        alias = (String)_stub;
                    } catch (ClassCastException cce){
                        alias = (String)broker.narrow(_stub, stringClass == null ? 
                             (stringClass = classForName("java.lang.String")) : stringClass);
                    }

                    // Despite the local name, the value goes to addExactAlias, the entry at index
                    // 16.
                    castedObj.addExactAlias(alias); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 17:
                try {

                    // The raw stored ids, after any group mapping done when they were added.
                    int[] _result = castedObj.getInstances();

                    P4ObjectOutput _out =_ds.getOutputStream();
                    _out.writeObject(_result);
                    _out.flush();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 18:
                try {
                    Object _stub = in.readObject();

                    int [] serverIds;
                    try{
                        serverIds = (int[])_stub;
                    } catch (ClassCastException cce){
                        serverIds = (int[])broker.narrow(_stub, intArrayClass == null ? 
                             (intArrayClass = classForName("[I")) : intArrayClass);
                    }

                    // addServers maps each server to its group id; servers of one group therefore
                    // add a single entry.
                    castedObj.addServers(serverIds); 
                        
                    P4ObjectOutput _out =_ds.getOutputStream();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            case 19:
                try {

                    // Same snapshot behaviour as case 4, but for the exact-alias list.
                    String[] _result = castedObj.getExactAliases();

                    P4ObjectOutput _out =_ds.getOutputStream();
                    _out.writeObject(_result);
                    _out.flush();
                }
                catch (Exception exc) {
                    throw exc;
                }
            break;

            default:
                // No output stream is taken here, so an unknown number gets no reply data.
                break;
        }
    }

    /**
     * Turns a missing class into an Error. These names are core JVM types, so the lookup is not
     * expected to fail.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // Only the message of the ClassNotFoundException is kept; the exception itself is not
            // attached as a cause.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    
    /**
     * All three start as null and are set on the first narrowing for their type; being static, one
     * lookup serves every skeleton instance.
     */
    static Class stringArrayClass, stringClass, intArrayClass;
    
    /**
     * The order defines the wire method numbers used by dispatch. Index 0 is addServer(int) and
     * index 19 is getExactAliases().
     */
    private static final Operation [] operations = {
	new Operation("addServer(int)"),
	new Operation("addAliases(java.lang.String[])"),
	new Operation("clearAllAliases()"),
	new Operation("addAlias(java.lang.String)"),
	new Operation("getAliases()"),
	new Operation("addInstance(int)"),
	new Operation("removeExactAlias(java.lang.String)"),
	new Operation("removeAlias(java.lang.String)"),
	new Operation("removeInstance(int)"),
	new Operation("clearAllInstances()"),
	new Operation("addInstances(int[])"),
	new Operation("addExactAliases(java.lang.String[])"),
	new Operation("getZoneName()"),
	new Operation("removeServer(int)"),
	new Operation("clearAllServers()"),
	new Operation("getServers()"),
	new Operation("addExactAlias(java.lang.String)"),
	new Operation("getInstances()"),
	new Operation("addServers(int[])"),
	new Operation("getExactAliases()")
    };

    /**
     * Remote interfaces this skeleton serves.
     */
    private static final String [] _implements = {
	"com.sap.engine.services.httpserver.Zone"
    };

}
