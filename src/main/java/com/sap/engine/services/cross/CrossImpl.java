/*
 * Keeps the registered protocol providers, named initial objects, listeners and object factories,
 * and drives stub and skeleton generation across providers. Nearly all state is static, so every
 * instance shares one provider array and one set of tables, while each instance tracks only the
 * provider it registered itself. Registering a provider replays every stored initial object onto
 * it, and setInitialObject pushes new names to providers already present, so a provider sees an
 * object whether it registers before or after the object is set. The generate methods make a fresh
 * temp directory and gather the support names that each matching provider returns.
 */
package com.sap.engine.services.cross;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.cross.CrossEventListener;
import com.sap.engine.interfaces.cross.CrossGenerationData;
import com.sap.engine.interfaces.cross.CrossInterface;
import com.sap.engine.interfaces.cross.CrossObjectFactory;
import com.sap.engine.interfaces.cross.ObjectReference;
import com.sap.engine.interfaces.cross.ProtocolProvider;
import com.sap.engine.interfaces.cross.ProviderContainer;
import com.sap.tc.logging.Location;

import java.io.File;
import java.rmi.Remote;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class CrossImpl implements CrossInterface {

  protected int listenerId = -1;
  /**
   * Name to Remote object, shared by all instances and replayed onto each provider as it
   * registers.
   */
  protected static Hashtable initialObjects = new Hashtable();
  /**
   * Never changed in place: each add or remove assigns a new array, so a caller that already read
   * the field, such as PortableRemoteObjectContainer, keeps iterating a stable array.
   */
  protected static ProtocolProvider[] providers = new ProtocolProvider[0];
  protected static HashSet crossListeners = new HashSet();

  /**
   * The provider this instance registered last; narrow uses it, and unregisterProtocolProvider
   * acts only while it is set.
   */
  private ProtocolProvider registeredProvider = null;
  private CrossEventListener registeredListener = null;
  private ApplicationServiceContext applicationContext; 
  /**
   * Maps each provider's provider class to that provider; PortableRemoteObjectContainer.narrow
   * walks these keys to find the provider for an object.
   */
  protected static Hashtable providerClasses = new Hashtable();
  protected static Hashtable objectFactories = new Hashtable();

	/**
	 * Creates a new instance of CrossImpl
	 */
	public CrossImpl(ApplicationServiceContext applicationContext) {
		this.applicationContext = applicationContext;
	}
  
  /**
   * Stores the object and passes it to the providers registered now; providers added later receive
   * it from registerProtocolProvider.
   */
  public void setInitialObject(String name, Remote initialObject) {
    initialObjects.put(name, initialObject);
    for (int i = 0; i < providers.length; i++)
      providers[i].setInitialObject(name, initialObject);
  }

  public void removeInitialObject(String name) {
    initialObjects.remove(name);
    for (int i = 0; i < providers.length; i++)
      providers[i].removeInitialObject(name);
  }

  /**
   * Appends by copying: with two providers present, a new array of length 3 is built and the new
   * provider takes index 2.
   */
  public synchronized void registerProtocolProvider(ProtocolProvider provider) {
    registeredProvider = provider;
    providerClasses.put(provider.getProviderClass(), provider);
    int count = providers.length;
    ProtocolProvider[] temp = new ProtocolProvider[count + 1];
    System.arraycopy(providers, 0, temp, 0, count);
    temp[count] = provider;
    providers = temp;
    // Each stored object is first exported through the new provider with its own class loader,
    // then set as an initial object; a failure for one name is logged and the loop goes on to the
    // next name.
    Enumeration initialObjectsEnumeration = initialObjects.keys();
    while (initialObjectsEnumeration.hasMoreElements()) {
      String name = (String) initialObjectsEnumeration.nextElement();
      try {
        provider.exportObject((Remote)initialObjects.get(name),
            initialObjects.get(name).getClass().getClassLoader());
        provider.setInitialObject(name, (Remote) initialObjects.get(name));
      } catch (Exception ex) {
        Location l = Location.getLocation((crossImplClass == null) ? (crossImplClass =
            classForName("com.sap.engine.services.cross.CrossImpl")) : crossImplClass);
        l.logT(100, "Cannot exportObject or cannot setInitialObject with name : " + name);
      }
    }
  }

  /**
   * Removes only the first provider whose name matches, and only when this instance has registered
   * one; registeredProvider is cleared even if no name matched.
   */
  public synchronized void unregisterProtocolProvider(String name) {
    if (registeredProvider != null) {
      int count = providers.length;
      for (int i = 0; i < count; i++) {
        if (name.equals(providers[i].getName())) {
          // With providers [A, B, C] and B found at i = 1, count drops to 2, so j = 0 copies A and
          // j = 1 copies C from j + 1.
          ProtocolProvider[] temp = new ProtocolProvider[--count];
          for (int j = 0; j < count; j++) {
            temp[j] = (j < i) ? providers[j] : providers[j+1];
          }
          providers = temp;
          break;
        }
      }
      registeredProvider = null;
    }
  }

  /**
   * With a null protocol name, the static helper collects a reference from each provider into one
   * ObjectReferenceImpl; otherwise it returns the reference from the first provider of that name,
   * or null if none matches.
   */
  public ObjectReference getReference(Remote object, String protocolName) {
    return PortableRemoteObjectContainer.getReference(object, protocolName);
  }

  /**
   * Returns the shared array itself, not a copy.
   */
  public ProtocolProvider[] getProviders() {
    return providers;
  }

  public ProtocolProvider getProvider(String protocolName) {
    return null;
  }

  public void registerListener(CrossEventListener listener) {
    // Locks the shared set, so changes made through any instance are serialized.
    synchronized (crossListeners) {
      if (registeredListener != null) {
        crossListeners.remove(registeredProvider);
      }
      crossListeners.add(listener);
    }
  }

  public void unregisterListener(CrossEventListener listener) {
    synchronized (crossListeners) {
      if (registeredListener != null) {
        crossListeners.remove(registeredListener);
        registeredListener = null;
        listenerId = -1;
      }
    }
  }

  /**
   * Needs a provider registered through this instance; with none, registeredProvider is null and
   * the call throws NullPointerException.
   */
  public Object narrow(Object object, Class classDefinition) {
    return registeredProvider.narrow(object, classDefinition);
  }

  /**
   * Goes to the four-argument overload, which passes a null access table to the providers.
   */
  public CrossGenerationData generate(Class[] objects, Class[] interfaces, String[] protocols) {
    return generate(objects, interfaces, protocols, true);
  }
  
  /**
   * The directory is the service working directory plus separator plus temp and the current
   * milliseconds; for example, "work" and a clock reading of 12345 give work/temp12345, made
   * absolute before use.
   */
  public CrossGenerationData generate(Class[] objects, Class[] interfaces, Hashtable access, String[] protocols) {
    String temp = ((ServiceContext) applicationContext).getServiceState().getWorkingDirectoryName();
    String timeStr = System.currentTimeMillis()+"";
    File workDir = new File(temp+File.separator+"temp"+timeStr);
    workDir.mkdirs();
    String workingDir = workDir.getAbsolutePath();
    // Holds this instance's lock for 5 ms; an interrupt is only logged and generation continues.
    synchronized (this) {
      try {
        Thread.currentThread().sleep(5);
      } catch (InterruptedException ie) {
        Location l = Location.getLocation((crossImplClass == null) ? (crossImplClass =
            classForName("com.sap.engine.services.cross.CrossImpl")) : crossImplClass);
        l.logT(300, "Interrupted Thread sleeping ");
      }
    }
    Vector stubs_skels_client = new Vector();
    Vector stubs_skels_server = new Vector();
    // For each requested name other than p4, every provider with that name generates support, and
    // its client and server entries are appended in order.
    for (int i = 0; i < protocols.length; i++) {
      try {
        ProtocolProvider[] generator = getProviders();
        if(!protocols[i].equals("p4")){
          for (int j = 0; j < generator.length; j++) {
            if (protocols[i].equals(generator[j].getName())){
              ProviderContainer pContainer = generator[j].generateSupport(objects, interfaces, access, workingDir);
              stubs_skels_client.addAll(Arrays.asList(pContainer.getClientSupport()));
              stubs_skels_server.addAll(Arrays.asList(pContainer.getServerSupport()));
            }
          }
        }
        // This loop runs on every pass of the outer loop, so with protocols {a, b} and a p4
        // provider present, p4 support is generated twice and its entries appear twice.
        for (int j = 0; j < generator.length; j++) {
          if(generator[j].getName().equals("p4")){
            ProviderContainer pContainer = generator[j].generateSupport(objects, interfaces, access, workingDir);
            stubs_skels_client.addAll(Arrays.asList(pContainer.getClientSupport()));
            stubs_skels_server.addAll(Arrays.asList(pContainer.getServerSupport()));
          }
        }
      } catch (Exception e) {
        Location l = Location.getLocation((crossImplClass == null) ? (crossImplClass =
            classForName("com.sap.engine.services.cross.CrossImpl")) : crossImplClass);
        l.logT(300, e.getMessage());
        e.printStackTrace();
      }
    }
    // Arrays are sized from the vectors, so copyInto fills them exactly.
    String[] clientSupport = new String[stubs_skels_client.size()];
    String[] serverSupport = new String[stubs_skels_server.size()];
    stubs_skels_client.copyInto(clientSupport);
    stubs_skels_server.copyInto(serverSupport);
    return new CrossGenerationDataImpl(workingDir, clientSupport, serverSupport);
  }
  
  /**
   * Follows the same steps as the access-table overload but gives each provider a null access
   * table.
   */
  public CrossGenerationData generate(Class[] objects, Class[] interfaces, String[] protocols, boolean applyExecutionContext) {
    String temp = ((ServiceContext) applicationContext).getServiceState().getWorkingDirectoryName();
    String timeStr = System.currentTimeMillis()+"";
    File workDir = new File(temp+File.separator+"temp"+timeStr);
    workDir.mkdirs();
    String workingDir = workDir.getAbsolutePath();
    synchronized (this) {
      try {
        Thread.currentThread().sleep(5);
      } catch (InterruptedException ie) {
        Location l = Location.getLocation((crossImplClass == null) ? (crossImplClass =
            classForName("com.sap.engine.services.cross.CrossImpl")) : crossImplClass);
        l.logT(300, "Interrupted Thread sleeping ");
      }
    }
    Vector stubs_skels_client = new Vector();
    Vector stubs_skels_server = new Vector();
    for (int i = 0; i < protocols.length; i++) {
      try {
        ProtocolProvider[] generator = getProviders();
        if(!protocols[i].equals("p4")){
          for (int j = 0; j < generator.length; j++) {
            if (protocols[i].equals(generator[j].getName())){
              ProviderContainer pContainer = generator[j].generateSupport(objects, interfaces, null, workingDir);
              stubs_skels_client.addAll(Arrays.asList(pContainer.getClientSupport()));
              stubs_skels_server.addAll(Arrays.asList(pContainer.getServerSupport()));
            }
          }
        }
        for (int j = 0; j < generator.length; j++) {
          if(generator[j].getName().equals("p4")){
            ProviderContainer pContainer = generator[j].generateSupport(objects, interfaces, null, workingDir);
            stubs_skels_client.addAll(Arrays.asList(pContainer.getClientSupport()));
            stubs_skels_server.addAll(Arrays.asList(pContainer.getServerSupport()));
          }
        }
      } catch (Exception e) {
        Location l = Location.getLocation((crossImplClass == null) ? (crossImplClass =
            classForName("com.sap.engine.services.cross.CrossImpl")) : crossImplClass);
        l.logT(300, e.getMessage());
        e.printStackTrace();
      }
    }
    String[] clientSupport = new String[stubs_skels_client.size()];
    String[] serverSupport = new String[stubs_skels_server.size()];
    stubs_skels_client.copyInto(clientSupport);
    stubs_skels_server.copyInto(serverSupport);
    return new CrossGenerationDataImpl(workingDir, clientSupport, serverSupport);
  }

  /**
   * Factories live in a static table shared by all instances; registering a second factory under
   * the same name replaces the first.
   */
  public void registerObjectFactory(String name, CrossObjectFactory cof) {
    objectFactories.put(name, cof);
  }
  
  public void unregisterObjectFactory(String name) {
    objectFactories.remove(name);
  }
  
  /**
   * Returns null when no factory is registered under the name.
   */
  public CrossObjectFactory getObjectFactory(String name) {
    Object obj = objectFactories.get(name);
    if (obj != null) {
      return (CrossObjectFactory)obj;
    }
    return null;
  }
  
  /**
   * Filled on first use by the logging paths, so the class lookup runs once.
   */
  static Class crossImplClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so callers inside
   * expressions need not catch anything.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
