/*
 * Serves remote calls on a naming context: for each operation number it reads the arguments from
 * the call's input, calls the matching method on the delegate ServerContextImpl, and writes any
 * result back to the call's output. The operations table and the case numbers in dispatch share
 * one numbering, and most signatures appear twice, as a plain form and a "_p4_" form. The plain
 * forms read arguments as objects from the P4ObjectInput stream. The prefixed forms either repeat
 * that path and reply on the data stream, or read and write strings as length-prefixed UTF-8 byte
 * arrays through readByteArray and writeByteArray on the data streams. Client and server must
 * agree on the number, order and encoding of every argument, or the stream is read out of step.
 */
package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.Name;
import javax.naming.directory.Attributes;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * Skeleton that unpacks incoming calls by operation number and forwards them to the object
 * returned by delegate(), which dispatch requires to be a ServerContextImpl.
 */
public class ServerContextImplp4_Skel extends P4RemoteObject implements SkeletonOpt, java.rmi.Remote {

	/**
	 * Logger named after the runtime class, so a subclass logs under its own name rather than this
	 * one.
	 */
	Logger stubLogger = Logger.getLogger(getClass().getName());

	/**
	 * The index of each entry is the operation number handled by the same-numbered case in
	 * dispatch, e.g. index 7 is "4_p4_denyOperation" and case 7 decodes UTF-8 strings for it;
	 * inserting, removing or reordering an entry without renumbering the switch sends calls to the
	 * wrong code.
	 */
	private static final Operation operations[] = {
		new Operation("rebind(javax.naming.Name,byte[],short,boolean)"),
		new Operation("2_p4_rebind(javax.naming.Name,byte[],short,boolean)"),
		new Operation("search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)"),
		new Operation("search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)"),
		new Operation("bind(javax.naming.Name,byte[],short,boolean)"),
		new Operation("2_p4_bind(javax.naming.Name,byte[],short,boolean)"),
		new Operation("denyOperation(java.lang.String,java.lang.String,boolean)"),
		new Operation("4_p4_denyOperation(java.lang.String,java.lang.String,boolean)"),
		new Operation("addToEnvironment(java.lang.String,java.lang.String,short)"),
		new Operation("4_p4_addToEnvironment(java.lang.String,java.lang.String,short)"),
		new Operation("getAttributes(javax.naming.Name,short)"),
		new Operation("removeFromEnvironment(java.lang.String,short)"),
		new Operation("4_p4_removeFromEnvironment(java.lang.String,short)"),
		new Operation("list(javax.naming.Name,short,boolean)"),
		new Operation("allowOperation(java.lang.String,java.lang.String,boolean)"),
		new Operation("4_p4_allowOperation(java.lang.String,java.lang.String,boolean)"),
		new Operation("getAttributes(javax.naming.Name,java.lang.String[],short)"),
		new Operation("close()"),
		new Operation("4_p4_close()"),
		new Operation("unbind(javax.naming.Name,short)"),
		new Operation("2_p4_unbind(javax.naming.Name,short)"),
		new Operation("createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)"),
		new Operation("getCtxName()"),
		new Operation("1_p4_getCtxName()"),
		new Operation("targetMustExist()"),
		new Operation("4_p4_targetMustExist()"),
		new Operation("destroySubcontext(javax.naming.Name,short)"),
		new Operation("2_p4_destroySubcontext(javax.naming.Name,short)"),
		new Operation("print(java.io.PrintStream)"),
		new Operation("2_p4_print(java.io.PrintStream)"),
		new Operation("modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)"),
		new Operation("2_p4_modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)"),
		new Operation("rename(javax.naming.Name,javax.naming.Name,short)"),
		new Operation("2_p4_rename(javax.naming.Name,javax.naming.Name,short)"),
		new Operation("lookup(javax.naming.Name,short)"),
		new Operation("modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)"),
		new Operation("2_p4_modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)"),
		new Operation("getEnvironment(short)"),
		new Operation("1_p4_getEnvironment(short)"),
		new Operation("listBindings(javax.naming.Name,short,boolean)"),
	};

	/**
	 * Hands out the shared static array itself, so a change a caller makes to it affects every
	 * instance of this skeleton.
	 */
	public Operation[] getOperations() 
	{
		return operations;
	}

	/**
	 * Single remote interface name reported for objects served through this skeleton.
	 */
	private static final String _implements[] = {
		"com.sap.engine.services.jndi.implserver.ServerContextInface",
	};

	/**
	 * Returns the shared static array, not a copy.
	 */
	public String[] getImplemntsObjects()
	{
		return _implements;
	}

	/**
	 * The impl argument is not read; the target is always taken from delegate(). An opnum with no
	 * matching case reads and writes nothing and returns normally. Each case must read exactly the
	 * values the client wrote, in the same order and from the same stream, before it calls the
	 * implementation.
	 */
	public void dispatch(java.rmi.Remote impl, Dispatch call, int opnum) throws Exception {

		// Fails with ClassCastException before anything is read if the delegate is not a
		// ServerContextImpl.
		ServerContextImpl sImpl = (ServerContextImpl) delegate();
		// Both input views are taken up front; each case reads its arguments from only one of
		// them, the object stream for plain operations and the data stream for the UTF-8 string
		// variants.
		P4ObjectInput _in = call.getInputStream();
		DataOptInputStream _din = call.getDataInputStream();

		switch (opnum) {

		case 0: //rebind(javax.naming.Name,byte[],short,boolean)

			try {
				// Arguments arrive in declaration order: Name, byte array, short, boolean.
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					// A plain cast is tried first; if the deserialized object is not directly a
					// Name, the broker's narrow converts it. The same cast-then-narrow pattern is
					// used for every object argument below.
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				Object _obj1 = _in.readObject();
				byte[] _param1;
				try {
					_param1 = (byte[]) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (byte[]) P4ObjectBroker.init().narrow(_obj1, byte[].class);
				}
				// Primitives are read with the typed reads straight after the objects, so their
				// position in the stream must match the client's write order exactly.
				short _param2 = _in.readShort();
				boolean _param3 = _in.readBoolean();
				sImpl.rebind(_param0, _param1, _param2, _param3);
				// rebind returns nothing, so no value is written; only the object output stream is
				// obtained for the reply.
				call.getOutputStream(); 
				break;      
		 	}
		 	catch (Exception e) {
				throw e;
			}

		// Reads its arguments exactly as case 0 does; the only difference is that the reply goes
		// on the data output stream.
		case 1: //2_p4_rebind(javax.naming.Name,byte[],short,boolean)
			
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				Object _obj1 = _in.readObject();
				byte[] _param1;
				try {
					_param1 = (byte[]) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (byte[]) P4ObjectBroker.init().narrow(_obj1, byte[].class);
				}
				short _param2 = _in.readShort();
				boolean _param3 = _in.readBoolean();
				sImpl.rebind(_param0, _param1, _param2, _param3);
				call.getDataOutputStream();
				break;
		 	}
		 	catch (Exception e) {
				throw e;
			}

		// Search by matching attributes; the String array gives the attribute ids to return, and
		// the result enumeration is sent back as one serialized object.
		case 2: //search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				Object _obj1 = _in.readObject();
				Attributes _param1;
				try {
					_param1 = (Attributes) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (Attributes) P4ObjectBroker.init().narrow(_obj1, Attributes.class);
				}
				Object _obj2 = _in.readObject();
				String[] _param2;
				try {
					_param2 = (String[]) _obj2;
				} catch (ClassCastException ex) {
					_param2 = (String[]) P4ObjectBroker.init().narrow(_obj2, String[].class);
				}
				short _param3 = _in.readShort();
				// The ServerNamingEnum returned by the implementation is written whole with
				// writeObject and then flushed so the reply leaves at once.
				ServerNamingEnum _objects = sImpl.search(_param0, _param1, _param2, _param3);
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_objects);
				_out.flush();
				break;
			}
			catch (Exception e) { 
				throw e;
			}

		// Search by filter string with filter arguments and SearchControls; five values are read
		// in order before the call.
		case 3: //search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				Object _obj1 = _in.readObject();
				String _param1;
				try {
					_param1 = (String) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (String) P4ObjectBroker.init().narrow(_obj1, String.class);
				}
				Object _obj2 = _in.readObject();
				Object[] _param2;
				try {
					_param2 = (Object[]) _obj2;
				} catch (ClassCastException ex) {
					_param2 = (Object[]) P4ObjectBroker.init().narrow(_obj2, Object[].class);
				}
				Object _obj3 = _in.readObject();
				SearchControls _param3;
				try {
					_param3 = (SearchControls) _obj3;
				} catch (ClassCastException ex) {
					_param3 = (SearchControls) P4ObjectBroker.init().narrow(_obj3, SearchControls.class);
				}
				short _param4 = _in.readShort();
				ServerNamingEnum _objects = sImpl.search(_param0, _param1, _param2, _param3, _param4);
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_objects);
				_out.flush();
				break;
			}
			catch (Exception e) { 
				throw e;
			}
		
		// Same argument layout as rebind in case 0; only the implementation method differs.
		case 4: //bind(javax.naming.Name,byte[],short,boolean)
			
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				Object _obj1 = _in.readObject();
				byte[] _param1;
				try {
					_param1 = (byte[]) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (byte[]) P4ObjectBroker.init().narrow(_obj1, byte[].class);
				}
				short _param2 = _in.readShort();
				boolean _param3 = _in.readBoolean();
				sImpl.bind(_param0, _param1, _param2, _param3);
				call.getOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e;
			}

		// Reads like case 4 and replies on the data stream with no result value.
		case 5: //2_p4_bind(javax.naming.Name,byte[],short,boolean)

			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				Object _obj1 = _in.readObject();
				byte[] _param1;
				try {
					_param1 = (byte[]) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (byte[]) P4ObjectBroker.init().narrow(_obj1, byte[].class);
				}
				short _param2 = _in.readShort();
				boolean _param3 = _in.readBoolean();
				sImpl.bind(_param0, _param1, _param2, _param3);
				call.getDataOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e;
			}

		// Two object-encoded strings and a boolean, all from the object stream, then a void call.
		case 6: //denyOperation(java.lang.String,java.lang.String,boolean)
		
			try {
				Object _obj0 = _in.readObject();
				String _param0;
				try {
					_param0 = (String) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (String) P4ObjectBroker.init().narrow(_obj0, String.class);
				}
				Object _obj1 = _in.readObject();
				String _param1;
				try {
					_param1 = (String) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (String) P4ObjectBroker.init().narrow(_obj1, String.class);
				}
				boolean _param2 = _in.readBoolean();
				sImpl.denyOperation(_param0, _param1, _param2);
				call.getOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e;
			}

		// Strings here are not serialized objects: each is a length-prefixed UTF-8 byte array read
		// from the data stream, and the trailing boolean is read from the same data stream.
		case 7: //4_p4_denyOperation(java.lang.String,java.lang.String,boolean)
				//we have to decode byte[] in UTF-8

			try {
				String _param0 = null;
				// A length of -1 yields null, so a null string sent by the client stays null; a
				// length of 0 gives an empty array and so an empty string.
				byte[] _buf = readByteArray(_din);
				if (_buf == null) {
					_param0 = null;
				} else {
					try {
						// Example: the length 3 followed by the bytes 61 62 63 decodes to "abc".
						_param0 = new String(_buf, "UTF-8");
		       		}
		       		catch (UnsupportedEncodingException e) {
						// The checked encoding exception is replaced by an unchecked
						// UnsupportedCharsetException, which the outer catch rethrows.
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
	                 }
				}

				String _param1 = null;
				// The buffer variable is reused for the second string, which follows directly
				// after the first in the data stream.
				_buf = readByteArray(_din);
				if (_buf == null) {
					_param1 = null;
				} else {
					try {
						_param1 = new String(_buf, "UTF-8");
		       		}
		       		catch (UnsupportedEncodingException e) {
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
	                 }
				}
				// The boolean is read from _din, not _in, because every argument of this variant
				// travels on the data stream.
				boolean _param2 = _din.readBoolean();
				sImpl.denyOperation(_param0, _param1, _param2);
				call.getDataOutputStream();
				break;   
			}
			catch (Exception e) { 
				throw e;
			}

		// Returns a String, which is written back as a serialized object.
		case 8: //addToEnvironment(java.lang.String,java.lang.String,short)
		
			try {
				Object _obj0 = _in.readObject();
				String _param0;
				try {
					_param0 = (String) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (String) P4ObjectBroker.init().narrow(_obj0, String.class);
				}
				Object _obj1 = _in.readObject();
				String _param1;
				try {
					_param1 = (String) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (String) P4ObjectBroker.init().narrow(_obj1, String.class);
				}
				short _param2 = _in.readShort();
				String _String = sImpl.addToEnvironment(_param0, _param1, _param2);
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_String);
				_out.flush();
				break;
			}
			catch (Exception e) { 
				throw e;
			}

		// Mirrors case 8 but uses UTF-8 byte arrays for both the arguments and the result, with
		// the short also read from the data stream.
		case 9: //4_p4_addToEnvironment(java.lang.String,java.lang.String,short)
				//we have to decode byte[] in UTF-8

			try {
				String _param0 = null;
				byte[] _buf = readByteArray(_din);
				if (_buf == null) {
					_param0 = null;
				} else {
					try {
						_param0 = new String(_buf, "UTF-8");
		       		}
		       		catch (UnsupportedEncodingException e) {
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
	                 }
				}

				String _param1 = null;
				_buf = readByteArray(_din);
				if (_buf == null) {
					_param1 = null;
				} else {
					try {
						_param1 = new String(_buf, "UTF-8");
		       		}
		       		catch (UnsupportedEncodingException e) {
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
	                 }
				}
				short _param2 = _din.readShort();
				String _String = sImpl.addToEnvironment(_param0, _param1, _param2);
				DataOptOutputStream _dout = call.getDataOutputStream();
				// A null result is sent as the length -1 so the client can restore null rather
				// than an empty string.
				if (_String == null) {
					writeByteArray(_dout,null);
				}
				else {
					try {
						// Example: a result of "é" encodes to two UTF-8 bytes, so the int 2 is
						// written followed by those two bytes.
						writeByteArray(_dout,_String.getBytes("UTF-8"));
       				}
       				catch (UnsupportedEncodingException e) {
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
					}
				}
				// Flushing pushes the encoded result out before the case ends.
				_dout.flush();
				break;
			}
			catch (Exception e) { 
				throw e;
			}

		// Name and short from the object stream; the Attributes result is sent back as one object.
		case 10: //getAttributes(javax.naming.Name,short)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
			 	short _param1 = _in.readShort();
				Attributes _attributes = sImpl.getAttributes(_param0, _param1);
			 	P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_attributes);
				_out.flush();
				break;
			}
			catch (Exception e) { 
				throw e;
			}

		// A single string key and a short; the String result goes back as an object.
		case 11: //removeFromEnvironment(java.lang.String,short)

			try {
				Object _obj0 = _in.readObject();
				String _param0;
				try {
					_param0 = (String) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (String) P4ObjectBroker.init().narrow(_obj0, String.class);
				}
				short _param1 = _in.readShort();
				String _String = sImpl.removeFromEnvironment(_param0, _param1);
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_String);
				_out.flush();
				break;
			}
			catch (Exception e) { 
				throw e;
			}

		// Variant of case 11 with one UTF-8 string argument and a UTF-8 encoded String result on
		// the data streams.
		case 12: //4_p4_removeFromEnvironment(java.lang.String,short)
				 //we have to decode byte[] in UTF-8

			try {

				String _param0 = null;
				byte[] _buf = readByteArray(_din);
				if (_buf == null) {
					_param0 = null;
				} else {
					try {
						_param0 = new String(_buf, "UTF-8");
		       		}
		       		catch (UnsupportedEncodingException e) {
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
	                 }
				}

				short _param1 = _din.readShort();
				String _String = sImpl.removeFromEnvironment(_param0, _param1);
				DataOptOutputStream _dout = call.getDataOutputStream();
				// Same null marker of -1 as in case 9, so a null result comes back to the client
				// as null.
				if (_String == null) {
					writeByteArray(_dout,null);
				}
				else {
					try {
						writeByteArray(_dout,_String.getBytes("UTF-8"));
       				}
       				catch (UnsupportedEncodingException e) {
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
					}
				}
				_dout.flush();
				break;  
			}
			catch (Exception e) { 
				throw e;
			}

		// Name, short and boolean, in that order; the ServerNamingEnum result is returned as one
		// object.
		case 13: //list(javax.naming.Name,short,boolean)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				short _param1 = _in.readShort();
				boolean _param2 = _in.readBoolean();
				ServerNamingEnum _objects = sImpl.list(_param0, _param1, _param2);
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_objects);
				_out.flush();
				break;
			}
			catch (Exception e) { 
				throw e; 
			}

		// Same argument layout as denyOperation in case 6, but calls allowOperation.
		case 14: //allowOperation(java.lang.String,java.lang.String,boolean)
			
			try {
				Object _obj0 = _in.readObject();
				String _param0;
				try {
					_param0 = (String) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (String) P4ObjectBroker.init().narrow(_obj0, String.class);
				}
				Object _obj1 = _in.readObject();
				String _param1;
				try {
					_param1 = (String) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (String) P4ObjectBroker.init().narrow(_obj1, String.class);
				}
				boolean _param2 = _in.readBoolean();
				sImpl.allowOperation(_param0, _param1, _param2);
				call.getOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e; 
			}

		// Same UTF-8 decoding as case 7; both strings and the boolean come from the data stream.
		case 15: //4_p4_allowOperation(java.lang.String,java.lang.String,boolean) 
				 //we have to decode byte[] in UTF-8

			try {

				String _param0 = null;
				byte[] _buf = readByteArray(_din);
				if (_buf == null) {
					_param0 = null;
				} else {
					try {
						_param0 = new String(_buf, "UTF-8");
		       		}
		       		catch (UnsupportedEncodingException e) {
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
	                 }
				}

				String _param1 = null;
				_buf = readByteArray(_din);
				if (_buf == null) {
					_param1 = null;
				} else {
					try {
						_param1 = new String(_buf, "UTF-8");
		       		}
		       		catch (UnsupportedEncodingException e) {
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
	                 }
				}
				boolean _param2 = _din.readBoolean();
				sImpl.allowOperation(_param0, _param1, _param2); 
				call.getDataOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e;
			}

		// Overload of getAttributes that also reads a String array of attribute ids between the
		// Name and the short.
		case 16: //getAttributes(javax.naming.Name,java.lang.String[],short)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				Object _obj1 = _in.readObject();
				String[] _param1;
				try {
					_param1 = (String[]) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (String[]) P4ObjectBroker.init().narrow(_obj1, String[].class);
				}
				short _param2 = _in.readShort();
				Attributes _attributes = sImpl.getAttributes(_param0, _param1, _param2);
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_attributes);
				_out.flush();
				break;
			}
			catch (Exception e) { 
				throw e;
			}

		// No arguments are read; close is called and the reply carries no value.
		case 17: //close()
		
			try {
				sImpl.close();
				call.getOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e; 
			}

		// Same as case 17, but the reply is on the data output stream.
		case 18: //4_p4_close()

			 try {
			 	sImpl.close();
			 	call.getDataOutputStream();
				break;
			 }
			 catch (Exception e) { 
			 	throw e; 
			 }

		// Name and short from the object stream, then a void call.
		case 19: //unbind(javax.naming.Name,short)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				short _param1 = _in.readShort();
				sImpl.unbind(_param0, _param1);
				call.getOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e; 
			}

		case 20: //2_p4_unbind(javax.naming.Name,short)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				short _param1 = _in.readShort();
				sImpl.unbind(_param0, _param1);
				call.getDataOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e; 
			}

		// The ServerContextInface returned for the new subcontext is written back with
		// writeObject.
		case 21: //createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)
		
			try {   

				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				Object _obj1 = _in.readObject();
				Attributes _param1;
				try {
					_param1 = (Attributes) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (Attributes) P4ObjectBroker.init().narrow(_obj1, Attributes.class);
				}
				short _param2 = _in.readShort();
				ServerContextInface _sCI = sImpl.createSubcontext(_param0, _param1, _param2);
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_sCI);
				_out.flush();
				break; 
			}
			catch (Exception e) { 
				throw e; 
			}

		// No arguments; the context's Name is returned as a serialized object.
		case 22: //getCtxName()
		
			try {
				Name _name = sImpl.getCtxName();
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_name);
				_out.flush();
				break; 
			}
			catch (Exception e) { 
				throw e; 
			}

		// Unlike the other prefixed variants, this one replies on the object output stream,
		// exactly as case 22 does.
		case 23: //1_p4_getCtxName()
		
			try {
				Name _name = sImpl.getCtxName();
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_name);
				_out.flush();
				break; 
			}
			catch (Exception e) { 
				throw e; 
			}

		// The boolean result is written as a primitive with writeBoolean, not as an object.
		case 24: //targetMustExist()
		
			try {
				boolean _bool = sImpl.targetMustExist();
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeBoolean(_bool);
				_out.flush();
				break; 
			}
			catch (Exception e) { 
				throw e; 
			}

		// Same result as case 24, written as a primitive boolean on the data output stream.
		case 25: //4_p4_targetMustExist() 
		
			try {
				boolean _bool = sImpl.targetMustExist();
				DataOptOutputStream _dout = call.getDataOutputStream();
				_dout.writeBoolean(_bool);
				_dout.flush(); 
				break; 
			}
			catch (Exception e) { 
				throw e; 
			}

		// Name and short from the object stream; no result is written.
		case 26: //destroySubcontext(javax.naming.Name,short)
		
			try  {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				short _param1 = _in.readShort();

				sImpl.destroySubcontext(_param0, _param1);
				call.getOutputStream();
				break;      
			}
			catch (Exception e) { 
				throw e; 
			}

		case 27: //2_p4_destroySubcontext(javax.naming.Name,short)
		
			try  {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				short _param1 = _in.readShort();
				sImpl.destroySubcontext(_param0, _param1);
				call.getDataOutputStream();
				break;      
			}
			catch (Exception e) { 
				throw e; 
			}

		// The PrintStream argument is read from the object stream like any other object, using
		// cast-then-narrow.
		case 28: //print(java.io.PrintStream)
		
			try {
				Object _obj0 = _in.readObject();
				PrintStream _param0;
				try {
					_param0 = (PrintStream) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (PrintStream) P4ObjectBroker.init().narrow(_obj0, PrintStream.class);
				}
 				sImpl.print(_param0);
				call.getOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e; 
			}

		case 29: //2_p4_print(java.io.PrintStream)
		
			try {
				Object _obj0 = _in.readObject();
				PrintStream _param0;
				try {
					_param0 = (PrintStream) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (PrintStream) P4ObjectBroker.init().narrow(_obj0, PrintStream.class);
				}
 				sImpl.print(_param0);
				call.getDataOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e; 
			}

		// Read order is Name, int, Attributes, short; the int sits between two objects, so it must
		// be read before the second readObject.
		case 30: //modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				int _param1 = _in.readInt();
				Object _obj2 = _in.readObject();
				Attributes _param2;
				try {
					_param2 = (Attributes) _obj2;
				} catch (ClassCastException ex) {
					_param2 = (Attributes) P4ObjectBroker.init().narrow(_obj2, Attributes.class);
				}
				short _param3 = _in.readShort();
				sImpl.modifyAttributes(_param0, _param1, _param2, _param3);
				call.getOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e; 
			}

		// Same read order as case 30; the reply goes on the data stream with no value.
		case 31: //2_p4_modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				int _param1 = _in.readInt();
				Object _obj2 = _in.readObject();
				Attributes _param2;
				try {
					_param2 = (Attributes) _obj2;
				} catch (ClassCastException ex) {
					_param2 = (Attributes) P4ObjectBroker.init().narrow(_obj2, Attributes.class);
				}
				short _param3 = _in.readShort();
				sImpl.modifyAttributes(_param0, _param1, _param2, _param3);
				call.getDataOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e; 
			}

		// Two Names are read in order, the first as old name and the second as new name by
		// parameter position, then a short.
		case 32: //rename(javax.naming.Name,javax.naming.Name,short)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				Object _obj1 = _in.readObject();
				Name _param1;
				try {
					_param1 = (Name) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (Name) P4ObjectBroker.init().narrow(_obj1, Name.class);
				}
				short _param2 = _in.readShort();
		   	    sImpl.rename(_param0, _param1, _param2);
				call.getOutputStream();
     			break;
			}
		    catch (Exception e) { 
		    	throw e; 
			}

		case 33: //2_p4_rename(javax.naming.Name,javax.naming.Name,short)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				Object _obj1 = _in.readObject();
				Name _param1;
				try {
					_param1 = (Name) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (Name) P4ObjectBroker.init().narrow(_obj1, Name.class);
				}
				short _param2 = _in.readShort();
		   	    sImpl.rename(_param0, _param1, _param2);
		   	    call.getDataOutputStream();
			    break;
			}
		    catch (Exception e) { 
		    	throw e;
		    }
	
		// Whatever object lookup returns is serialized back as is.
		case 34: //lookup(javax.naming.Name,short)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				short _param1 = _in.readShort();
				Object _object = sImpl.lookup(_param0, _param1);
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_object);
				_out.flush();
				break;  
			}
			catch (Exception e) { 
				throw e;
			}

		// Overload of modifyAttributes that takes an array of ModificationItem in place of an int
		// and an Attributes value.
		case 35: //modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				Object _obj1 = _in.readObject();
				ModificationItem[] _param1;
				try {
					_param1 = (ModificationItem[]) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (ModificationItem[]) P4ObjectBroker.init().narrow(_obj1, ModificationItem[].class);
				}
				short _param2 = _in.readShort();
				sImpl.modifyAttributes(_param0, _param1, _param2);
				call.getOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e;
			}

		case 36: //2_p4_modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				Object _obj1 = _in.readObject();
				ModificationItem[] _param1;
				try {
					_param1 = (ModificationItem[]) _obj1;
				} catch (ClassCastException ex) {
					_param1 = (ModificationItem[]) P4ObjectBroker.init().narrow(_obj1, ModificationItem[].class);
				}
				short _param2 = _in.readShort();
				sImpl.modifyAttributes(_param0, _param1, _param2);
				call.getDataOutputStream();
				break;
			}
			catch (Exception e) { 
				throw e;
			}

		// Only a short is read; the Properties result goes back as an object.
		case 37: //getEnvironment(short)
		
			try {       
				short _param0 = _in.readShort();
				Properties _properties = sImpl.getEnvironment(_param0);
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_properties);
				_out.flush();
				break;
			}
			catch (Exception e) { 
				throw e;   
			}
	
		// The short is read from the data input stream, while the Properties result is written
		// with the object output stream.
		case 38: //1_p4_getEnvironment(short)
		
			try {       
				short _param0 = _din.readShort();
				Properties _properties = sImpl.getEnvironment(_param0);
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_properties);
				_out.flush();
				break;
			}
			catch (Exception e) { 
				throw e;
			}

		// Same argument layout as list in case 13; the ServerNamingEnum of bindings is returned as
		// one object.
		case 39: //listBindings(javax.naming.Name,short,boolean)
		
			try {
				Object _obj0 = _in.readObject();
				Name _param0;
				try {
					_param0 = (Name) _obj0;
				} catch (ClassCastException ex) {
					_param0 = (Name) P4ObjectBroker.init().narrow(_obj0, Name.class);
				}
				short _param1 = _in.readShort();
				boolean _param2 = _in.readBoolean();
				ServerNamingEnum _objects = sImpl.listBindings(_param0, _param1, _param2);
				P4ObjectOutput _out = call.getOutputStream();
				_out.writeObject(_objects);
				_out.flush();
				break;
			}
			catch (Exception e) { 
				throw e; 
			}
		}
    }

    /**
     * Decodes the framing written by writeByteArray: an int length where -1 means null and 0 means
     * an empty array, then that many bytes. The int parameter has no effect on the result. A
     * negative length other than -1 returns null.
     */
    public byte[] readByteArray(P4ObjectInput in, int i) throws IOException {
	    byte[] buf = null;
		try {
			int n = in.readInt();
			if(n == -1){
				return null;
			}
			if (n == 0){
				return new byte[0];
			}
			if (n > 0) {
				buf = new byte[n];
				int offset = 0;
				int res = 0;
				// Loops because a single read may return fewer bytes than asked for. Example: n =
				// 5 and the first read returns 3, so offset becomes 3 and the next read asks for 5
				// - 3 = 2 bytes.
				while (res != -1 && offset < n) {
					res = in.read(buf,offset,n-offset);
					offset += res;
				}
			}
			return buf;
		}
		catch (IOException e) {
			// The failure is logged and the same IOException is rethrown, so the dispatch case
			// that called this fails with it.
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + e.getMessage());
			P4Logger.getLocation().throwing(e);
			throw e;
		}
	}

    /**
     * Same framing and loop as the P4ObjectInput overload; this is the version dispatch uses to
     * read UTF-8 string arguments from the data stream.
     */
    public byte[] readByteArray(DataOptInputStream in) throws IOException {
	    byte[] buf = null;
		try {
			int n = in.readInt();
			if(n == -1){
				return null;
			}
			if (n == 0){
				return new byte[0];
			}
			if (n > 0) {
				buf = new byte[n];
				int offset = 0;
				int res = 0;
				// Keeps reading until n bytes have arrived or read returns -1; the array returned
				// always has length n.
				while (res != -1 && offset < n) {
					res = in.read(buf,offset,n-offset);
					offset += res;
				}
			}
			return buf;
		}
		catch (IOException e) {
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + e.getMessage());
			P4Logger.getLocation().throwing(e);
			throw e;
		}
	}

	/**
	 * Writes the framing that readByteArray reads: -1 for null, 0 for an empty array, otherwise
	 * the length followed by the bytes. Example: the two bytes of "ab" become writeInt(2) and then
	 * two bytes.
	 */
	public void writeByteArray(DataOptOutputStream out, byte[] b) throws IOException {
		try {
			if (b == null) {
				out.writeInt(-1);
			}
			else if (b != null && b.length == 0) {//special case to support empty String
				out.writeInt(0);
	    	}
	 		else {
				out.writeInt(b.length);
				out.write(b,0,b.length);
			}
		}
		catch (IOException e) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + e.getMessage());
			P4Logger.getLocation().throwing(e);
			throw e;
	   	}
	}

	/**
	 * Same framing as the DataOptOutputStream overload, for an object stream; the bytes are
	 * written with write(b) instead of an offset and length.
	 */
	public void writeByteArray(P4ObjectOutput out, byte[] b) throws IOException
	{
		try {
			if (b == null) {
				out.writeInt(-1);
			}
			else if (b != null && b.length == 0) {//special case to support empty String
				out.writeInt(0);
   			}
				else {
					out.writeInt(b.length);
					out.write(b);
				}
		}
		catch (IOException e) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + e.getMessage());
			P4Logger.getLocation().throwing(e);
			throw e;
		}
   	}

	}
