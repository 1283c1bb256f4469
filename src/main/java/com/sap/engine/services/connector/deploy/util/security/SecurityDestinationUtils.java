package com.sap.engine.services.connector.deploy.util.security;

import com.sap.security.core.server.destinations.api.AccountDestination;
import com.sap.security.core.server.destinations.api.ConfigurationException;
import com.sap.security.core.server.destinations.api.DestinationException;
import com.sap.security.core.server.destinations.api.DestinationService;
import com.sap.security.core.server.destinations.api.DestinationServiceLocator;

import java.rmi.RemoteException;

import javax.security.auth.Subject;

/**
 * A helper class used to read account destinations from the 
 * {@link DestinationService}. 
 */
public abstract class SecurityDestinationUtils {

  private static final String ACCOUNT_DESTINATION = "Account";
  /**
   * A value set through setDestinationService is kept; getDestinationService only asks the locator
   * while this field is still null.
   */
  private static DestinationService destinationService = null;
  
  /**
   * Synchronized so that concurrent first calls look up the privileged instance only once.
   */
  private static synchronized DestinationService getDestinationService() throws DestinationException {
    if (destinationService == null) {
      destinationService = DestinationServiceLocator.getPrivilegedInstance();
    }
    
    return destinationService;
  }
  
  /**
   * Sets the {@link DestinationService} used by this class to 
   * the specified service.
   * 
   * @param destService
   *        the {@link DestinationService}
   */
  public static void setDestinationService(DestinationService destService) {
    // Not synchronized and the field is not volatile, so a thread already inside
    // getDestinationService may still return the earlier service. Passing null makes the next read
    // fetch the locator instance again.
    destinationService = destService;
  }
  
  /**
   * Returns the authentication subject of the account destination 
   * with the given name.
   */
  public static Subject getSubjectForRA(String destinationName) throws DestinationException, 
    RemoteException, ConfigurationException {
    
    // A missing destination, or a destination of another type, surfaces as an exception from the
    // lookup or from the cast.
    AccountDestination accountDestination = getAccountDestination(destinationName);
    return accountDestination.getAuthenticationSubject();
  }

  /**
   * Returns the authentication mechanism of the account destination 
   * with the given name.
   */
  public static String getAuthenticationMechanism(String destinationName) throws RemoteException, DestinationException{

    AccountDestination accountDestination = getAccountDestination(destinationName);       
    return accountDestination.getAuthenticationMechanism();
  }
  
  /**
   * Every lookup uses the fixed type "Account"; the cast relies on the service returning an
   * AccountDestination for that type.
   */
  private static AccountDestination getAccountDestination (String destinationName) throws DestinationException, 
      RemoteException{
    
    return (AccountDestination) getDestinationService().getDestination(ACCOUNT_DESTINATION, destinationName);
  }
}
