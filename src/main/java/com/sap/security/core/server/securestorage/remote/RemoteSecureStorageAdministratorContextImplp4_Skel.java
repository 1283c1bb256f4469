/*
 * Unmarshals remote P4 calls on the secure-storage administrator object and forwards each one to
 * the local delegate. The position of an entry in the operations table is the operation number
 * that dispatch switches on, so the table and the switch cases must stay aligned. For each call,
 * dispatch reads the arguments from the call's input stream in parameter order and invokes the
 * matching method on the delegate. For non-void results, it then writes the value to the call's
 * output stream and flushes it. String arguments that fail a direct cast are narrowed through the
 * broker, with the String class looked up once and cached in a static field.
 */
package com.sap.security.core.server.securestorage.remote;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Vector;

/**
 * Extends P4RemoteObject so that dispatch can fetch the delegate it forwards to, and implements
 * Skeleton, which exposes the operation table, the interface names and the dispatch entry point.
 */
public class RemoteSecureStorageAdministratorContextImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

	/**
	 * Broker obtained when each skeleton instance is created; dispatch uses it only to narrow a
	 * deserialized argument that is not a String instance.
	 */
	public  P4ObjectBroker broker = P4ObjectBroker.init();

    /**
     * The index in this array is the operation number passed to dispatch: entry 0,
     * getNumberOfWebAppKeys(), is handled by case 0, entry 4,
     * getLatestKeyID(int,java.lang.String), by case 4, and so on up to entry 24. Inserting,
     * removing or reordering an entry without renumbering the switch cases sends calls to the
     * wrong method. Each string gives the method name and its parameter types in declaration
     * order, which is also the order in which dispatch reads them from the stream.
     */
    private static final Operation[] operations = { 
        new Operation("getNumberOfWebAppKeys()"),
        new Operation("getNumberOfServiceKeys()"),
        new Operation("isCryptoLibDepolyed()"),
        new Operation("reEncryptAllCentralStoredObjects()"),
        new Operation("getLatestKeyID(int,java.lang.String)"),
        new Operation("getSecretKeyIDs(java.lang.String,int)"),
        new Operation("getNumberOfWebAppClients()"),
        new Operation("getNumberOfEncodedObjects()"),
        new Operation("isClientSecure(int,java.lang.String)"),
        new Operation("getNumberOfKeys()"),
        new Operation("checkRootConfiguration(java.lang.String,boolean)"),
        new Operation("getEncryptionRate()"),
        new Operation("isSecure(int,java.lang.String,java.lang.String)"),
        new Operation("checkConfiguration(java.lang.String,boolean)"),
        new Operation("getNumberOfAllClientObjects()"),
        new Operation("deleteObject(int,java.lang.String,java.lang.String)"),
        new Operation("getClientIDs(int)"),
        new Operation("getNumberOfServiceClientObjects()"),
        new Operation("getObjectIDs(int,java.lang.String)"),
        new Operation("generateSecretKeyID(int,java.lang.String)"),
        new Operation("getNumberOfWebAppClientObjects()"),
        new Operation("getNumberOfAllClients()"),
        new Operation("getNumberOfEncryptedObjects()"),
        new Operation("getNumberOfServiceClients()"),
        new Operation("reEncryptCentralStoredObject(int,java.lang.String)")
    };

	/**
	 * Fully qualified name of the single remote interface whose methods the operations table
	 * lists.
	 */
	private static final String[] _implements = { 
		"com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface"
	};

	/**
	 * Returns an array of all public methods of the (remote) object.
	 * 
	 * @return an array of all public methods of the (remote) object.
	 */
	public Operation[] getOperations() {
		// Returns the static table itself rather than a copy, so every skeleton instance hands out
		// the same array.
		return operations;
	}

	/**
	 * Returns an array of all implemented interfaces by the object.
	 * 
	 * @return an array of all implemented interfaces by the object.
	 */
	public String[] getImplemntsObjects() {
		// Likewise returns the shared static array holding the one interface name.
		return _implements;
	}
 	/**
     * Dispatches the remote call to the delegate of this skeleton.
     * Unknown operation numbers are ignored.
     * 
     * @param obj the remote object
     * @param call the remote call which contains parameters and input streams of the call
     * @param opnum the number of the remote method.
     * @throws java.lang.Exception if an exception is thrown while the dispatching of the call
     */
	public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
	// The delegate is cast to the concrete implementation class; if it is of another type, a
	// ClassCastException is thrown before anything is read from the call.
	RemoteSecureStorageAdministratorContextImpl remoteobject =
               (RemoteSecureStorageAdministratorContextImpl) ((P4RemoteObject) this).delegate();

		// One input stream serves the whole call; each case must read exactly the arguments its
		// operation takes, in signature order, or the later reads get the wrong values.
		P4ObjectInput in = call.getInputStream();

        // Operation numbers 0 to 24 select a method according to the operations table; any other
        // number falls through to the default branch.
        switch (opnum) {
        case 0:
                try {
                
                
                    // No-argument operations read nothing from the input stream and go straight to
                    // the delegate.
                    int _result = remoteobject.getNumberOfWebAppKeys();

                    // The output stream is fetched only after the delegate returns, so an
                    // exception from the delegate leaves the reply unwritten.
                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeInt(_result);
		    
                    // Flushing pushes the buffered int result out before dispatch returns; without
                    // it, the value could remain in the stream's buffer.
                    out.flush();
                } catch (Exception e) {
                    // The same exception is rethrown unchanged, so the delegate's checked
                    // exceptions, such as StorageLocationOpenException, leave dispatch as they
                    // are, under its throws Exception clause.
                    throw e;
                }
                
                break;
        
        case 1:
                try {
                
                
                    int _result = remoteobject.getNumberOfServiceKeys();

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeInt(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 2:
                try {
                
                
                    // Boolean results are written as a primitive with writeBoolean rather than as
                    // an object.
                    boolean _result = remoteobject.isCryptoLibDepolyed();

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeBoolean(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 3:
                try {
                
                
                    // Void operations fetch the output stream but write and flush nothing to it.
                    remoteobject.reEncryptAllCentralStoredObjects();

                    P4ObjectOutput out = call.getOutputStream();

                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 4:
                try {
                
                    // Arguments are read in the order of getLatestKeyID(int,String): the int store
                    // location first, then the client ID as an object.
                    int storeLocation = in.readInt();

                    Object clientIDObject = in.readObject();
                    String clientID;

					try {
	                    // A direct cast succeeds for a String and also for null, so a null client
	                    // ID reaches the delegate unchanged.
	                    clientID = (String) clientIDObject;
                    } catch (java.lang.ClassCastException e) {
                       // When the deserialized value is not a String, the broker narrows it to
                       // String instead. The String class is looked up on first use and kept in
                       // stringClass for all later calls. If narrow returns something that is
                       // still not a String, this cast throws ClassCastException, which the outer
                       // catch rethrows.
                       clientID = (String) broker.
							narrow(clientIDObject, 
								   (stringClass == null ? 
									(stringClass = classForName("java.lang.String")) : 
									stringClass));
                    }
                
                
                    String _result = remoteobject.getLatestKeyID(storeLocation,clientID);

                    P4ObjectOutput out = call.getOutputStream();
					
					// Object results such as this String key ID are written with writeObject and
					// then flushed.
					out.writeObject(_result);		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 5:
                try {
                
                    // This operation takes its parameters in the reverse order,
                    // getSecretKeyIDs(String,int), so the client ID is read before the store
                    // location; swapping these two reads would misinterpret the stream.
                    Object clientIDObject = in.readObject();
                    String clientID;

					try {
	                    clientID = (String) clientIDObject;
                    } catch (java.lang.ClassCastException e) {
                       clientID = (String) broker.
							narrow(clientIDObject, 
								   (stringClass == null ? 
									(stringClass = classForName("java.lang.String")) : 
									stringClass));
                    }
                
                
                    int storeLocation = in.readInt();

                
                    // The whole Vector of key IDs is sent back as one serialized object.
                    java.util.Vector _result = remoteobject.getSecretKeyIDs(clientID,storeLocation);

                    P4ObjectOutput out = call.getOutputStream();
					
					out.writeObject(_result);		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 6:
                try {
                
                
                    int _result = remoteobject.getNumberOfWebAppClients();

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeInt(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 7:
                try {
                
                
                    int _result = remoteobject.getNumberOfEncodedObjects();

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeInt(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 8:
                try {
                
                    // isClientSecure(int,String) is read as store location first, then client ID,
                    // the same order as case 4.
                    int storeLocation = in.readInt();

                
                    Object clientIDObject = in.readObject();
                    String clientID;

					try {
	                    clientID = (String) clientIDObject;
                    } catch (java.lang.ClassCastException e) {
                       clientID = (String) broker.
							narrow(clientIDObject, 
								   (stringClass == null ? 
									(stringClass = classForName("java.lang.String")) : 
									stringClass));
                    }
                
                
                    boolean _result = remoteobject.isClientSecure(storeLocation,clientID);

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeBoolean(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 9:
                try {
                
                
                    int _result = remoteobject.getNumberOfKeys();

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeInt(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 10:
                try {
                
                    // checkRootConfiguration(String,boolean) is read as the root name first,
                    // followed by a primitive boolean.
                    Object rootNameObject = in.readObject();
                    String rootName;

					try {
	                    rootName = (String) rootNameObject;
                    } catch (java.lang.ClassCastException e) {
                       rootName = (String) broker.
							narrow(rootNameObject, 
								   (stringClass == null ? 
									(stringClass = classForName("java.lang.String")) : 
									stringClass));
                    }
                
                
                    boolean security = in.readBoolean();

                
                    // The call is void; a CreateConfigurationsException from the delegate is
                    // rethrown by the catch below.
                    remoteobject.checkRootConfiguration(rootName,security);

                    P4ObjectOutput out = call.getOutputStream();

                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 11:
                try {
                
                
                    int _result = remoteobject.getEncryptionRate();

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeInt(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 12:
                try {
                
                    // isSecure takes three arguments, read as an int, then the client ID, then the
                    // object ID, with each string narrowed independently.
                    int storeLocation = in.readInt();

                
                    Object clientIDObject = in.readObject();
                    String clientID;

					try {
	                    clientID = (String) clientIDObject;
                    } catch (java.lang.ClassCastException e) {
                       clientID = (String) broker.
							narrow(clientIDObject, 
								   (stringClass == null ? 
									(stringClass = classForName("java.lang.String")) : 
									stringClass));
                    }
                
                
                    // The object ID goes through the same cast-or-narrow step as the client ID and
                    // shares the cached String class.
                    Object objectIDObject = in.readObject();
                    String objectID;

					try {
	                    objectID = (String) objectIDObject;
                    } catch (java.lang.ClassCastException e) {
                       objectID = (String) broker.
							narrow(objectIDObject, 
								   (stringClass == null ? 
									(stringClass = classForName("java.lang.String")) : 
									stringClass));
                    }
                
                
                    boolean _result = remoteobject.isSecure(storeLocation,clientID,objectID);

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeBoolean(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 13:
                try {
                
                    Object rootNameObject = in.readObject();
                    String rootName;

					try {
	                    rootName = (String) rootNameObject;
                    } catch (java.lang.ClassCastException e) {
                       rootName = (String) broker.
							narrow(rootNameObject, 
								   (stringClass == null ? 
									(stringClass = classForName("java.lang.String")) : 
									stringClass));
                    }
                
                
                    // The second argument of checkConfiguration is a primitive boolean, read after
                    // the root name.
                    boolean controlPanelLoad = in.readBoolean();

                
                    remoteobject.checkConfiguration(rootName,controlPanelLoad);

                    P4ObjectOutput out = call.getOutputStream();

                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 14:
                try {
                
                
                    int _result = remoteobject.getNumberOfAllClientObjects();

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeInt(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 15:
                try {
                
                    // deleteObject(int,String,String) reads the same three arguments in the same
                    // order as case 12.
                    int storeLocation = in.readInt();

                
                    Object clientIDObject = in.readObject();
                    String clientID;

					try {
	                    clientID = (String) clientIDObject;
                    } catch (java.lang.ClassCastException e) {
                       clientID = (String) broker.
							narrow(clientIDObject, 
								   (stringClass == null ? 
									(stringClass = classForName("java.lang.String")) : 
									stringClass));
                    }
                
                
                    Object objectIDObject = in.readObject();
                    String objectID;

					try {
	                    objectID = (String) objectIDObject;
                    } catch (java.lang.ClassCastException e) {
                       objectID = (String) broker.
							narrow(objectIDObject, 
								   (stringClass == null ? 
									(stringClass = classForName("java.lang.String")) : 
									stringClass));
                    }
                
                
                    remoteobject.deleteObject(storeLocation,clientID,objectID);

                    P4ObjectOutput out = call.getOutputStream();

                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 16:
                try {
                
                    // getClientIDs takes only the store location, so a single int is read.
                    int storeLocation = in.readInt();

                
                    java.util.Vector _result = remoteobject.getClientIDs(storeLocation);

                    P4ObjectOutput out = call.getOutputStream();
					
					out.writeObject(_result);		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 17:
                try {
                
                
                    int _result = remoteobject.getNumberOfServiceClientObjects();

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeInt(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 18:
                try {
                
                    // getObjectIDs(int,String) is read as the int store location, then the client
                    // ID.
                    int storeLocation = in.readInt();

                
                    Object clientIDObject = in.readObject();
                    String clientID;

					try {
	                    clientID = (String) clientIDObject;
                    } catch (java.lang.ClassCastException e) {
                       clientID = (String) broker.
							narrow(clientIDObject, 
								   (stringClass == null ? 
									(stringClass = classForName("java.lang.String")) : 
									stringClass));
                    }
                
                
                    Vector _result = remoteobject.getObjectIDs(storeLocation,clientID);

                    P4ObjectOutput out = call.getOutputStream();
					
					out.writeObject(_result);		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 19:
                try {
                
                    int storeLocation = in.readInt();

                
                    Object clientIDObject = in.readObject();
                    String clientID;

					try {
	                    clientID = (String) clientIDObject;
                    } catch (java.lang.ClassCastException e) {
                       clientID = (String) broker.
							narrow(clientIDObject, 
								   (stringClass == null ? 
									(stringClass = classForName("java.lang.String")) : 
									stringClass));
                    }
                
                
                    // The call is void, so nothing is written back to the caller.
                    remoteobject.generateSecretKeyID(storeLocation,clientID);

                    P4ObjectOutput out = call.getOutputStream();

                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 20:
                try {
                
                
                    int _result = remoteobject.getNumberOfWebAppClientObjects();

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeInt(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 21:
                try {
                
                
                    int _result = remoteobject.getNumberOfAllClients();

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeInt(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 22:
                try {
                
                
                    int _result = remoteobject.getNumberOfEncryptedObjects();

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeInt(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 23:
                try {
                
                
                    int _result = remoteobject.getNumberOfServiceClients();

                    P4ObjectOutput out = call.getOutputStream();
					
                    out.writeInt(_result);
		    
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                
                break;
        
        case 24:
                try {
                
                    int storeLocation = in.readInt();

                
                    Object clientIDObject = in.readObject();
                    String clientID;

					try {
	                    clientID = (String) clientIDObject;
                    } catch (java.lang.ClassCastException e) {
                       clientID = (String) broker.
							narrow(clientIDObject, 
								   (stringClass == null ? 
									(stringClass = classForName("java.lang.String")) : 
									stringClass));
                    }
                
                
                    // reEncryptCentralStoredObject(int,String) is read as an int, then a string;
                    // like case 3, it writes no reply data.
                    remoteobject.reEncryptCentralStoredObject(storeLocation,clientID);

                    P4ObjectOutput out = call.getOutputStream();

                } catch (Exception e) {
                    throw e;
                }
                
                break;
            // An unknown operation number reads no arguments, calls nothing and writes no reply;
            // dispatch simply returns.
            default:
					break;
        }
	}
	/**
	 * Lazily filled cache of the String class, shared by all instances. It is not synchronized, so
	 * concurrent first uses may each call classForName and assign the same Class.
	 */
	static Class stringClass;
	/**
	 * Wraps Class.forName and turns the checked ClassNotFoundException into a NoClassDefFoundError
	 * carrying the same message, so the dispatch cases need no handler for it.
	 */
	static Class classForName(String cl) {
		try {
			return Class.forName(cl);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
