/*
 * Client-side RMI-IIOP stub for the MultipleFinderKey remote interface. Each method asks
 * Util.isLocal whether the servant runs in the same ORB. If it does not, the method sends a CORBA
 * request named after the operation, marshals any argument with Util.writeAny and unmarshals the
 * reply. If it does, the method calls the servant directly through _servant_preinvoke and uses
 * Util.copyObject on arguments and array results to keep pass-by-value semantics. A CORBA system
 * exception becomes a RemoteException through Util.mapSystemException, and any other
 * RuntimeException is caught at the outer level and rethrown as a RemoteException that keeps only
 * the message.
 */
package com.sap.engine.services.ejb.entity.finder;

import javax.ejb.EJBObject;
import javax.rmi.CORBA.Util;

public class _MultipleFinderKey_Stub extends javax.rmi.CORBA.Stub implements com.sap.engine.services.ejb.entity.finder.MultipleFinderKey {

	/**
	 * The one repository ID that _ids reports, which the ORB uses to match this stub to the remote
	 * interface.
	 */
	private static final String[] type_ids = new String[] {
		"RMI:com.sap.engine.services.ejb.entity.finder.MultipleFinderKey:0000000000000000"
	};

	public String[] _ids() { 
		return type_ids; 
	}

	/**
	 * Remote path writes arg0 as a CORBA any, so its runtime type travels with it, and reads a
	 * boolean reply; local path hands the servant a copy of arg0, so the servant never shares the
	 * caller's object.
	 */
	public boolean add(java.lang.Object arg0) throws java.rmi.RemoteException {
		try {
			if (!Util.isLocal(this))
			{
				try {
					org.omg.CORBA.portable.InputStream _in = null;
					try {
						org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("add", true);
						Util.writeAny(_out, arg0);
						_in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_out);
						return ((org.omg.CORBA_2_3.portable.InputStream)_in).read_boolean()
						;
					}
					catch (org.omg.CORBA.portable.ApplicationException ex) {
						// A user-exception reply starts with the exception's repository ID string,
						// and only that string is kept, as the message of a RuntimeException that
						// the outer catch turns into RemoteException.
						ex.printStackTrace();
						_in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String __id = ((org.omg.CORBA_2_3.portable.InputStream)_in).read_string();
						throw new RuntimeException(__id);
					}
					catch (org.omg.CORBA.portable.RemarshalException rm) {
						rm.printStackTrace();
						// RemarshalException asks the client to send the request again, so the
						// method calls itself with the same argument; each retry adds one stack
						// frame.
						return add(arg0);
					}
				}
				catch (org.omg.CORBA.SystemException se) {
					se.printStackTrace();
					// mapSystemException yields a checked RemoteException, which is thrown as is
					// and so passes the outer RuntimeException catch untouched.
					throw Util.mapSystemException(se);
				}
			}
			// classMultipleFinderKey is loaded on first use and cached; a null from
			// _servant_preinvoke means the servant cannot be used locally right now, and the
			// method starts over, checking isLocal again.
			org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("add", classMultipleFinderKey == null ? classMultipleFinderKey = classForName("com.sap.engine.services.ejb.entity.finder.MultipleFinderKey") : classMultipleFinderKey);
			if (so == null)
				return add(arg0);
			try {
				java.lang.Object arg0copy = Util.copyObject(arg0, this._orb());

				return ((com.sap.engine.services.ejb.entity.finder.MultipleFinderKey)so.servant).add(
							arg0copy
							);

			}
			catch(Exception e) {
				e.printStackTrace();
				// The servant's exception is copied through the ORB, but only its message
				// survives, inside a RuntimeException that the outer catch converts to
				// RemoteException.
				Exception ee = (Exception)Util.copyObject(e, this._orb());
				throw new RuntimeException(ee.getMessage());
			}
		}
		catch(RuntimeException e) {
			e.printStackTrace();
			// Last mapping point for both paths: the RemoteException gets the message only, and
			// the original exception is not attached as a cause.
			throw new java.rmi.RemoteException(e.getMessage());
		}
	}

	/**
	 * No argument is sent; the reply is read as a value type and cast to EJBObject[], so a reply
	 * of another type fails with ClassCastException and ends up as RemoteException.
	 */
	public EJBObject[] nextCache() throws java.rmi.RemoteException {
		try {
			if (!Util.isLocal(this))
			{
				try {
					org.omg.CORBA.portable.InputStream _in = null;
					try {
						org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("nextCache", true);

						_in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_out);
						return (EJBObject[])((org.omg.CORBA_2_3.portable.InputStream)_in).read_value();
					}
					catch (org.omg.CORBA.portable.ApplicationException ex) {
						ex.printStackTrace();
						_in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String __id = ((org.omg.CORBA_2_3.portable.InputStream)_in).read_string();
						throw new RuntimeException(__id);
					}
					catch (org.omg.CORBA.portable.RemarshalException rm) {
						rm.printStackTrace();
						return nextCache();
					}
				}
				catch (org.omg.CORBA.SystemException se) {
					se.printStackTrace();
					throw Util.mapSystemException(se);
				}
			}
			org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("nextCache", classMultipleFinderKey == null ? classMultipleFinderKey = classForName("com.sap.engine.services.ejb.entity.finder.MultipleFinderKey") : classMultipleFinderKey);
			if (so == null)
				return nextCache();
			try {
				// The array the servant returns is copied before it goes back, so the caller gets
				// its own array and references, as on the remote path.
				return (EJBObject[])Util.copyObject(((com.sap.engine.services.ejb.entity.finder.MultipleFinderKey)so.servant).nextCache(), this._orb());

			}
			catch(Exception e) {
				e.printStackTrace();
				Exception ee = (Exception)Util.copyObject(e, this._orb());
				throw new RuntimeException(ee.getMessage());
			}
		}
		catch(RuntimeException e) {
			e.printStackTrace();
			throw new java.rmi.RemoteException(e.getMessage());
		}
	}

	/**
	 * Same two paths as add: the argument goes out as an any and the reply is a boolean.
	 */
	public boolean contains(java.lang.Object arg0) throws java.rmi.RemoteException {
		try {
			if (!Util.isLocal(this))
			{
				try {
					org.omg.CORBA.portable.InputStream _in = null;
					try {
						org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("contains", true);
						Util.writeAny(_out, arg0);
						_in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_out);
						return ((org.omg.CORBA_2_3.portable.InputStream)_in).read_boolean()
						;
					}
					catch (org.omg.CORBA.portable.ApplicationException ex) {
						ex.printStackTrace();
						_in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String __id = ((org.omg.CORBA_2_3.portable.InputStream)_in).read_string();
						throw new RuntimeException(__id);
					}
					catch (org.omg.CORBA.portable.RemarshalException rm) {
						rm.printStackTrace();
						return contains(arg0);
					}
				}
				catch (org.omg.CORBA.SystemException se) {
					se.printStackTrace();
					throw Util.mapSystemException(se);
				}
			}
			org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("contains", classMultipleFinderKey == null ? classMultipleFinderKey = classForName("com.sap.engine.services.ejb.entity.finder.MultipleFinderKey") : classMultipleFinderKey);
			if (so == null)
				return contains(arg0);
			try {
				// Copied before the servant sees it, so whatever contains does to the argument
				// cannot reach the caller's object.
				java.lang.Object arg0copy = Util.copyObject(arg0, this._orb());

				return ((com.sap.engine.services.ejb.entity.finder.MultipleFinderKey)so.servant).contains(
							arg0copy
							);

			}
			catch(Exception e) {
				e.printStackTrace();
				Exception ee = (Exception)Util.copyObject(e, this._orb());
				throw new RuntimeException(ee.getMessage());
			}
		}
		catch(RuntimeException e) {
			e.printStackTrace();
			throw new java.rmi.RemoteException(e.getMessage());
		}
	}

	/**
	 * Same shape as add and contains; the boolean result comes from the servant's remove.
	 */
	public boolean remove(java.lang.Object arg0) throws java.rmi.RemoteException {
		try {
			if (!Util.isLocal(this))
			{
				try {
					org.omg.CORBA.portable.InputStream _in = null;
					try {
						org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("remove", true);
						Util.writeAny(_out, arg0);
						_in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_out);
						return ((org.omg.CORBA_2_3.portable.InputStream)_in).read_boolean()
						;
					}
					catch (org.omg.CORBA.portable.ApplicationException ex) {
						ex.printStackTrace();
						_in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String __id = ((org.omg.CORBA_2_3.portable.InputStream)_in).read_string();
						throw new RuntimeException(__id);
					}
					catch (org.omg.CORBA.portable.RemarshalException rm) {
						rm.printStackTrace();
						return remove(arg0);
					}
				}
				catch (org.omg.CORBA.SystemException se) {
					se.printStackTrace();
					throw Util.mapSystemException(se);
				}
			}
			org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("remove", classMultipleFinderKey == null ? classMultipleFinderKey = classForName("com.sap.engine.services.ejb.entity.finder.MultipleFinderKey") : classMultipleFinderKey);
			if (so == null)
				return remove(arg0);
			try {
				// The servant receives a copy, so it must compare elements by equality rather than
				// by identity to find the caller's object.
				java.lang.Object arg0copy = Util.copyObject(arg0, this._orb());

				return ((com.sap.engine.services.ejb.entity.finder.MultipleFinderKey)so.servant).remove(
							arg0copy
							);

			}
			catch(Exception e) {
				e.printStackTrace();
				Exception ee = (Exception)Util.copyObject(e, this._orb());
				throw new RuntimeException(ee.getMessage());
			}
		}
		catch(RuntimeException e) {
			e.printStackTrace();
			throw new java.rmi.RemoteException(e.getMessage());
		}
	}

	public boolean isEmpty() throws java.rmi.RemoteException {
		try {
			if (!Util.isLocal(this))
			{
				try {
					org.omg.CORBA.portable.InputStream _in = null;
					try {
						// The request name _get_empty follows the RMI-IIOP rule that maps a
						// boolean isX accessor to the attribute getter _get_x, so the server side
						// must expect this name, not isEmpty.
						org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("_get_empty", true);

						_in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_out);
						return ((org.omg.CORBA_2_3.portable.InputStream)_in).read_boolean()
						;
					}
					catch (org.omg.CORBA.portable.ApplicationException ex) {
						ex.printStackTrace();
						_in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String __id = ((org.omg.CORBA_2_3.portable.InputStream)_in).read_string();
						throw new RuntimeException(__id);
					}
					catch (org.omg.CORBA.portable.RemarshalException rm) {
						rm.printStackTrace();
						return isEmpty();
					}
				}
				catch (org.omg.CORBA.SystemException se) {
					se.printStackTrace();
					throw Util.mapSystemException(se);
				}
			}
			org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("_get_empty", classMultipleFinderKey == null ? classMultipleFinderKey = classForName("com.sap.engine.services.ejb.entity.finder.MultipleFinderKey") : classMultipleFinderKey);
			if (so == null)
				return isEmpty();
			try {
				// The result is a primitive, so unlike the array results nothing is copied.
				return ((com.sap.engine.services.ejb.entity.finder.MultipleFinderKey)so.servant).isEmpty();

			}
			catch(Exception e) {
				e.printStackTrace();
				Exception ee = (Exception)Util.copyObject(e, this._orb());
				throw new RuntimeException(ee.getMessage());
			}
		}
		catch(RuntimeException e) {
			e.printStackTrace();
			throw new java.rmi.RemoteException(e.getMessage());
		}
	}

	/**
	 * Unlike the other methods, the local path sits in an else branch, because with no return
	 * value the remote branch would otherwise fall through into the local call; after a remarshal
	 * retry the remote branch simply reaches the end of the method.
	 */
	public void clear() throws java.rmi.RemoteException {
		try {
			if (!Util.isLocal(this))
			{
				try {
					org.omg.CORBA.portable.InputStream _in = null;
					try {
						org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("clear", true);

						// The reply carries no value, so on success the input stream is never
						// read.
						_invoke(_out);
					}
					catch (org.omg.CORBA.portable.ApplicationException ex) {
						ex.printStackTrace();
						_in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String __id = ((org.omg.CORBA_2_3.portable.InputStream)_in).read_string();
						throw new RuntimeException(__id);
					}
					catch (org.omg.CORBA.portable.RemarshalException rm) {
						rm.printStackTrace();
						clear();
					}
				}
				catch (org.omg.CORBA.SystemException se) {
					se.printStackTrace();
					throw Util.mapSystemException(se);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("clear", classMultipleFinderKey == null ? classMultipleFinderKey = classForName("com.sap.engine.services.ejb.entity.finder.MultipleFinderKey") : classMultipleFinderKey);
				if (so == null) {
					// The explicit return keeps the retried call from falling into the servant
					// call below with the null ServantObject.
					clear();
					return;
				}
				try {
					((com.sap.engine.services.ejb.entity.finder.MultipleFinderKey)so.servant).clear()
					;
				}
				catch(Exception e) {
					e.printStackTrace();
					Exception ee = (Exception)Util.copyObject(e, this._orb());
					throw new RuntimeException(ee.getMessage());
				}
			}
		}
		catch(RuntimeException e) {
			e.printStackTrace();
			throw new java.rmi.RemoteException(e.getMessage());
		}
	}

	public int size() throws java.rmi.RemoteException {
		try {
			if (!Util.isLocal(this))
			{
				try {
					org.omg.CORBA.portable.InputStream _in = null;
					try {
						org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("size", true);

						_in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_out);
						// The size reply is an IDL long, which is 32 bits and matches the Java int
						// this method returns.
						return ((org.omg.CORBA_2_3.portable.InputStream)_in).read_long()
						;
					}
					catch (org.omg.CORBA.portable.ApplicationException ex) {
						ex.printStackTrace();
						_in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String __id = ((org.omg.CORBA_2_3.portable.InputStream)_in).read_string();
						throw new RuntimeException(__id);
					}
					catch (org.omg.CORBA.portable.RemarshalException rm) {
						rm.printStackTrace();
						return size();
					}
				}
				catch (org.omg.CORBA.SystemException se) {
					se.printStackTrace();
					throw Util.mapSystemException(se);
				}
			}
			org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("size", classMultipleFinderKey == null ? classMultipleFinderKey = classForName("com.sap.engine.services.ejb.entity.finder.MultipleFinderKey") : classMultipleFinderKey);
			if (so == null)
				return size();
			try {
				// The count is returned directly from the servant, with no copy and no conversion.
				return ((com.sap.engine.services.ejb.entity.finder.MultipleFinderKey)so.servant).size();

			}
			catch(Exception e) {
				e.printStackTrace();
				Exception ee = (Exception)Util.copyObject(e, this._orb());
				throw new RuntimeException(ee.getMessage());
			}
		}
		catch(RuntimeException e) {
			e.printStackTrace();
			throw new java.rmi.RemoteException(e.getMessage());
		}
	}

	public EJBObject[] toArray() throws java.rmi.RemoteException {
		try {
			if (!Util.isLocal(this))
			{
				try {
					org.omg.CORBA.portable.InputStream _in = null;
					try {
						org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("toArray", true);
						_in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_out);
						// Read as a value type and cast exactly as in nextCache; the same retry
						// and exception mapping apply.
						return (EJBObject[])((org.omg.CORBA_2_3.portable.InputStream)_in).read_value();
					}
					catch (org.omg.CORBA.portable.ApplicationException ex) {
						ex.printStackTrace();
						_in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String __id = ((org.omg.CORBA_2_3.portable.InputStream)_in).read_string();
						throw new RuntimeException(__id);
					}
					catch (org.omg.CORBA.portable.RemarshalException rm) {
						rm.printStackTrace();
						return toArray();
					}
				}
				catch (org.omg.CORBA.SystemException se) {
					se.printStackTrace();
					throw Util.mapSystemException(se);
				}
			}
			org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("toArray", classMultipleFinderKey == null ? classMultipleFinderKey = classForName("com.sap.engine.services.ejb.entity.finder.MultipleFinderKey") : classMultipleFinderKey);
			if (so == null)
				return toArray();
			try {
				// The servant's array is copied through the ORB before it is returned, so the
				// caller cannot change the servant's own array.
				return (EJBObject[])Util.copyObject(((com.sap.engine.services.ejb.entity.finder.MultipleFinderKey)so.servant).toArray(), this._orb());
			}
			catch(Exception e) {
				e.printStackTrace();
				Exception ee = (Exception)Util.copyObject(e, this._orb());
				throw new RuntimeException(ee.getMessage());
			}
		}
		catch(RuntimeException e) {
			e.printStackTrace();
			throw new java.rmi.RemoteException(e.getMessage());
		}
	}

	private java.io.Serializable cast_array(java.lang.Object obj) {
		// Plain cast to Serializable; a non-serializable argument throws ClassCastException.
		return (java.io.Serializable)obj;
	}

	private java.lang.Object cast_object(java.io.Serializable ser) {
		return (java.lang.Object)ser;
	}

	/**
	 * Same wrapping as in the skeleton: a missing interface class surfaces as NoClassDefFoundError
	 * rather than a checked exception.
	 */
	static Class classForName(String name)
	{
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Holds the MultipleFinderKey class once loaded; every local-path method passes it to
	 * _servant_preinvoke as the servant type it expects.
	 */
	static Class classMultipleFinderKey;
}
