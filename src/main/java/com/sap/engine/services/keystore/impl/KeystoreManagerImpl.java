/*
 * Exposes keystore operations to remote callers by forwarding each call to a local
 * AbstractKeystoreManager and rethrowing any Exception it raises as a BaseRemoteException keyed
 * "remote_wrapper". There are three exceptions to this pattern: getKeystore asks the static
 * KeyStoreProvider instead, getSecurityConnector returns the connector given at construction, and
 * stop forwards without wrapping. Both collaborators are set once in the constructor, and no
 * method reassigns them.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.BaseRemoteException;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper;
import com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector;

import java.rmi.RemoteException;
import java.security.KeyStore;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;

public class KeystoreManagerImpl extends PortableRemoteObject implements KeystoreManagerWrapper {
  /**
   * Receives every delegated call except getKeystore and getSecurityConnector. If it is null, the
   * wrapped methods catch the resulting NullPointerException and rethrow it as
   * BaseRemoteException, while stop lets it escape.
   */
  private AbstractKeystoreManager localImpl = null;
  /**
   * Kept only so getSecurityConnector can return it; no method here calls it.
   */
  private RemoteSecurityConnector securityConnector = null;

  public KeystoreManagerImpl(AbstractKeystoreManager impl, RemoteSecurityConnector securityConnector) throws RemoteException {
	    // The PortableRemoteObject constructor exports this object for remote calls, and that
	    // happens before localImpl and securityConnector are assigned below.
	    super();
	    
        localImpl = impl;
        this.securityConnector = securityConnector;
  }  
  
  public void checkPermission(String[] params) throws RemoteException {
    try {
      // Any Exception from the local check, checked or unchecked, reaches the remote caller as a
      // BaseRemoteException wrapping the original; Errors are not caught.
      localImpl.checkPermission(params);
    }catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch(Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  } 
  
  /**
   * Bypasses localImpl and reads from the static KeyStoreProvider. Because the method is
   * synchronized, concurrent getKeystore calls on this instance run one at a time, but no other
   * method here takes that lock.
   */
  public synchronized KeyStore getKeystore(final String keystore_view_alias) throws RemoteException {
    try {      
      return KeyStoreProvider.getKeyStore(keystore_view_alias);
      } catch(BaseKeystoreException bex) {
        throw new BaseRemoteException("remote_wrapper", bex); 
      } 
       catch(Exception kse) {
        throw new BaseRemoteException("remote_wrapper", kse);
      }  
  }  

  public boolean exists(String keystore_view_alias, String alias) throws RemoteException {
    try {
      // Returns the local manager's answer unchanged; a lookup failure is thrown, not reported as
      // false.
      return localImpl.exists(keystore_view_alias, alias);
    }catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch(Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }  
  
  
  public String [] aliases(String keystore_view_alias) throws RemoteException {
    try {
      // The array comes straight from the local manager, with no copy or filtering.
      return localImpl.aliases(keystore_view_alias);
    }catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch(Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }    
  }
  
  public void renameEntry(String keystore_view_alias, String old_entry_alias, String new_entry_alias) throws RemoteException {
    try {
      // Both aliases are passed through unchecked, so any rule about an existing or clashing new
      // alias is enforced by localImpl.
      localImpl.renameEntry(keystore_view_alias, old_entry_alias, new_entry_alias);
    }  catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch(Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }    
  
  
  public void deleteEntry(String keystore_view_alias, String alias) throws RemoteException {
  try {
    // Deletion errors surface only as BaseRemoteException; a false or empty result is never
    // returned.
    localImpl.deleteEntry(keystore_view_alias, alias);
   }  catch (BaseKeystoreException bex) {
    throw new BaseRemoteException("remote_wrapper", bex);
  } catch(Exception kse) {
    throw new BaseRemoteException("remote_wrapper", kse);
  }
  }   
  
  
  public String findAlias(String keystore_view_alias, KeyStoreSpiEntry entry) throws RemoteException {
    try {
      // The entry object is handed to the local manager as received from the caller.
      return localImpl.findAlias(keystore_view_alias, entry);
    }catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch(Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }
  
  
  public KeyStoreSpiEntry readEntry(String keystore_view_alias, String alias) throws RemoteException { 
    try {
      // The entry returned by the local manager goes back to the caller as is.
      return localImpl.readEntry(keystore_view_alias, alias);
    }  catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch(Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }   
  }
  
  public int size(String keystore_view_alias) throws RemoteException {
    try {  
      // The count is whatever localImpl.size reports for the view.
      return localImpl.size(keystore_view_alias); 
    }catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch(Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }
  
  
  public void writeEntry(String keystore_view_alias, String alias, KeyStoreSpiEntry entry) throws RemoteException {
    try {
      // Writing under an alias is delegated entirely, so overwrite behaviour is decided by
      // localImpl.
      localImpl.writeEntry(keystore_view_alias, alias, entry);
    }catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch(Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }
  
  
  public boolean isKeyEntry(String keystore_view_alias, String alias) throws RemoteException {
    try {      
      // A failure while checking is thrown as BaseRemoteException rather than answered with false.
      return localImpl.isKeyEntry(keystore_view_alias, alias);
    }catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch(Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }  

  public boolean existKeystoreView(String keystoreViewAlias) throws RemoteException {
    try {      
      // Same pattern as exists, applied to a whole view.
      return localImpl.existKeystoreView(keystoreViewAlias);
    }catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch(Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }
  
  public String[] getKeystoreViewAliases() throws RemoteException {
    try {      
      // The remote method name differs from the local one; the result is exactly what
      // getKeystoreViewNames returns.
      return localImpl.getKeystoreViewNames();
    }catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch(Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  } 
  
  public void createKeystoreView(String application_name, Properties properties) throws RemoteException {
    try {
      // application_name and properties are forwarded unchanged to createKeystoreViewEntry.
      localImpl.createKeystoreViewEntry(application_name, properties);
    } catch(BaseKeystoreException bex) {
        throw new BaseRemoteException("remote_wrapper", bex); 
    } catch(Exception ex) {
        throw new BaseRemoteException("remote_wrapper", ex);
    }  
  } 
  
  public void destroyKeystoreView(String application_name) throws RemoteException {
    try {
      // Forwards to destroyKeystoreViewEntry; any failure is wrapped like the calls above.
      localImpl.destroyKeystoreViewEntry(application_name);
    
    } catch(BaseKeystoreException bex) {
        throw new BaseRemoteException("remote_wrapper", bex); 
    } catch(Exception ex) {
        throw new BaseRemoteException("remote_wrapper", ex);
    }  
  }  
  
  public Properties getKeystoreViewProperties(String keystore_view_alias) throws RemoteException {
    try {
      // The Properties object from the local manager is returned without copying here.
      return localImpl.getKeystoreViewProperties(keystore_view_alias);
    } catch(BaseKeystoreException bex) {
        throw new BaseRemoteException("remote_wrapper", bex); 
    } catch(Exception ex) {
        throw new BaseRemoteException("remote_wrapper", ex);
    }
  }

  public void setProperty(String keystore_view_alias, String key, String value) throws RemoteException {
    try {
      // Key and value are forwarded unvalidated; rejection, if any, comes from localImpl as a
      // wrapped exception.
      localImpl.setProperty(keystore_view_alias, key, value);
    } catch(BaseKeystoreException bex) {
        throw new BaseRemoteException("remote_wrapper", bex); 
    } catch(Exception ex) {
        throw new BaseRemoteException("remote_wrapper", ex);
    }
  }

  public void removeProperty(String keystore_view_alias, String key) throws RemoteException {
    try {
      // Removal is delegated; nothing here checks that the key exists.
      localImpl.removeProperty(keystore_view_alias, key);
    } catch(BaseKeystoreException bex) {
        throw new BaseRemoteException("remote_wrapper", bex); 
    } catch(Exception ex) {
        throw new BaseRemoteException("remote_wrapper", ex);
    }
  }

  public String getProperty(String keystore_view_alias, String key) throws RemoteException {
    try {
      // Returns the local manager's value unchanged, which may be null if the manager returns
      // null.
      return localImpl.getProperty(keystore_view_alias, key);
    } catch(BaseKeystoreException bex) {
        throw new BaseRemoteException("remote_wrapper", bex); 
    } catch(Exception ex) {
        throw new BaseRemoteException("remote_wrapper", ex);
    }
  }

  public SecurityConnector getSecurityConnector() {
		// Returns the constructor argument unchanged, null included; no wrapping is needed because
		// nothing here can throw.
		return securityConnector;
	}

  public void stop() { 
    // Not wrapped: a runtime exception from the local stop, or a NullPointerException when
    // localImpl is null, propagates unchanged.
    localImpl.stop();
  }

}
