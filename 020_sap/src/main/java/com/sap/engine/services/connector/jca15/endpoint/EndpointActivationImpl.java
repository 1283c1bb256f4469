/*
 * Starts and stops inbound message endpoints on deployed resource adapters. Each call first
 * searches the container's descriptor table for an adapter whose inbound listeners match the given
 * listener name or message type. It then hands the endpoint factory and an activation spec to that
 * adapter. Activation builds the spec by reflection from the activation properties and records it
 * per factory in activationSpecs; deactivation looks it up there, falling back to the spec last
 * stored on the matching listener. The two query methods walk the same table to report listener
 * names and types.
 */
package com.sap.engine.services.connector.jca15.endpoint;

import com.sap.engine.interfaces.endpoint.EndpointActivation;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.jca15.deploy.Container15Impl;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.MessageListener;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.endpoint.MessageEndpointFactory;

public class EndpointActivationImpl implements EndpointActivation {

	/**
	 * Taken from the container at construction and only read here. Each value is a
	 * ConnectorDescriptor array, and every lookup enumerates all values, so search order follows
	 * the Hashtable's enumeration order.
	 */
	private Hashtable adapterInfos = null;

	/**
	 * Activation specs created at activation, keyed by their endpoint factory.
	 */
	private Map activationSpecs = Collections.synchronizedMap(new HashMap());
	
	public EndpointActivationImpl(Container15Impl container){
		this.adapterInfos = container.getDescriptors();
	}
	
    /**
     * Starts the endpointActivation defined by the messageListenerName.
     * pair in the ResourceAdapter
     *
     * @param messageListenerName - messageListenerName.
     * @param endpointFactory   - the endpointFactory
     * @param activationProperties   - the activation Properties
     * @param messageType - messageListenerType.
     *
     */
    public void activateEndpoint(String messageListenerName, MessageEndpointFactory endpointFactory, Properties activationProperties, String messageType) throws ResourceException
    {
    	ConnectorDescriptor conDescriptor = findSuitableResourceAdapter(messageListenerName, messageType);    
    	// The spec must exist before the adapter is called; deactivation later fetches it back
    	// by its factory instead of building a new one.
    	ActivationSpec activationSpec = createActivationSpec(conDescriptor, endpointFactory, activationProperties, messageType);
        conDescriptor.getResourceAdapterDescriptor().getResourceAdapter().endpointActivation(endpointFactory, activationSpec);
        // Stored only after endpointActivation returns. If the adapter throws, no entry is kept
        // for this factory, though createActivationSpec has already set the spec on the listener.
        activationSpecs.put(endpointFactory, activationSpec);
    }

    /**
     * Stops the endpointActivation defined by the messageListener pair in the
     * ResourceAdapter
     *
     *  @param messageListenerName - messageListenerName.
     * @param endpointFactory   - the endpointFactory
     * @param activationProperties   - the activation Properties
     * @param messageType - messageListenerType.
     */
    public void deactivateEndpoint(String messageListenerName, MessageEndpointFactory endpointFactory, Properties activationProperties, String messageType) throws ResourceException
    {
    	ConnectorDescriptor conDescriptor = findSuitableResourceAdapter(messageListenerName, messageType);    
    	// Reuses the spec stored for this factory at activation, so the adapter receives the same
    	// object it was activated with.
    	ActivationSpec activationSpec = getActivationSpec(conDescriptor, endpointFactory, activationProperties, messageType);
    	conDescriptor.getResourceAdapterDescriptor().getResourceAdapter().endpointDeactivation(endpointFactory, activationSpec);
    	// Removed only after the adapter returns normally, so after a failed deactivation a later
    	// deactivateEndpoint call for the same factory still finds the stored spec.
    	activationSpecs.remove(endpointFactory);
    }

    /**
     * Returns all the MessageListener names.
     *
     * @return String[] names in the RA
     */
    public String[] getAllMessageListenerNames()
    {
    	Vector result = new Vector();

    	ConnectorDescriptor[] conDescriptors = null;
    	ConnectorDescriptor conDescr = null;
    	MessageListener[] messageListeners = null;
    	String name = null;
    	
    	// Names come from every inbound listener of every descriptor. Null names are skipped and
    	// duplicates across adapters are kept; an empty table yields an empty array.
    	for (Enumeration e = adapterInfos.elements(); e.hasMoreElements(); ) {
    		conDescriptors = (ConnectorDescriptor[])e.nextElement();		

    		for(int j = 0; j < conDescriptors.length; j++) {
    			conDescr = conDescriptors[j];    		

    			messageListeners = conDescr.getResourceAdapterDescriptor().getInboundResourceAdapter().getMessageListeners();

    			for(int i = 0; i < messageListeners.length; i++){
    				name = messageListeners[i].getMessageListenerName();
    				if (name != null){
    					result.add(name);
    				}
    			}
    		}
    	}
    	return (String[])result.toArray(new String[0]);
    }

    /**
     * Get supported message types for a specific resource adapter
     *
     * @return String [] supported message listener types
     */
    public String[] getSupportedMessageTypes(String raJNDIName)
    {
    	Vector result = new Vector();

    	ConnectorDescriptor[] conDescriptors = null;
    	ConnectorDescriptor conDescr = null;
    	MessageListener[] messListeners = null;

    	// Every descriptor whose adapter JNDI name equals raJNDIName contributes all of its
    	// listener types, so several matching descriptors add their types together and no match
    	// yields an empty array.
    	for (Enumeration e = adapterInfos.elements(); e.hasMoreElements(); ) {
    		conDescriptors = (ConnectorDescriptor[])e.nextElement();		
    		for(int j = 0; j < conDescriptors.length; j++) {
    			conDescr = conDescriptors[j];    		    		
    			if (conDescr.getResourceAdapterDescriptor().getRaJNDIName().equals(raJNDIName)){
    				messListeners = conDescr.getResourceAdapterDescriptor().getInboundResourceAdapter().getMessageListeners();
    				for(int i = 0; i < messListeners.length; i++){
    					result.add(messListeners[i].getMessageListenerType());
    				}
    			}
    		}
    	}
    	return (String[])result.toArray(new String[0]);
    }

	/**
	 * Finds Suitable Resource Adapter.
	 * By messageListenerType or by messageListenerName
	 */ 
    private ConnectorDescriptor findSuitableResourceAdapter(String messageListenerName, String messageType) throws ResourceException{
    	
    	ConnectorDescriptor[] conDescriptors = null;
    	ConnectorDescriptor conDescr = null;
    	MessageListener[] messListeners = null;
    	
    	// Returns the first descriptor, in enumeration order, that has a matching listener; later
    	// adapters declaring the same listener are never reached.
    	for (Enumeration e = adapterInfos.elements(); e.hasMoreElements(); ) {
    		conDescriptors = (ConnectorDescriptor[])e.nextElement();		

    		for(int j = 0; j < conDescriptors.length; j++) {
    			conDescr = conDescriptors[j];    		    		

    			messListeners = conDescr.getResourceAdapterDescriptor().getInboundResourceAdapter().getMessageListeners();

    			// When a listener name is given, only the name is compared and messageType plays
    			// no part in the match.
    			if  (messageListenerName == null){//if messageListenerName is not specified, we will search by message listener type
    				for(int i = 0; i < messListeners.length; i++){
    					if (messListeners[i].getMessageListenerType().equals(messageType)){
    						return conDescr;
    					}
    				}
    			}else{ //if messageListenerName is specified
    				for(int i = 0; i < messListeners.length; i++){
    					if (messageListenerName.equals(messListeners[i].getMessageListenerName())){
    						return conDescr;
    					}
    				}

    			}
    		}
    	}

        // Reached when no descriptor matches; the message names only messageType, even when the
        // search was by listener name.
        throw new ResourceException("Suitable ResourceAdapter for message type " + messageType + " is not started or deployed");
    }
    
    /**
     * Filled lazily with String.class on the first setter lookup, then reused as the single
     * parameter type of every property setter.
     */
    static Class stringClass;

	/**
	 * Creates  activationSpec by activationProperties
	 * and returns the activationSpec, related to the particular messageListener
	 * of the ResourceAdapter
	 */
	private ActivationSpec createActivationSpec(ConnectorDescriptor conDescr, MessageEndpointFactory endpointFactory, Properties activationProperties, String messageType) throws ResourceException{
		
		// The adapter's own class loader is used so the activation spec class named in its
		// descriptor can be loaded.
		ClassLoader loader = conDescr.getClassLoader();		
		
		MessageListener listener = null;
        Class activationSpecClass = null;
        ActivationSpec result = null;

		MessageListener[] messListeners = conDescr.getResourceAdapterDescriptor().getInboundResourceAdapter().getMessageListeners();
		// The listener is chosen by message type only, taking the first match, even when the
		// adapter was found by listener name.
		for(int i = 0; i < messListeners.length; i++){
			if (messListeners[i].getMessageListenerType().equals(messageType)) {
				listener = messListeners[i];
				break;
			}
		}
		if (listener == null){
			throw new ResourceException("ResourceAdapter for messageType " + messageType + " not found");
		}
        // Factory and spec are written onto the shared listener descriptor, so each activation of
        // the same type overwrites what the previous one stored; getActivationSpec falls back to
        // this value.
        listener.setMessageEndpointFactory(endpointFactory);

		try {
            String activationSpecClassName = listener.getActivationSpecClass();
            if (activationSpecClassName == null) throw new ResourceException("activation spec class is null");

            activationSpecClass = loader.loadClass(activationSpecClassName);
            result = (ActivationSpec)activationSpecClass.newInstance();

            listener.setActivationSpec(result);
            
            String propertyName = null;
            String setMethodName = null;
            
            Enumeration e = activationProperties.keys();            
            while (e.hasMoreElements()){            	
            	propertyName = (String)e.nextElement();                  
            	// Builds a bean setter name by upper-casing the first character, e.g. key
            	// destinationName becomes setDestinationName. Each key needs a public setter
            	// taking exactly one String, and the value is always passed as a String.
            	setMethodName = "set" + propertyName.toUpperCase().charAt(0)+ propertyName.substring(1);            	
            	activationSpecClass.getMethod(setMethodName, new Class[] {stringClass==null ? (stringClass=classForName("java.lang.String")):stringClass}).invoke(result, new Object[] {activationProperties.getProperty(propertyName)});            	
            }
            
            result.setResourceAdapter(conDescr.getResourceAdapterDescriptor().getResourceAdapter());
            // A spec that does not support validation may throw UnsupportedOperationException; it
            // is logged and activation continues, while any other exception from validate
            // propagates.
            try{
            	result.validate();            
            } catch (UnsupportedOperationException e1) {
            	Log.logThrowable(e1);
            }
            return result;
		} catch (ClassNotFoundException cnfe) {
            throw new ResourceException("cannot load ActivationSpecClass " + cnfe.toString());
        } catch (InstantiationException instEx) {
            throw new ResourceException("cannot instantiate ActivationSpec " + instEx.toString());
        } catch (IllegalAccessException illAc) {
            throw new ResourceException("cannot  load or instantiate ActivationSpec " + illAc.toString());
        } catch (NoSuchMethodException nsmEx) {
            throw new ResourceException("One of the required set method does not exist" + nsmEx.toString());
        } catch (InvocationTargetException ite) {
            throw new ResourceException("Exception from set method of ActivationSpec " + ite.getTargetException().toString());
        }
	}

	/**
	 * Returns the activationSpec, related to the particular messageListener
	 * of the ResourceAdapter
	 */
	private ActivationSpec getActivationSpec(ConnectorDescriptor conDescr, MessageEndpointFactory endpointFactory, Properties activationProperties, String messageType) throws ResourceException{
		
		// Prefers the spec recorded for this exact factory at activation. Only when none is stored
		// does it fall back to the spec last set on the first listener of messageType, which may
		// have been created for another factory.
		ActivationSpec stored = (ActivationSpec)activationSpecs.get(endpointFactory);
		if (stored != null) return stored;
		MessageListener[] messListeners = conDescr.getResourceAdapterDescriptor().getInboundResourceAdapter().getMessageListeners();
		for(int i = 0; i < messListeners.length; i++){
			if (messListeners[i].getMessageListenerType().equals(messageType))
				return messListeners[i].getActivationSpec();
		}
		// Thrown only when no listener has the given type; a matching listener whose spec was
		// never set yields null instead.
		throw new ResourceException("ActivationSpec is null , may be ResourceAdapter is not started");
	}

	/**
	 * Resolves a class by name, turning the checked ClassNotFoundException into an unchecked
	 * NoClassDefFoundError so it can be called inside expressions.
	 */
	static Class classForName(String className){
		try{
			return(Class.forName(className));
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
