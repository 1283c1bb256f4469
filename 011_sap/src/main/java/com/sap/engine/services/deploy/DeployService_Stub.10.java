package com.sap.engine.services.deploy;

//Remote methods starts here 
public class DeployService_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployService  {
	// Remote declared methods

	/**
	 * This method gives all elements after the given sub path, and filtered according the given filter patterns.
	 *
     *
     * @param componentName   The fully qualified Name of the Component.
     *
     * @param componentVendor Vendor name of the component.
     *
     * @param subPath          Probe path under which to search the elements.
     *
     * @param patterns         Array of string patterns for matching elements names.
     *
     * @return     Array of String with elements relative to the searched sub path.
	 */
	public String[] listElements(java.lang.String componentName, java.lang.String componentVendor, java.lang.String subPath, java.lang.String[] patterns) throws java.rmi.RemoteException {
            if (isLocal) {
                // A local stub with no remote reference is reported as NoSuchObjectException, so
                // callers see the same failure as for a dropped remote object.
                if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
                java.rmi.Remote obj = p4remote.delegate();
                try {
                    com.sap.engine.services.deploy.DeployService r = null;
                    try {
                        // The cast fails when the delegate was loaded by a class loader other than
                        // this stub's. In that case the method is found and called by name through
                        // reflection.
                        r = (com.sap.engine.services.deploy.DeployService) obj;
                    } catch (ClassCastException classCastException) {

                        Object[] parameters = new Object[]{componentName, componentVendor, subPath, patterns};
                        Class[] classes = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String[].class};

                        try {
                            // The result is replicated, then narrowed, so that the array handed to
                            // the caller belongs to the caller's side and not to the delegate's
                            // class loader.
                            return (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(obj, "listElements", parameters, classes)), java.lang.String[].class);
                        } catch (java.lang.NoSuchMethodException nsme) {
                            // A missing method or a denied access on the delegate is reported as
                            // an unchecked P4RuntimeException, not as a RemoteException.
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                        } catch (java.lang.IllegalAccessException iae) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
                        } catch (java.lang.reflect.InvocationTargetException ite) {
                            // The exception thrown by the target is replicated and then rethrown
                            // as it is if it is a RemoteException; any other exception is wrapped
                            // in a P4RuntimeException under code "p4_0026".
                            java.lang.Throwable at = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                            if (at instanceof java.rmi.RemoteException) {
                                throw (java.rmi.RemoteException) at;
                            } else {
                                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", at);
                            }
                        }
                    }

                    return r.listElements(componentName, componentVendor, subPath, patterns);
                } catch (java.lang.RuntimeException e) {
                    // Runtime exceptions are logged and rethrown without change. This also covers
                    // the P4RuntimeExceptions raised by the reflective branch above.
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <listElements>" + e.getMessage());
                    throw e;
                } catch (java.rmi.RemoteException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<listElements>" + e.getMessage());
                    // A RemoteException from the local target is replicated before it is rethrown,
                    // so the caller never receives an object owned by the target's class loader.
                    throw (java.rmi.RemoteException) p4_replicate(e);
                }
            } else {
                com.sap.engine.services.rmi_p4.Call call = null;
                try {
                    // The signature string names the remote operation and must stay in step with
                    // the parameter list and the write order below.
                    call = p4_newCall("listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])");
                    com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
    			    // Arguments are written in declaration order; the server reads them back by
    			    // position.
    			    outp.writeObject(componentName);
    			    outp.writeObject(componentVendor);
    			    outp.writeObject(subPath);
    			    outp.writeObject(patterns);
                    p4_invoke(call); //INVOKE
                    com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                    in = call.getResultStream();
                    java.lang.String[] _result = null;
                    // The object read back may come from another class loader, so a plain cast is
                    // tried first and narrow is the fallback when the cast fails.
                    java.lang.Object obj = in.readObject();
                    try {
                        _result = (java.lang.String[]) (java.lang.String[]) obj;
                    } catch (ClassCastException cce) {
                        _result = (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
                    }
                    return _result;
                } catch (java.rmi.RemoteException re) {
                    // RemoteExceptions pass through unchanged; other checked exceptions are
                    // wrapped as P4RuntimeException with code "p4_0011", and runtime exceptions
                    // are rethrown as they are.
                    throw re;
                } catch (Exception tr) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <listElements> " + tr.getMessage());
                    if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    } else {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
                    }
                } finally {
                    // The call is always released, on success and on failure alike. p4_done
                    // receives null if p4_newCall failed, because call starts as null.
                    p4_done(call);
                }
            }
	
	}

	/**
	 * This method will delete the element.
	 *
     *
     * @param componentName   The fully qualified Name of the Component.
     *
     * @param subPath          Probe path to element to be deleted.
     *
	 */
	public void remove(java.lang.String componentName, java.lang.String subPath) throws java.rmi.RemoteException {
            if (isLocal) {
                if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
                java.rmi.Remote obj = p4remote.delegate();
                try {
                    com.sap.engine.services.deploy.DeployService r = null;
                    try {
                        r = (com.sap.engine.services.deploy.DeployService) obj;
                    } catch (ClassCastException classCastException) {

                        // Both arguments are strings, so unlike singleFileUpdate no replication is
                        // needed before the reflective call.
                        Object[] parameters = new Object[]{componentName, subPath};
                        Class[] classes = new Class[]{java.lang.String.class, java.lang.String.class};

                        try {
                            p4_invokeReflect(obj, "remove", parameters, classes);
                            return;
                        } catch (java.lang.NoSuchMethodException nsme) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                        } catch (java.lang.IllegalAccessException iae) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
                        } catch (java.lang.reflect.InvocationTargetException ite) {
                            // The target's exception is replicated; only a RemoteException keeps
                            // its type, and anything else is wrapped under "p4_0026".
                            java.lang.Throwable at = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                            if (at instanceof java.rmi.RemoteException) {
                                throw (java.rmi.RemoteException) at;
                            } else {
                                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", at);
                            }
                        }
                    }

                    r.remove(componentName, subPath);
                    return;
                } catch (java.lang.RuntimeException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <remove>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <remove>" + e.getMessage());
                    throw e;
                } catch (java.rmi.RemoteException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <remove>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<remove>" + e.getMessage());
                    // The RemoteException is replicated so that it belongs to the caller's class
                    // loader before it is thrown.
                    throw (java.rmi.RemoteException) p4_replicate(e);
                }
            } else {
                com.sap.engine.services.rmi_p4.Call call = null;
                try {
                    try {
                        // With optimization the operation name gets the "4_p4_" prefix and the
                        // strings go as raw byte arrays; both ends must agree on this name and on
                        // the argument order below.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call = p4_newCall("4_p4_remove(java.lang.String,java.lang.String)", true);
                        } else {
                            call = p4_newCall("remove(java.lang.String,java.lang.String)");
                        }
                        // The same support check must hold here as when the call was created, or
                        // the arguments would go to a stream the named operation does not expect.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
                            // A null string is written as a null byte array, so the receiver can
                            // tell null apart from an empty string, which becomes a zero-length
                            // array.
                            if (componentName == null) {
                                this.writeByteArray(dout, null);
                            } else {
                                try {
                                    // Strings are sent as UTF-8 bytes. A JVM without UTF-8 fails
                                    // here with an unchecked UnsupportedCharsetException, which
                                    // the outer handler rethrows unchanged.
                                    this.writeByteArray(dout, componentName.getBytes("UTF-8"));
                                } catch (java.io.UnsupportedEncodingException ex) {
                                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                                }
                            }
                            if (subPath == null) {
                                this.writeByteArray(dout, null);
                            } else {
                                try {
                                    this.writeByteArray(dout, subPath.getBytes("UTF-8"));
                                } catch (java.io.UnsupportedEncodingException ex) {
                                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                                }
                            }
                        } else {
                            com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
                            outp.writeObject(componentName);
                            outp.writeObject(subPath);
                        }
                        p4_invoke(call); //INVOKE
                        com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
                        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                        // No result is read for a void method; fetching the result stream only
                        // finishes reading the reply, through the data stream or the object stream
                        // to match the request.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            din = call.getDataResultStream();
                        } else {
                            in = call.getResultStream();
                        }
                    } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
                        // A NoSuchOperationException on the optimized call means the server has no
                        // "4_p4_remove" operation, so the same arguments are sent again through
                        // the plain object stream under the ordinary signature; when optimization
                        // was not in use, the exception is not retried and is passed on.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            //optimized call not supported by the server - retry with the plain call.
                            call = p4_newCall("remove(java.lang.String,java.lang.String)");
                            com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
                            outp.writeObject(componentName);
                            outp.writeObject(subPath);
                            p4_invoke(call); //INVOKE
                            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                            in = call.getResultStream();
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (java.rmi.RemoteException re) {
                    // Remote failures, including those of the plain retry, pass through unchanged;
                    // any other checked exception is wrapped under "p4_0011".
                    throw re;
                } catch (Exception tr) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <remove> " + tr.getMessage());
                    if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    } else {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
                    }
                } finally {
                    // Runs on every path, including the retry, where call was replaced by the
                    // plain call; the first call object is not passed to p4_done.
                    p4_done(call);
                }
            }
	
	}

	/**
	 * This method removes the library "hard" reference.
	 *
     *
     * @param componentName   The fully qualified Name of the Component.
     *
     * @param subPath          Probe path to library reference to be deleted.
     *
	 */
	public void removeLibrary(java.lang.String componentName, java.lang.String subPath) throws java.rmi.RemoteException {
            if (isLocal) {
                if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
                java.rmi.Remote obj = p4remote.delegate();
                try {
                    com.sap.engine.services.deploy.DeployService r = null;
                    try {
                        r = (com.sap.engine.services.deploy.DeployService) obj;
                    } catch (ClassCastException classCastException) {

                        Object[] parameters = new Object[]{componentName, subPath};
                        Class[] classes = new Class[]{java.lang.String.class, java.lang.String.class};

                        try {
                            p4_invokeReflect(obj, "removeLibrary", parameters, classes);
                            return;
                        } catch (java.lang.NoSuchMethodException nsme) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                        } catch (java.lang.IllegalAccessException iae) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
                        } catch (java.lang.reflect.InvocationTargetException ite) {
                            // The target's exception is replicated; only a RemoteException keeps
                            // its type, and anything else is wrapped under "p4_0026".
                            java.lang.Throwable at = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                            if (at instanceof java.rmi.RemoteException) {
                                throw (java.rmi.RemoteException) at;
                            } else {
                                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", at);
                            }
                        }
                    }

                    r.removeLibrary(componentName, subPath);
                    return;
                } catch (java.lang.RuntimeException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <removeLibrary>" + e.getMessage());
                    throw e;
                } catch (java.rmi.RemoteException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<removeLibrary>" + e.getMessage());
                    // The exception is copied to the caller's side before it is rethrown.
                    throw (java.rmi.RemoteException) p4_replicate(e);
                }
            } else {
                com.sap.engine.services.rmi_p4.Call call = null;
                try {
                    try {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call = p4_newCall("4_p4_removeLibrary(java.lang.String,java.lang.String)", true);
                        } else {
                            call = p4_newCall("removeLibrary(java.lang.String,java.lang.String)");
                        }
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
                            // A null name is written as a null array and kept apart from an empty
                            // name, which is sent as a zero-length array.
                            if (componentName == null) {
                                this.writeByteArray(dout, null);
                            } else {
                                try {
                                    // The name is encoded as UTF-8; a missing charset turns into
                                    // an unchecked exception that reaches the caller as is.
                                    this.writeByteArray(dout, componentName.getBytes("UTF-8"));
                                } catch (java.io.UnsupportedEncodingException ex) {
                                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                                }
                            }
                            if (subPath == null) {
                                this.writeByteArray(dout, null);
                            } else {
                                try {
                                    this.writeByteArray(dout, subPath.getBytes("UTF-8"));
                                } catch (java.io.UnsupportedEncodingException ex) {
                                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                                }
                            }
                        } else {
                            com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
                            outp.writeObject(componentName);
                            outp.writeObject(subPath);
                        }
                        p4_invoke(call); //INVOKE
                        com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
                        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            din = call.getDataResultStream();
                        } else {
                            in = call.getResultStream();
                        }
                    } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
                        // A NoSuchOperationException on the optimized call means the server has no
                        // "4_p4_removeLibrary" operation, so the arguments are sent again through
                        // the plain object stream under the ordinary signature; without
                        // optimization there is nothing to fall back to, and the exception is
                        // rethrown.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            //optimized call not supported by the server - retry with the plain call.
                            call = p4_newCall("removeLibrary(java.lang.String,java.lang.String)");
                            com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
                            outp.writeObject(componentName);
                            outp.writeObject(subPath);
                            p4_invoke(call); //INVOKE
                            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                            in = call.getResultStream();
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (java.rmi.RemoteException re) {
                    throw re;
                } catch (Exception tr) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <removeLibrary> " + tr.getMessage());
                    if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    } else {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
                    }
                } finally {
                    // Runs on every path; after a retry only the second call is released here.
                    p4_done(call);
                }
            }
	
	}

	/**
	 * Updates single files of the given component.
	 *
     *
     * @param fui              The updated information for the app.
     *
     * @param componentName    The fully qualified Name of the Component.
     *
     * @param componentId      Id of the component.
     *
     * @param properties       Properties about the archive.
     *
	 */
	public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[] fui, java.lang.String componentName, java.lang.String componentId, java.util.Properties properties) throws java.rmi.RemoteException {
            if (isLocal) {
                if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
                java.rmi.Remote obj = p4remote.delegate();
                try {
                    com.sap.engine.services.deploy.DeployService r = null;
                    // The replicate stream pair is created before the cast is tried, so the direct
                    // call below can copy the arguments through it.
                    com.sap.engine.services.rmi_p4.ReplicateOutputStream outt = p4_getReplicateOutput();
                    com.sap.engine.services.rmi_p4.ReplicateInputStream inn = p4_getReplicateInput(outt);
                    try {
                        r = (com.sap.engine.services.deploy.DeployService) obj;
                    } catch (ClassCastException classCastException) {
                        // In the reflective path a fresh stream pair is taken, and the arguments
                        // and their class objects are copied through it. This way they match the
                        // classes seen by the target object, which was not castable to
                        // DeployService.
                        outt = p4_getReplicateOutput();
                        inn = p4_getReplicateInput(outt);
                        Object[] parameters = new Object[]{p4_replicateWithStreams(inn, outt, fui), componentName, componentId, p4_replicateWithStreams(inn, outt, properties)};
                        // The parameter types are replicated together with the values. Otherwise
                        // the reflective lookup would look for FileUpdateInfo[] and Properties as
                        // the caller's class loader sees them.
                        Class[] classes = new Class[]{(Class) p4_replicateWithStreams(inn, outt, com.sap.engine.services.deploy.container.FileUpdateInfo[].class), java.lang.String.class, java.lang.String.class, (Class) p4_replicateWithStreams(inn, outt, java.util.Properties.class)};

                        try {
                            p4_invokeReflect(obj, "singleFileUpdate", parameters, classes);
                            return;
                        } catch (java.lang.NoSuchMethodException nsme) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                        } catch (java.lang.IllegalAccessException iae) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
                        } catch (java.lang.reflect.InvocationTargetException ite) {
                            // The target's exception is replicated; only a RemoteException keeps
                            // its type, and anything else is wrapped under "p4_0026".
                            java.lang.Throwable at = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                            if (at instanceof java.rmi.RemoteException) {
                                throw (java.rmi.RemoteException) at;
                            } else {
                                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", at);
                            }
                        }
                    }

                    // Even when the cast works, fui and properties are passed as replicated
                    // copies, narrowed back to their declared types. The target never shares the
                    // caller's mutable array or Properties; the plain strings are passed
                    // unchanged.
                    r.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[]) (com.sap.engine.services.deploy.container.FileUpdateInfo[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn, outt, fui), com.sap.engine.services.deploy.container.FileUpdateInfo[].class), componentName, componentId, (java.util.Properties) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn, outt, properties), java.util.Properties.class));
                    return;
                } catch (java.lang.RuntimeException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <singleFileUpdate>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <singleFileUpdate>" + e.getMessage());
                    throw e;
                } catch (java.rmi.RemoteException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <singleFileUpdate>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<singleFileUpdate>" + e.getMessage());
                    // The exception is copied to the caller's side before it is rethrown.
                    throw (java.rmi.RemoteException) p4_replicate(e);
                }
            } else {
                com.sap.engine.services.rmi_p4.Call call = null;
                try {
                    try {
                        // Even when optimization is on, this method keeps the object stream for
                        // its arguments, because FileUpdateInfo[] and Properties are not plain
                        // strings; only the operation name changes to the "2_p4_" form.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call = p4_newCall("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)", false);
                        } else {
                            call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)");
                        }
                        // The argument order here must match the parameter order of the signature
                        // string, because the server reads the values back by position.
                        com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
                        outp.writeObject(fui);
                        outp.writeObject(componentName);
                        outp.writeObject(componentId);
                        outp.writeObject(properties);
                        p4_invoke(call); //INVOKE
                        com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
                        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            din = call.getDataResultStream();
                        } else {
                            in = call.getResultStream();
                        }
                    } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
                        // The server rejected the "2_p4_" operation name, so the call is rebuilt
                        // under the plain signature and all four arguments are written again in
                        // the same order; without optimization the exception is rethrown as is.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            //optimized call not supported by the server - retry with the plain call.
                            call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)");
                            com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
                            outp.writeObject(fui);
                            outp.writeObject(componentName);
                            outp.writeObject(componentId);
                            outp.writeObject(properties);
                            p4_invoke(call); //INVOKE
                            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                            in = call.getResultStream();
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (java.rmi.RemoteException re) {
                    throw re;
                } catch (Exception tr) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <singleFileUpdate> " + tr.getMessage());
                    if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    } else {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
                    }
                } finally {
                    // Runs on every path; after a retry only the plain call is released.
                    p4_done(call);
                }
            }
	
	}

}
