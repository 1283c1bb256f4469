package com.sap.engine.services.dbpool.deploy;

// Client stub that forwards DataSourceManager calls either to a local delegate or over P4.
public class DataSourceManager_Stub extends com.sap.engine.services.rmi_p4.StubImpl
	implements com.sap.engine.services.dbpool.deploy.DataSourceManager
{

	@Override
	public java.util.Hashtable getServerLibraries()
		throws java.rmi.RemoteException
	{
		// A delegate in the same process is called directly, with no P4 call. A null p4remote
		// means there is nothing to delegate to, so the caller gets NoSuchObjectException.
		if(isLocal)
		{
			if(p4remote == null)
			{
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				com.sap.engine.services.dbpool.deploy.DataSourceManager remoteInterface = null;
				try
				{
					// The delegate may not be castable to this interface, for example when it
					// comes from another class loader. In that case the call goes through
					// reflection by method name and parameter types.
					remoteInterface = (com.sap.engine.services.dbpool.deploy.DataSourceManager) remote;
				} catch(java.lang.ClassCastException rex)
				{
					Object[] params = new Object[0];
					java.lang.Class[] paramTypes = new java.lang.Class[0];
					try
					{
						// The reflective result passes through p4_replicate and then narrow to
						// Hashtable. This gives the caller the same kind of object as the direct
						// path.
						return (java.util.Hashtable)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(
							p4_replicate(p4_invokeReflect(remote,"getServerLibraries",params,paramTypes)),java.util.Hashtable.class);
					}
					catch(java.lang.NoSuchMethodException nsme)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0022",nsme);
		
					} catch(java.lang.IllegalAccessException iae)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0024",iae);
		
					} catch(java.lang.reflect.InvocationTargetException ite)
					{
									// The callee's exception is replicated before use. A
									// RemoteException keeps its type for the caller. Any other
									// exception becomes a P4RuntimeException with code p4_0026.
									Throwable target = (Throwable) p4_replicate(ite.getTargetException());
									if(target instanceof java.rmi.RemoteException)
									{
										throw (java.rmi.RemoteException)target;
									}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0026",target);
					}
				}
				// The direct path also replicates the returned Hashtable before narrowing it.
				return (java.util.Hashtable)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(
					p4_replicate(remoteInterface.getServerLibraries()),java.util.Hashtable.class);
			}
			catch(java.lang.RuntimeException rex)
			{
				// A RuntimeException is logged and rethrown unchanged.
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <getServerLibraries>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <getServerLibraries>" + rex.getMessage());
				throw rex;
			} catch(java.rmi.RemoteException ex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <getServerLibraries>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<getServerLibraries>" + ex.getMessage());
				// A RemoteException is replicated before rethrow, the same way return values are.
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		}else
		{
			com.sap.engine.services.rmi_p4.Call call = null;
			try
			{
				try
				{
					try
					{
						// When the peer supports optimization, the call uses the numbered name
						// "1_p4_getServerLibraries()". Otherwise it uses the plain signature. The
						// same condition decides the stream choice below, so name and encoding
						// always match.
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
							call = p4_newCall("1_p4_getServerLibraries()", true);
						else
							call = p4_newCall("getServerLibraries()");

						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							// This method takes no arguments. Opening the output stream only
							// prepares the call body for the chosen encoding.
							call.getDataOutputStream();
						} else
						{
							call.getOutputStream();

						}
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

						in = call.getResultStream();

						
						java.util.Hashtable _result = null;
						// If the result does not cast directly to Hashtable, narrow converts it.
						// This matches the local path.
						Object obj = in.readObject();
						try
						{
      					_result = (java.util.Hashtable)obj;

						}catch(ClassCastException ex)
						{

							_result = (java.util.Hashtable)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,java.util.Hashtable.class);

						}
						return _result;

					}catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations)
					{
						// The peer rejected the optimized name. The call is repeated once with the
						// plain signature and object streams. If optimization was not in use,
						// there is nothing to retry, so the exception propagates.
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							call = p4_newCall("getServerLibraries()");
					
							call.getOutputStream();

							p4_invoke(call);

							com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

							in = call.getResultStream();

							
							java.util.Hashtable _result = null;
							Object obj = in.readObject();
							try
							{
	      					_result = (java.util.Hashtable)obj;
								return _result;

							}catch(ClassCastException ex)
							{

								_result = (java.util.Hashtable)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,java.util.Hashtable.class);
								return _result;

							}

						}else
							throw notSupportedOptimizations;
					}
				}catch(java.rmi.RemoteException ex)
				{
					// A RemoteException reaches the caller unchanged.
					throw ex;
				} catch(java.lang.Exception tr)
				{
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <getServerLibraries> " + tr.getMessage());
					// A RuntimeException is rethrown as is. Any other checked exception, such as
					// one from stream reading, is wrapped as a P4RuntimeException with code
					// p4_0011.
					if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
					{
						throw (java.lang.RuntimeException) tr;
					}else
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0011",tr);
				}
			}finally
			{
				// p4_done runs on every exit, including failures. It receives whichever Call
				// object the variable last held.
				p4_done(call);
			}
		}
	}
	@Override
	public java.lang.String dbInit(com.sap.engine.lib.io.SerializableFile p1)
		throws java.rmi.RemoteException
	{
		if(isLocal)
		{
			if(p4remote == null)
			{
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				com.sap.engine.services.dbpool.deploy.DataSourceManager remoteInterface = null;
				// This stream pair replicates the argument for the direct call. The reflective
				// path below opens its own pair.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream outReplicate = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream inReplicate = p4_getReplicateInput(outReplicate);
				try
				{
					remoteInterface = (com.sap.engine.services.dbpool.deploy.DataSourceManager) remote;
				} catch(java.lang.ClassCastException rex)
				{
					com.sap.engine.services.rmi_p4.ReplicateOutputStream outReplicate2 = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream inReplicate2 = p4_getReplicateInput(outReplicate2);
					Object[] params = new Object[1];
					// Both the argument and its Class object go through the same replicate
					// streams. This lets the parameter type line up with the copied argument on
					// the delegate's side.
					params[0] = (java.lang.Object)p4_replicateWithStreams(inReplicate2,outReplicate2,p1);
					java.lang.Class[] paramTypes = new java.lang.Class[1];
					paramTypes[0] = (java.lang.Class)p4_replicateWithStreams(inReplicate2,outReplicate2,com.sap.engine.lib.io.SerializableFile.class);
					try
					{
						// Unlike getServerLibraries, the reflective and direct results here are
						// returned without replication.
						return (java.lang.String)p4_invokeReflect(remote,"dbInit",params,paramTypes);
					}
					catch(java.lang.NoSuchMethodException nsme)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0022",nsme);
		
					} catch(java.lang.IllegalAccessException iae)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0024",iae);
		
					} catch(java.lang.reflect.InvocationTargetException ite)
					{
									Throwable target = (Throwable) p4_replicate(ite.getTargetException());
									if(target instanceof java.rmi.RemoteException)
									{
										throw (java.rmi.RemoteException)target;
									}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0026",target);
					}
				}
				// On the direct path, the argument is replicated and narrowed to SerializableFile
				// before the delegate receives it.
				return remoteInterface.dbInit((com.sap.engine.lib.io.SerializableFile)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(
					p4_replicateWithStreams(inReplicate,outReplicate,p1),com.sap.engine.lib.io.SerializableFile.class));
			}
			catch(java.lang.RuntimeException rex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <dbInit>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <dbInit>" + rex.getMessage());
				throw rex;
			} catch(java.rmi.RemoteException ex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <dbInit>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<dbInit>" + ex.getMessage());
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		}else
		{
			com.sap.engine.services.rmi_p4.Call call = null;
			try
			{
				try
				{
					try
					{
						// The numbered name here is created with false, while the argument-less
						// and String-only methods pass true. In both cases the file argument is
						// written with object serialization.
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
							call = p4_newCall("2_p4_dbInit(com.sap.engine.lib.io.SerializableFile)",false);
						else
							call = p4_newCall("dbInit(com.sap.engine.lib.io.SerializableFile)");
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

						out.writeObject(p1);
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

						// With optimization on, the String result arrives as a length-prefixed
						// byte array rather than a serialized object.
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
							din = call.getDataResultStream();
						else
							in = call.getResultStream();

						
						java.lang.String _result = null;
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							byte[] __obj = readByteArray(din);
							// A null array stands for a null result, so null survives the trip.
							if(__obj == null)
								_result = null;
							else
								try
								{
									// The bytes are decoded as UTF-8. A runtime without UTF-8 gets
									// an UnsupportedCharsetException, which reaches the caller
									// through the RuntimeException branch below.
									_result = new String(__obj,"UTF-8");
								}catch (java.io.UnsupportedEncodingException e)
								{
									throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + ". Enable " + "UTF-8" + " encoding and try scenario again");
								}
						}else
						{
							Object obj = in.readObject();
							try
							{
      						_result = (java.lang.String)obj;

							}catch(ClassCastException ex)
							{

								_result = (java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,java.lang.String.class);

							}
						}
						return _result;

					}catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations)
					{
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							// The retry always uses the plain signature and object streams for
							// both the argument and the result.
							call = p4_newCall("dbInit(com.sap.engine.lib.io.SerializableFile)");
					
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

							out.writeObject(p1);
							p4_invoke(call);

							com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

							in = call.getResultStream();

							
							java.lang.String _result = null;
							Object obj = in.readObject();
							try
							{
	      					_result = (java.lang.String)obj;
								return _result;

							}catch(ClassCastException ex)
							{

								_result = (java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,java.lang.String.class);
								return _result;

							}

						}else
							throw notSupportedOptimizations;
					}
				}catch(java.rmi.RemoteException ex)
				{
					throw ex;
				} catch(java.lang.Exception tr)
				{
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <dbInit> " + tr.getMessage());
					if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
					{
						throw (java.lang.RuntimeException) tr;
					}else
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0011",tr);
				}
			}finally
			{
				p4_done(call);
			}
		}
	}
	@Override
	public void addInitStatements(java.lang.String p1,com.sap.engine.services.dbpool.deploy.StatementEntry[] p2)
		throws java.rmi.RemoteException
	{
		if(isLocal)
		{
			if(p4remote == null)
			{
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				com.sap.engine.services.dbpool.deploy.DataSourceManager remoteInterface = null;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream outReplicate = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream inReplicate = p4_getReplicateInput(outReplicate);
				try
				{
					remoteInterface = (com.sap.engine.services.dbpool.deploy.DataSourceManager) remote;
				} catch(java.lang.ClassCastException rex)
				{
					com.sap.engine.services.rmi_p4.ReplicateOutputStream outReplicate2 = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream inReplicate2 = p4_getReplicateInput(outReplicate2);
					Object[] params = new Object[2];
					// A String argument goes to the delegate as is. Only the StatementEntry array
					// and its Class are replicated.
					params[0] = (java.lang.Object)p1;
					params[1] = (java.lang.Object)p4_replicateWithStreams(inReplicate2,outReplicate2,p2);
					java.lang.Class[] paramTypes = new java.lang.Class[2];
					paramTypes[0] = java.lang.String.class;
					paramTypes[1] = (java.lang.Class)p4_replicateWithStreams(inReplicate2,outReplicate2,com.sap.engine.services.dbpool.deploy.StatementEntry[].class);
					try
					{
						p4_invokeReflect(remote,"addInitStatements",params,paramTypes);
						return ;
					}
					catch(java.lang.NoSuchMethodException nsme)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0022",nsme);
		
					} catch(java.lang.IllegalAccessException iae)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0024",iae);
		
					} catch(java.lang.reflect.InvocationTargetException ite)
					{
									Throwable target = (Throwable) p4_replicate(ite.getTargetException());
									if(target instanceof java.rmi.RemoteException)
									{
										throw (java.rmi.RemoteException)target;
									}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0026",target);
					}
				}
				// The array is replicated and narrowed to StatementEntry[] before the direct call.
				remoteInterface.addInitStatements((java.lang.String)p1,(com.sap.engine.services.dbpool.deploy.StatementEntry[])(com.sap.engine.services.dbpool.deploy.StatementEntry[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(
					p4_replicateWithStreams(inReplicate,outReplicate,p2),com.sap.engine.services.dbpool.deploy.StatementEntry[].class));
			}
			catch(java.lang.RuntimeException rex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <addInitStatements>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <addInitStatements>" + rex.getMessage());
				throw rex;
			} catch(java.rmi.RemoteException ex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <addInitStatements>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<addInitStatements>" + ex.getMessage());
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		}else
		{
			com.sap.engine.services.rmi_p4.Call call = null;
			try
			{
				try
				{
					// The optimized call writes both arguments with object serialization. Only the
					// name differs from the plain call.
					if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						call = p4_newCall("2_p4_addInitStatements(java.lang.String,com.sap.engine.services.dbpool.deploy.StatementEntry[])",false);
					else
						call = p4_newCall("addInitStatements(java.lang.String,com.sap.engine.services.dbpool.deploy.StatementEntry[])");
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

					out.writeObject(p1);
					out.writeObject(p2);
					// This method returns void. The result stream is fetched after p4_invoke, but
					// no value is read from it.
					p4_invoke(call);
					com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
					com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

					if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						din = call.getDataResultStream();
					else
						in = call.getResultStream();

					
				}catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations)
				{
					if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
					{
						// On fallback, both arguments are written again in the same order: the
						// String first, then the array.
						call = p4_newCall("addInitStatements(java.lang.String,com.sap.engine.services.dbpool.deploy.StatementEntry[])");
					
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

						out.writeObject(p1);
						out.writeObject(p2);
						p4_invoke(call);

						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

						in = call.getResultStream();

						
					}else
						throw notSupportedOptimizations;
				}
			}catch(java.rmi.RemoteException ex)
			{
				throw ex;
			} catch(java.lang.Exception tr)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <addInitStatements> " + tr.getMessage());
				if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
				{
					throw (java.lang.RuntimeException) tr;
				}else
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
						getException(1,"p4_0011",tr);
			}
			finally
			{
				p4_done(call);
			}
		}
	}
	@Override
	public java.lang.String removeInitStatements(java.lang.String p1)
		throws java.rmi.RemoteException
	{
		if(isLocal)
		{
			if(p4remote == null)
			{
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				com.sap.engine.services.dbpool.deploy.DataSourceManager remoteInterface = null;
				try
				{
					remoteInterface = (com.sap.engine.services.dbpool.deploy.DataSourceManager) remote;
				} catch(java.lang.ClassCastException rex)
				{
					Object[] params = new Object[1];
					params[0] = (java.lang.Object)p1;
					java.lang.Class[] paramTypes = new java.lang.Class[1];
					paramTypes[0] = java.lang.String.class;
					try
					{
						return (java.lang.String)p4_invokeReflect(remote,"removeInitStatements",params,paramTypes);
					}
					catch(java.lang.NoSuchMethodException nsme)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0022",nsme);
		
					} catch(java.lang.IllegalAccessException iae)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0024",iae);
		
					} catch(java.lang.reflect.InvocationTargetException ite)
					{
									Throwable target = (Throwable) p4_replicate(ite.getTargetException());
									if(target instanceof java.rmi.RemoteException)
									{
										throw (java.rmi.RemoteException)target;
									}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0026",target);
					}
				}
				// The String argument reaches the delegate without replication.
				return remoteInterface.removeInitStatements((java.lang.String)p1);
			}
			catch(java.lang.RuntimeException rex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <removeInitStatements>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <removeInitStatements>" + rex.getMessage());
				throw rex;
			} catch(java.rmi.RemoteException ex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <removeInitStatements>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<removeInitStatements>" + ex.getMessage());
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		}else
		{
			com.sap.engine.services.rmi_p4.Call call = null;
			try
			{
				try
				{
					try
					{
						// Only this method encodes its argument with the data stream when
						// optimization is on. The numbered name and the encoding must stay paired
						// with the peer's expectation.
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
							call = p4_newCall("4_p4_removeInitStatements(java.lang.String)",true);
						else
							call = p4_newCall("removeInitStatements(java.lang.String)");

						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();

							// A null String is written as a null byte array, so the peer can tell
							// it apart from an empty string.
							if(p1 == null)
								writeByteArray(dout,null);
							else
								try
								{
									// The String is sent as UTF-8 bytes, for example "ab" becomes
									// two bytes. The peer has to decode it with the same charset.
									writeByteArray(dout,p1.getBytes("UTF-8"));
								}catch (java.io.UnsupportedEncodingException e)
								{
									throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + ". Enable " + "UTF-8" + " encoding and try scenario again");
								}
						}else
						{
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
							out.writeObject(p1);
						}
						// The result uses the same null and UTF-8 rules as the argument. The
						// optimized path returns through readByteArray.
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
							din = call.getDataResultStream();
						else
							in = call.getResultStream();

						
						java.lang.String _result = null;
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							byte[] __obj = readByteArray(din);
							if(__obj == null)
								_result = null;
							else
								try
								{
									_result = new String(__obj,"UTF-8");
								}catch (java.io.UnsupportedEncodingException e)
								{
									throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + ". Enable " + "UTF-8" + " encoding and try scenario again");
								}
						}else
						{
							Object obj = in.readObject();
							try
							{
      					_result = (java.lang.String)obj;

							}catch(ClassCastException ex)
							{

								_result = (java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,java.lang.String.class);

							}
						}
						return _result;

					}catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations)
					{
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							// The retry falls back to writing the String with writeObject, so the
							// byte-array encoding is used only when the optimized name is
							// accepted.
							call = p4_newCall("removeInitStatements(java.lang.String)");
					
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

							out.writeObject(p1);
							p4_invoke(call);

							com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

							in = call.getResultStream();

							
							java.lang.String _result = null;
							Object obj = in.readObject();
							try
							{
	      					_result = (java.lang.String)obj;
								return _result;

							}catch(ClassCastException ex)
							{

								_result = (java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,java.lang.String.class);
								return _result;

							}

						}else
							throw notSupportedOptimizations;
					}
				}catch(java.rmi.RemoteException ex)
				{
					throw ex;
				} catch(java.lang.Exception tr)
				{
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <removeInitStatements> " + tr.getMessage());
					if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
					{
						throw (java.lang.RuntimeException) tr;
					}else
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0011",tr);
				}
			}finally
			{
				p4_done(call);
			}
		}
	}
}
