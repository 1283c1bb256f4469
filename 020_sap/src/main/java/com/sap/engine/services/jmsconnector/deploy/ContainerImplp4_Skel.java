/*
 * Receives remote P4 calls for the JmsManager interface and forwards each one to a ContainerImpl
 * delegate. dispatch selects the operation by its number, reads the arguments in order from the
 * call's input stream, casts or narrows each one, then invokes the delegate. Results from the
 * three getter operations are written to the output stream and flushed, while void operations only
 * fetch that stream. Class objects used for narrowing are cached in static fields and resolved
 * lazily through classForName. The position of each entry in operations must equal the case number
 * that handles it in dispatch.
 */
package com.sap.engine.services.jmsconnector.deploy;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.ArrayList;
import java.util.Hashtable;

public class ContainerImplp4_Skel extends P4RemoteObject implements Skeleton, Remote{
  
  /**
   * Broker used only by the narrowing fallback in dispatch, when a deserialized argument is not
   * already of the expected type.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();
	
	/**
	 * Each entry's index is its operation number: case n in dispatch handles operations[n]. For
	 * example, index 8 is deployJmsLibrary, and case 8 reads a String and then a SerializableFile
	 * array. Inserting or reordering an entry shifts every number after it, so dispatch has to
	 * change with it.
	 */
	private static final Operation operations [] = {
		new Operation("getAllApplications()"),
		new Operation("removeComponent(com.sap.engine.services.jmsconnector.deploy.ApplicationInfo,java.lang.Object)"),
		new Operation("deployJmsResource(com.sap.engine.lib.io.SerializableFile)"),
		new Operation("getServerLibraries()"),
		new Operation("defineJmsLibrary(java.lang.String)"),
		new Operation("addComponent(com.sap.engine.services.jmsconnector.deploy.ApplicationInfo,java.lang.Object)"),
		new Operation("updateComponent(com.sap.engine.services.jmsconnector.deploy.ApplicationInfo,java.lang.Object)"),
		new Operation("getAllJmsLibraries()"),
		new Operation("deployJmsLibrary(java.lang.String,com.sap.engine.lib.io.SerializableFile[])"),
		new Operation("undefineJmsLibrary(java.lang.String)"),
		new Operation("undeployJmsLibrary(java.lang.String)"),
		new Operation("stopApplication(java.lang.String,boolean)"),
		new Operation("undeployJmsResource(java.lang.String)"),
		new Operation("createAndDeployDestination(java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String)"),
		new Operation("deployComponent(java.lang.String,java.lang.Object)"),
		new Operation("startApplication(java.lang.String,boolean)"),
		new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)")
	};

	/**
	 * Holds the single remote interface name that getImplemntsObjects reports for this skeleton.
	 */
	private static final String _implements [] ={
			"com.sap.engine.services.jmsconnector.deploy.JmsManager"
	};

	/**
	 * Returns the shared static array itself, so every instance hands out the same object.
	 */
	public Operation[] getOperations() {
		return operations;
	}
	
	/**
	 * Returns _implements directly; the method name is spelled as it stands.
	 */
	public String[] getImplemntsObjects(){
		return _implements;
	}
	
	/**
	 * Each Class cache starts null and is filled the first time a narrow fallback needs that type,
	 * through the conditional expression in dispatch. Later fallbacks reuse the stored value
	 * instead of resolving the class again.
	 */
	static Class applicationInfoClass;
	static Class objectClass;
	static Class serializableFileClass;
	/**
	 * Shared by every String parameter: cases 4, 8, 9, 10, 11, 12, 14 and 15, plus all five
	 * arguments of case 13.
	 */
	static Class stringClass$;
	/**
	 * Resolved from the JVM binary name of the array type, which is the form Class.forName expects
	 * for arrays.
	 */
	static Class serializableFileArrayClass;
	static Class managementListenerClass;

	/**
	 * The input stream is taken once before the switch, even for operations that read no
	 * arguments. An opnum outside 0 to 16 matches no case, so the method returns without reading,
	 * invoking or writing anything.
	 */
	public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception{
		// The delegate must be a ContainerImpl; otherwise this cast throws ClassCastException
		// before any argument is read.
		ContainerImpl impl = (ContainerImpl) delegate();
		P4ObjectInput ois = call.getInputStream();
		switch (opnum) {
			//getAllApplications()
			case 0: {
				try {
					// Operation 0 takes no arguments and its ArrayList result is sent back as a
					// single object.
					ArrayList result0 = impl.getAllApplications();
					P4ObjectOutput output =call.getOutputStream();					
					output.writeObject(result0);
					// The flush pushes the written result out to the caller; the other
					// result-returning cases, 3 and 7, do the same.
					output.flush();
				} 				
				catch (Exception e) {
					// The exception is rethrown unchanged, as in every case, so failures in
					// reading, narrowing or the delegate call all propagate out of dispatch.
					throw e;
				}
				break;
			}
			//removeComponent(com.sap.engine.services.jmsconnector.deploy.ApplicationInfo,java.lang.Object)
			case 1: {
				try {
					// The stream is sequential, so arguments must be read in declared parameter
					// order: here the ApplicationInfo first, then the Object.
					Object appObject0 = ois.readObject();
					ApplicationInfo arg0;
				  try{
				  	// A plain cast is tried first. The broker's narrow runs only when the
				  	// deserialized object is not already an ApplicationInfo.
				  	arg0 = (ApplicationInfo) appObject0;
				  } catch (ClassCastException ccEx){
				  	arg0 = (ApplicationInfo) broker.narrow(appObject0,applicationInfoClass == null ? 
					    applicationInfoClass = classForName("com.sap.engine.services.jmsconnector.deploy.ApplicationInfo") : applicationInfoClass);
				  }
				  
				  Object appObject1 = ois.readObject();
				  Object arg1;
				  try{
				  	arg1 = appObject1;
				  } catch (ClassCastException ccEx){
				  	arg1 = broker.narrow(appObject1,objectClass == null ? 
					    objectClass = classForName("java.lang.Object") : objectClass);
				  }
					// The delegate receives the arguments in the same order they were read.
					impl.removeComponent(arg0,arg1);
					// For void operations the output stream is obtained, but nothing is written to
					// it or flushed.
					call.getOutputStream();					
				} 
					
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//deployJmsResource(com.sap.engine.lib.io.SerializableFile)
			case 2: {
				try {
					Object appObject0 = ois.readObject();
					SerializableFile arg0;
					try{
						// The same cast-then-narrow pattern is applied to the file argument, using
						// the SerializableFile cache.
						arg0 = (SerializableFile) appObject0;
					} catch (ClassCastException ccEx){
					  arg0 = (SerializableFile) broker.narrow(appObject0,serializableFileClass == null ? 
						    serializableFileClass = classForName("com.sap.engine.lib.io.SerializableFile") : serializableFileClass);
					}
					
					impl.deployJmsResource(arg0);
					call.getOutputStream();					
				} 					
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//getServerLibraries()
			case 3: {
				try {
					// Operation 3 returns a Hashtable, which is written and flushed the same way
					// as the list results.
					Hashtable result0 = impl.getServerLibraries();
					P4ObjectOutput output =call.getOutputStream();					
					output.writeObject(result0);
					output.flush();
				} 				
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//defineJmsLibrary(java.lang.String)
			case 4: {
				try {
					Object appObject0 = ois.readObject();
					String arg0;
					try{
						arg0 = (String) appObject0;
					} catch (ClassCastException ccEx){
					  arg0 = (String) broker.narrow(appObject0,stringClass$ == null ? 
						    stringClass$ = classForName("java.lang.String") : stringClass$);
					}
					
					// Operations 4, 9, 10 and 12 each take one String, read through the same
					// cast-then-narrow path.
					impl.defineJmsLibrary(arg0);
					call.getOutputStream();					
				} 				
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//addComponent(com.sap.engine.services.jmsconnector.deploy.ApplicationInfo,java.lang.Object)
			case 5: {
				try {
					Object appObject0 = ois.readObject();
					ApplicationInfo arg0;
				  try{
				  	arg0 = (ApplicationInfo) appObject0;
				  } catch (ClassCastException ccEx){
				  	arg0 = (ApplicationInfo) broker.narrow(appObject0,applicationInfoClass == null ? 
					    applicationInfoClass = classForName("com.sap.engine.services.jmsconnector.deploy.ApplicationInfo") : applicationInfoClass);
				  }
					Object appObject1 =  ois.readObject();
				  Object arg1;
				  try{
				  	arg1 = appObject1;
				  }catch (ClassCastException ccEx){
				  	arg1 = broker.narrow(appObject1,objectClass == null ? 
					    objectClass = classForName("java.lang.Object") : objectClass);
				  } 
					impl.addComponent(arg0,arg1);
					call.getOutputStream();					
				}					
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//updateComponent(com.sap.engine.services.jmsconnector.deploy.ApplicationInfo,java.lang.Object)
			case 6: {
				try {
					Object appObject0 = ois.readObject();
					ApplicationInfo arg0;
					try{
						arg0 = (ApplicationInfo) appObject0;
					} catch (ClassCastException ccEx){
						arg0 = (ApplicationInfo) broker.narrow(appObject0,applicationInfoClass == null ? 
							  applicationInfoClass = classForName("com.sap.engine.services.jmsconnector.deploy.ApplicationInfo") : applicationInfoClass);
					}
				 
					Object appObject1 = ois.readObject();
					Object arg1;
				  try{
				  	arg1 = appObject1;
				  }catch (ClassCastException ccEx){
				  	arg1 = broker.narrow(appObject1,objectClass == null ? 
							objectClass = classForName("java.lang.Object") : objectClass);
				  } 
					impl.updateComponent(arg0,arg1);
					call.getOutputStream();					
				}					
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//getAllJmsLibraries()
			case 7: {
				try {
					// Operation 7 mirrors operation 0: no arguments, and an ArrayList is written
					// back.
					ArrayList result0 = impl.getAllJmsLibraries();
					P4ObjectOutput output =call.getOutputStream();					
					output.writeObject(result0);
					output.flush();
				} 					
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//deployJmsLibrary(java.lang.String,com.sap.engine.lib.io.SerializableFile[])
			case 8: {
				try {
					Object appObject0 = ois.readObject();
					String arg0;
					try{
						arg0 = (String) appObject0;
					} catch (ClassCastException ccEx){
					  arg0 = (String) broker.narrow(appObject0,stringClass$ == null ? 
						    stringClass$ = classForName("java.lang.String") : stringClass$);
					}
					// The second argument is read as one object holding the whole array, not
					// element by element.
					Object appObject1 = ois.readObject();
					SerializableFile[] arg1;
					try{
						// The cast to the array type succeeds only if the received object really
						// is a SerializableFile array. Otherwise the narrow fallback is tried with
						// the array class.
						arg1 = (SerializableFile[]) appObject1;
					} catch (ClassCastException ccEx){
					  arg1 = (SerializableFile[]) broker.narrow(appObject1,serializableFileArrayClass == null ? 
						    serializableFileArrayClass = classForName("[Lcom.sap.engine.lib.io.SerializableFile;") : serializableFileArrayClass);
					}
				  
					impl.deployJmsLibrary(arg0,arg1);
					call.getOutputStream();					
				} 					
				catch (Exception e) {
					throw e;
				}
				break;
			}
			
			//undefineJmsLibrary(java.lang.String)
			case 9: {
				try {
					Object appObject0 = ois.readObject();
					String arg0;
					try{
						arg0 = (String) appObject0;
					} catch (ClassCastException ccEx){
					  arg0 = (String) broker.narrow(appObject0,stringClass$ == null ? 
						    stringClass$ = classForName("java.lang.String") : stringClass$);
					}
					impl.undefineJmsLibrary(arg0);
					call.getOutputStream();					
				}					
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//undeployJmsLibrary(java.lang.String)
			case 10: {
				try {
					Object appObject0 = ois.readObject();
					String arg0;
					try{
						arg0 = (String) appObject0;
					} catch (ClassCastException ccEx){
					  arg0 = (String) broker.narrow(appObject0,stringClass$ == null ? 
						    stringClass$ = classForName("java.lang.String") : stringClass$);
					}
					impl.undeployJmsLibrary(arg0);
					call.getOutputStream();					
				}
					
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//stopApplication(java.lang.String,boolean)
			case 11: {
				try {
					Object appObject0 = ois.readObject();
					String arg0;
					try{
						arg0 = (String) appObject0;
					} catch (ClassCastException ccEx){
					  arg0 = (String) broker.narrow(appObject0,stringClass$ == null ? 
						    stringClass$ = classForName("java.lang.String") : stringClass$);
					}
					// The flag is read with readBoolean as a primitive, not through readObject, so
					// the sender must write it as a primitive boolean directly after the String.
					boolean result1 = ois.readBoolean();
					impl.stopApplication(arg0,result1);
					call.getOutputStream();					
				} 				
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//undeployJmsResource(java.lang.String)
			case 12: {
				try {
					Object appObject0 = ois.readObject();
					String arg0;
					try{
						arg0 = (String) appObject0;
					} catch (ClassCastException ccEx){
					  arg0 = (String) broker.narrow(appObject0,stringClass$ == null ? 
						    stringClass$ = classForName("java.lang.String") : stringClass$);
					}
					impl.undeployJmsResource(arg0);
					call.getOutputStream();					
				}					
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//createAndDeployDestination(java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String)
			case 13: {
				try {
					// All five String arguments are read strictly in order, each going through its
					// own cast and narrow attempt. The first fallback resolves stringClass$, and
					// the remaining ones reuse it.
					Object appObject0 = ois.readObject();
					String arg0;
					try{
						arg0 = (String) appObject0;
					} catch (ClassCastException ccEx){
					  arg0 = (String) broker.narrow(appObject0,stringClass$ == null ? 
						    stringClass$ = classForName("java.lang.String") : stringClass$);
					}
					Object appObject1 = ois.readObject();
					String arg1;
					try{
						arg1 = (String) appObject1;
					} catch (ClassCastException ccEx){
					  arg1 = (String) broker.narrow(appObject1,stringClass$ == null ? 
						    stringClass$ = classForName("java.lang.String") : stringClass$);
					}
					Object appObject2 = ois.readObject();
					String arg2;
					try{
						arg2 = (String) appObject2;
					} catch (ClassCastException ccEx){
					  arg2 = (String) broker.narrow(appObject2,stringClass$ == null ? 
						    stringClass$ = classForName("java.lang.String") : stringClass$);
					}
					Object appObject3 = ois.readObject();
					String arg3;
					try{
						arg3 = (String) appObject3;
					} catch (ClassCastException ccEx){
					  arg3 = (String) broker.narrow(appObject3,stringClass$ == null ? 
						    stringClass$ = classForName("java.lang.String") : stringClass$);
					}
					Object appObject4 = ois.readObject();
					String arg4;
					try{
						arg4 = (String) appObject4;
					} catch (ClassCastException ccEx){
					  arg4 = (String) broker.narrow(appObject4,stringClass$ == null ? 
						    stringClass$ = classForName("java.lang.String") : stringClass$);
					}
					// Argument order matters because all five parameters share one type, so no
					// check at this point catches swapped values.
					impl.createAndDeployDestination(arg0,arg1,arg2,arg3,arg4);
					call.getOutputStream();					
				} 				
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//deployComponent(java.lang.String,java.lang.Object)
			case 14: {
				try {
					// The name arrives first, then an arbitrary object that is passed on as
					// received.
					Object appObject0 = ois.readObject();
					String arg0;
					try{
						arg0 = (String) appObject0;
					} catch (ClassCastException ccEx){
					  arg0 = (String) broker.narrow(appObject0,stringClass$ == null ? 
						    stringClass$ = classForName("java.lang.String") : stringClass$);
					}
					Object appObject1 = ois.readObject();
					Object arg1;
				  try{
				  	arg1 = appObject1;
				  }catch (ClassCastException ccEx){
				  	arg1 = broker.narrow(appObject1,objectClass == null ? 
					    objectClass = classForName("java.lang.Object") : objectClass);
				  } 
					impl.deployComponent(arg0,arg1);
					call.getOutputStream();					
				}
				
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//startApplication(java.lang.String,boolean)
			case 15: {
				try {
					Object appObject0 = ois.readObject();
					String arg0;
					try{
						arg0 = (String) appObject0;
					} catch (ClassCastException ccEx){
					  arg0 = (String) broker.narrow(appObject0,stringClass$ == null ? 
						    stringClass$ = classForName("java.lang.String") : stringClass$);
					}
					// As in operation 11, the boolean follows the String as a primitive read; only
					// the delegate method invoked differs.
					boolean result1 = ois.readBoolean();
					impl.startApplication(arg0,result1);
					call.getOutputStream();					
				} 				
				catch (Exception e) {
					throw e;
				}
				break;
			}
			//registerManagementListener(com.sap.engine.frame.state.ManagementListener)
			case 16: {
				try {
					// The listener may arrive as something other than a ManagementListener
					// instance, in which case the broker's narrow is asked to convert it to that
					// interface.
					Object appObject0 = ois.readObject();
					ManagementListener arg0;
					try{
					  arg0 = (ManagementListener) appObject0;
					} catch (ClassCastException ccEx){
					  arg0 = (ManagementListener) broker.narrow(appObject0,managementListenerClass == null ? 
						    managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener") : managementListenerClass);
					}
					
					// The listener is handed to the delegate after reading, and the reply carries
					// no data.
					impl.registerManagementListener(arg0);
					call.getOutputStream();					
				} 					
				catch (Exception e) {
					throw e;
				}
				break;
			}
		}
	}
	
	/**
	 * A ClassNotFoundException is turned into a NoClassDefFoundError carrying the same message.
	 * Being an Error, it is not caught by the catch (Exception e) blocks in dispatch and
	 * propagates straight out.
	 */
	static Class classForName(String name){
		try {
			return Class.forName(name);
		}catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
