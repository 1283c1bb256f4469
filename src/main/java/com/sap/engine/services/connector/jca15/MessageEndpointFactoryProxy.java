package com.sap.engine.services.connector.jca15;

import com.sap.engine.interfaces.transaction.RMProps;
import com.sap.engine.interfaces.transaction.RMRepository;
import com.sap.engine.interfaces.transaction.XAResourceRMWrapper;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;
import java.util.Properties;

import javax.resource.spi.UnavailableException;
import javax.resource.spi.endpoint.MessageEndpoint;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.SystemException;
import javax.transaction.xa.XAResource;

/**
 * Wraps a message endpoint factory so that every XAResource it is given carries a resource manager
 * id. The id is registered once per resource adapter name and message listener type, which makes
 * inbound transactions recoverable.
 */
public class MessageEndpointFactoryProxy implements MessageEndpointFactory {

	private static final Location LOC_MY_TX_RECOVERY = Location.getLocation
		(ConnectorResourceAccessor.TX_RECOVERY_ROOT_LOC + '.' +
			MessageEndpointFactoryProxy.class.getSimpleName());
	
	/**
	 * Meta value of RMID when initialization has not been done yet
	 * or has failed.
	 */
	private static byte RMID_NOT_INITIALIZED_OR_ERROR = -2;
	
	/**
	 * Meta value of RMID when recovery is not supported because of an exception.
	 */
	private static byte RMID_RECOVERY_EXC_NOT_SUPPORTED = -1;
	
	/**
	 * Meta value of RMID when the recovery is not supported.
	 */
	private static byte RMID_RECOVERY_NOT_SUPPORTED = 0;
	
	
	public static final String KEY_SEPARATOR = "$@#";
	
	/**  JEE 1.5 specification compatible message endpoint factory, represents a message-driven bean deployment*/
  private MessageEndpointFactory mefInstance = null;
  private Properties activationSpecProperties = null;
  /** name of the resource adapter */
  private String raName = null;
  /** message listener type of the endpoint */
  private String messageListenerType = null;
  
  /**
   * A value of 0 or below means no usable id. -2 is the start value and means the id has not been
   * fetched yet. Any positive value is a registered id, and once it is set all later calls skip
   * registration.
   */
  private int rmID = RMID_NOT_INITIALIZED_OR_ERROR;
  private RMProps rmProps = null;
  

  /**
   *
   * Initialize instance of this proxy class, pointed internally to a JEE 1.5 MessageEndpointFactory implementation.
   * 
   * @param mefInstance JEE 1.5 compatible MessageEndpointFactory implementation
   * @param activationSpecProperties
   * @param raName
   * 
   */
  public MessageEndpointFactoryProxy(MessageEndpointFactory mefInstance, Properties activationSpecProperties,
  		String raName, String messageListenerType) {
		this.mefInstance = mefInstance;
    this.activationSpecProperties = activationSpecProperties;
    this.raName = raName;
    this.messageListenerType = messageListenerType;
	}


  /*####################################################################
   * Public methods                                                    #
   *####################################################################*/

  /**
	 * Creates "smart" message endpoint for the message driven bean.
	 * 
	 * Registration of ResourceManagers is done in RMRepository.
	 * Method registers ResourceManager for every specific MessageEndpointFactory
	 * of this proxy, based on RAName : MessageListenerType
	 * */
  public MessageEndpoint createEndpoint(XAResource xaRes) 
  	throws UnavailableException {
  	
  	String logPrefix = "MessageEndpointFactoryProxy.createEndpoint(XAResource)\n"
  		+ ", Hash: " + hashCode() + '\n'
  		+ ", XaRes : " + xaRes;

  	// without an XAResource there is nothing to wrap
  	if (xaRes == null) {
  		return mefInstance.createEndpoint(xaRes);
  	}

		RMRepository rmRepository;
		/*
		 * First encounter creates rmProps and the class only registered for the first request.
		 */
		if (rmID > 0) {
  		return
  			mefInstance.createEndpoint(new XAResourceRMWrapper(xaRes, rmID));  		
  	}
		else if((rmRepository = ConnectorServiceFrame.getRMRepository()) == null)
		{
		    String logMessage = logPrefix;
		    logMessage += ", ResourceAdapter: " 
        + this.raName 
        + ", TransactionManager is started but RMRepository interface is still "
          + "not registered in connection management subsystem. " // $JL-LOC$
          + "Thus no Transaction " // $JL-LOC$
          + "Recovery will be performed.";

      ConnectorResourceAccessor.location.logT(
          500, logMessage);

      dumpRMdetails(500, logPrefix);

      return
      mefInstance.createEndpoint(xaRes);
		}else{
		  // Double-checked: another thread may have registered the id while this one waited for
		  // the lock.
		  synchronized (this) {
	      // check if this resource manager is already created
		    if (rmID <= 0)
		    {
		      rmProps = createRMProps();
		      
		      try {
		        // Looks for an id already stored under the same key, for example by an earlier
		        // proxy. A SystemException here only means there is no entry, and registration
		        // follows.
		        rmID = rmRepository.getRMid(rmProps.getKeyName()); // check if Resource Manager is still not registered
		      } catch (SystemException exc) {
		        if (ConnectorResourceAccessor.location.beDebug())
		          ConnectorResourceAccessor.location.traceThrowableT(100,
		              "ResourceManager for inbound resource adapter "
		              + this.raName + " with message listener type " //$NON-NLS-1$ //$NON-NLS-2$
		              + this.messageListenerType + " is not registered. Will be registered now.", exc);  //$JL-I18N$ //$JL-I18N$
            // ignore get RM exception, just log
		      }
		      
	        if (rmID <= 0) {

	          try {
              // If registration fails, rmID keeps whatever the lookup left, and the next
              // createEndpoint call tries again.
              rmID =
                rmRepository.addRM(rmProps.getKeyName(), rmProps);
              
              if(LOC_MY_TX_RECOVERY.beDebug())	
               	dumpRMdetails(100, logPrefix);
	          } catch (Exception exc) {
	          	
	            /*
	             * Only IllegalArgumentException and SystemException are
	             * tolerated here; any other exception is rethrown.
	             */
	            String logMessage = "Transaction recovery for this connector " //$NON-NLS-1$
                  + "will not be supported, inbound resource adapter " //$NON-NLS-1$
                  + this.raName
                  + ", message listener type " //$NON-NLS-1$
                  + this.messageListenerType;
	            
	            ConnectorResourceAccessor.location.traceThrowableT(500, logMessage, exc);
	            dumpRMdetails(500, logPrefix);
	            // Any exception other than these two must be unchecked, because it is cast to
	            // RuntimeException and rethrown. The endpoint then is never created.
	            if (!(exc instanceof IllegalArgumentException) && !(exc instanceof SystemException))
	              throw (RuntimeException) exc; // Should not happen
	          }
	        }
		    }
      }
		}
       
    // Falls back to the unwrapped XAResource when no positive id could be obtained. Those
    // transactions are then not recoverable.
    if (rmID > 0) {
    	return
    		mefInstance.createEndpoint(new XAResourceRMWrapper(xaRes, rmID));  		
    }
    else 
    {
    	return
    		mefInstance.createEndpoint(xaRes);
    }
	}
  
  /**
   * Dump details about this message endpoint factory redundantly
   * in order to be traceable by number of information sources.
   */
  private void dumpRMdetails(int severity, String logPrefix)
  {
    LOC_MY_TX_RECOVERY.logT(
        severity,
        logPrefix + '\n' +
          ", RM id                        : " + rmID + '\n' +
          ", RAName                      : " + raName + '\n' +
          ", RMProps                      : " + rmProps + '\n' +
          ", MessageListenerType           : " + messageListenerType + '\n' +
          ", MessageEndpointFactoryInstance : " + mefInstance + '\n' +
          ", ActivationSpecProperties        : " + activationSpecProperties);
  }

	/**
	 * Method from MessageEndpointFactory, delegated to the contained factory.
   *
   * @param method the message listener method
   * @throws NoSuchMethodException if the method is not found
   * @return whether the delivery of the method is transacted
   * */
  public boolean isDeliveryTransacted(Method method)
  	throws NoSuchMethodException {
  	return mefInstance.isDeliveryTransacted(method);
  }
  
  /**
   * Creates and returns properties for controlling Resource Manager for
   * this contained JEE 1.5 MessageEndpointFactory implementation.
   * @return Properties
   */
  private RMProps createRMProps()
  {
    RMProps result = new RMProps();
    
    // The key joins the two names with KEY_SEPARATOR, e.g. "ra1" and "javax.jms.MessageListener"
    // give "ra1$@#javax.jms.MessageListener". Two proxies that share both names share one resource
    // manager.
    result.setKeyName(this.raName + KEY_SEPARATOR + this.messageListenerType);
    result.setRmContainerName("connector");
    result.setNonSecureProperties(new Properties());
    // The activation spec properties are stored as the secure properties, and the non-secure
    // properties are left empty.
    result.setSecureProperties(this.activationSpecProperties);
    
    return result;
  }
  
  public int hashCode()
  {
    // Hash of the wrapped factory, so a proxy hashes alike with any factory or proxy it equals.
    return mefInstance == null ? 0 : mefInstance.hashCode();
  }
  
  public boolean equals(Object obj)
  {
    // A proxy also equals the bare factory it wraps, which lets either form be used as a lookup
    // key. The reverse comparison depends on the wrapped factory's own equals.
    if (obj instanceof MessageEndpointFactoryProxy)
      return mefInstance.equals(((MessageEndpointFactoryProxy)obj).mefInstance);
    else if (obj instanceof MessageEndpointFactory)
      return mefInstance.equals(obj);
    else
      return false;
  }
}
