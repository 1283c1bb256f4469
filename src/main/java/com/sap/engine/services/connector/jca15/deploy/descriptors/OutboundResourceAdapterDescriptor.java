package com.sap.engine.services.connector.jca15.deploy.descriptors;

import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;

/**
 * Descriptor for the outbound part of a resource adapter. The transaction support string and the
 * numeric level are kept in step: they change only together, in setTransactionSupport.
 */
public class OutboundResourceAdapterDescriptor implements Serializable {

  public static final String NO_TRANSACTION_SUPPORT = "NoTransaction";

  public static final String LOCAL_TRANSACTION_SUPPORT = "LocalTransaction";

  public static final String XA_TRANSACTION_SUPPORT = "XATransaction";

  //no transaction support level - NoTransaction
  public static final byte NO_TRANSACTION_LEVEL = 0;

  //local transaction support level - LocalTransaction
  public static final byte LOCAL_TRANSACTION_LEVEL = 1;

  //XA transaction support level - XATransaction
  public static final byte XA_TRANSACTION_LEVEL = 2;

  private ConnectionDefinition[] connectionDefinitions = null;

  private String transactionSupport = null;

  /**
   * Starts at NO_TRANSACTION_LEVEL while transactionSupport is still null, so a descriptor built
   * with the no-argument constructor reports level 0 and no support string.
   */
  private int transactionLevel = NO_TRANSACTION_LEVEL;

  private AuthenticationMechanism[] authenticationMechanisms = null;

  private boolean reauthenticationSupport = false;


  public OutboundResourceAdapterDescriptor() {
  }

  /**
   * Connection definitions and transaction support must be non-null, or their setters throw.
   * Authentication mechanisms may be null.
   */
  public OutboundResourceAdapterDescriptor( ConnectionDefinition[] connectionDefinitions,
        String transactionSupport, AuthenticationMechanism[] authenticationMechanisms,
        boolean reauthenticationSupport ) {

    setConnectionDefinitions( connectionDefinitions );
    setTransactionSupport( transactionSupport );
    setAuthenticationMechanisms( authenticationMechanisms );
    setReauthenticationSupport( reauthenticationSupport );
  }

  /**
   * Returns a ConnectionDefinition array of the descriptors for the connection
   * definitions for this outbound (managed) resource adapter
   */
  public ConnectionDefinition[] getConnectionDefinitions () {
    return connectionDefinitions;
  }

  /**
   * Sets the ConnectionDefinition array for the descriptors representing the
   * connection definitions for this outbound (managed) resource adapter
   */
  public void setConnectionDefinitions( ConnectionDefinition[] connectionDefinitions ) {
    // A null array is rejected, but an empty array is accepted and stored as given.
    if( connectionDefinitions != null ) {
      this.connectionDefinitions = connectionDefinitions;
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "connection-definition" );
    }
  }

  /**
   * Gets the String representing the transaction support for this outbound
   * (managed) resource adapter
   */
  public String getTransactionSupport() {
    return transactionSupport;
  }

  /**
   * Gets the int representing the transaction support for this outbound
   * (managed) resource adapter
   */
  public int getTransactionLevel() {
    return transactionLevel;
  }

  /**
   * Sets the String representing the transaction support for this outbound
   * (managed) resource adapter
   */
  public void setTransactionSupport( String transactionSupport ) {
    // Matching is exact and case sensitive, so "xatransaction" is rejected. The stored value is
    // the class constant rather than the argument, and the level follows it: "LocalTransaction"
    // gives level 1.
    if( transactionSupport != null ) {
      if( transactionSupport.equals( NO_TRANSACTION_SUPPORT ) ) {
        this.transactionSupport = NO_TRANSACTION_SUPPORT;
        transactionLevel = NO_TRANSACTION_LEVEL;
      } else if( transactionSupport.equals( LOCAL_TRANSACTION_SUPPORT ) ) {
        this.transactionSupport = LOCAL_TRANSACTION_SUPPORT;
        transactionLevel = LOCAL_TRANSACTION_LEVEL;
      } else if( transactionSupport.equals( XA_TRANSACTION_SUPPORT ) ) {
        this.transactionSupport = XA_TRANSACTION_SUPPORT;
        transactionLevel = XA_TRANSACTION_LEVEL;
      } else {
        // The error lists the accepted values as one comma-joined string:
        // "NoTransaction,LocalTransaction,XATransaction".
        throw new BaseIllegalArgumentException(
            "connector_0303", new String[] { "transaction-support",
            NO_TRANSACTION_SUPPORT + "," + LOCAL_TRANSACTION_SUPPORT +
            "," + XA_TRANSACTION_SUPPORT } );
      }
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "transaction-support" );
    }
  }

  /**
   * Returns an AuthenticationMechanism array of the descriptors for the
   * authentication mechanisms used in this outbound (managed) resource adapter
   */
  public AuthenticationMechanism[] getAuthenticationMechanisms() {
    return authenticationMechanisms;
  }

  /**
   * Sets an AuthenticationMechanism array for the descriptors representing
   * the authentication mechanisms for this outbound (managed) resource adapter
   */
  public void setAuthenticationMechanisms(
      AuthenticationMechanism[] authenticationMechanisms ) {
    this.authenticationMechanisms = authenticationMechanisms;
  }

  /**
   * Return true if reauthentication to another security context supported,
   * false otherwise
   */
  public boolean isReauthenticationSupport() {
    return reauthenticationSupport;
  }

  /**
   * Sets 'true' if reauthentication to another security context supported,
   * 'false' otherwise
   */
  public void setReauthenticationSupport( boolean reauthenticationSupport ) {
    this.reauthenticationSupport = reauthenticationSupport;
  }

  /**
   * Deep copy: each array is rebuilt and each non-null element is cloned, so changing the copy's
   * elements leaves this descriptor untouched. Null arrays and null elements stay null. Fields are
   * set directly, so the setters' null checks are skipped.
   */
  public Object clone() {
    OutboundResourceAdapterDescriptor cloning =
      new OutboundResourceAdapterDescriptor();
    if( connectionDefinitions != null ) {
      cloning.connectionDefinitions =
        new ConnectionDefinition[connectionDefinitions.length];
      for( int i = 0; i < connectionDefinitions.length; i++ ) {
        cloning.connectionDefinitions[i] = (connectionDefinitions[i] == null ? null :
          (ConnectionDefinition)connectionDefinitions[i].clone() );
      }
    } else {
      cloning.connectionDefinitions = null;
    }
    cloning.transactionSupport = (transactionSupport == null ? null :
      new String( transactionSupport ) );
    cloning.transactionLevel = transactionLevel;
    if( authenticationMechanisms != null ) {
      cloning.authenticationMechanisms =
        new AuthenticationMechanism[authenticationMechanisms.length];
      for( int i = 0; i < authenticationMechanisms.length; i++ ) {
        cloning.authenticationMechanisms[i] = (authenticationMechanisms[i] == null ? null :
          (AuthenticationMechanism)authenticationMechanisms[i].clone() );
      }
    } else {
      cloning.authenticationMechanisms = null;
    }
    cloning.reauthenticationSupport = this.isReauthenticationSupport();
    return cloning;
  }

  public boolean equals( Object object ) {
    if( this == object ) {
      return true;
    }
    if( object == null ) {
      return false;
    }
    if( !( object instanceof OutboundResourceAdapterDescriptor) ) {
      return false;
    }
    OutboundResourceAdapterDescriptor outboundResourceAdapter =
      ( OutboundResourceAdapterDescriptor )object;
    // Array order is ignored, so the same connection definitions in a different order still
    // compare equal.
    if( !EqualUtils.equalUnOrderedArrays(
        outboundResourceAdapter.connectionDefinitions, connectionDefinitions ) ) {
      return false;
    }
    if( outboundResourceAdapter.transactionSupport != null ) {
      if( !outboundResourceAdapter.transactionSupport.equals( transactionSupport ) ) {
        return false;
      }
    } else {
      if( transactionSupport != null ) {
        return false;
      }
    }
    // Also checked because the level is a separate field, but through the setter it always matches
    // the support string.
    if( outboundResourceAdapter.transactionLevel != transactionLevel ) {
      return false;
    }
    if( !EqualUtils.equalUnOrderedArrays(
        outboundResourceAdapter.authenticationMechanisms, authenticationMechanisms ) ) {
      return false;
    }
    if( outboundResourceAdapter.reauthenticationSupport != reauthenticationSupport ) {
      return false;
    }
    return true;
  }

  /**
   * Built only from the transaction support, the level and the reauthentication flag, so
   * descriptors that are equal by equals() get the same hash code.
   */
  public int hashCode() {
    int result = ( transactionSupport == null ? 0 : transactionSupport.hashCode() );
    result = 31 * result + transactionLevel;
    return 31 * result + ( reauthenticationSupport ? 1 : 0 );
  }

}// end of OutboundResourceAdapterDescriptor
