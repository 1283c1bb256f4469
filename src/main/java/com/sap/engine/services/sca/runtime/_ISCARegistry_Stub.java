/*
 * RMI-IIOP client stub for the domain registry's running-assemblies query. getRunningAssemblies
 * either sends a remote request through the ORB or, when the servant is in the same process, calls
 * it directly and copies the result, so the caller gets a value copy as with a remote call. A
 * remarshal request or an unavailable local servant makes the whole call start over.
 */
package com.sap.engine.services.sca.runtime;

import com.sap.engine.interfaces.sca.runtime.IDomainRegistry;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Collection;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _ISCARegistry_Stub extends Stub implements IDomainRegistry {

    /**
     * Repository ID that the stub reports through _ids() for its remote type.
     */
    private static final String[] type_ids = {
        "RMI:com.sap.engine.services.sca.runtime.ISCARegistry:0000000000000000"
    };

    public String[] _ids() { return type_ids; }

    public java.util.Collection getRunningAssemblies() throws java.rmi.RemoteException {
        if (!Util.isLocal(this)) {
            try {
                InputStream in = null;
                try {
                    OutputStream out = null;
                    // The operation name uses the IDL attribute getter form for runningAssemblies,
                    // and true asks for a reply.
                    out = (OutputStream)this._request("_get_runningAssemblies", true);
                    in = (InputStream)this._invoke(out);
                    java.util.Collection _result;
                    _result = (java.util.Collection)in.read_value();
                    return _result;
                } catch (ApplicationException ex) {
                    in = (InputStream)ex.getInputStream();
                    String _id = in.read_string();
                    throw new UnexpectedException(_id);
                } catch (RemarshalException _ex) {
                    // The ORB asks for the request to be sent again, so the method calls itself.
                    return getRunningAssemblies();
                }
            } catch (SystemException ex) {
                // CORBA system exceptions are mapped to RemoteException subclasses.
                throw Util.mapSystemException(ex);
            }
        } else {
            ServantObject so = _servant_preinvoke("_get_runningAssemblies", IDomainRegistry.class);
            // A null servant object means the local servant cannot serve this call, so the method
            // starts over and checks locality again.
            if (so == null) {
                return getRunningAssemblies();
            }
            try {
                Collection _result = ((IDomainRegistry)so.servant).getRunningAssemblies();
                return (Collection)Util.copyObject(_result, _orb());
            } catch (Exception ex) {
                // Exceptions are copied as well, so the caller shares no objects with the servant.
                Exception exCopy = (Exception)Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            }
        }
    }

    private Serializable cast_array(Object obj) {
        return (Serializable) obj;
    }

    private Object cast_object(java.io.Serializable obj) {
        return (Object) obj;
    }
}
