/*
 * Receives remote calls for a DeployerImpl and replays them on it. The broker reads the method
 * signatures from getOperations and the interface name from getImplemntsObjects, then calls
 * dispatch with an index into that operation table. dispatch reads the arguments in signature
 * order, calls the delegate and writes any result back on the reply stream. Most methods appear
 * twice, once as a plain signature and once with a numbered _p4_ prefix, and some prefixed
 * variants move booleans and strings over the raw data streams instead of object serialization.
 * The byte-array helpers frame data with a leading int length, where -1 stands for null and 0 for
 * an empty array.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.ErrorStrategyAction;
import com.sap.engine.services.dc.cm.deploy.ComponentVersionHandlingRule;
import com.sap.engine.services.dc.cm.deploy.DeployResult;
import com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.deploy.DeploymentObserver;
import com.sap.engine.services.dc.cm.deploy.LifeCycleDeployStrategy;
import com.sap.engine.services.dc.cm.deploy.ValidationResult;
import com.sap.engine.services.dc.cm.utils.filters.BatchFilter;
import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.DeploymentListener;
import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.event.ListenerMode;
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
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.logging.Logger;

public class DeployerImplp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {

	/**
	 * Logger named after the runtime class, so an instance of a subclass logs under the subclass
	 * name rather than this one.
	 */
	Logger stubLogger = Logger.getLogger(getClass().getName());

	/**
	 * @see com.sap.engine.services.rmi_p4.SkeletonOpt#getOperations()
	 */
	private static final Operation[] operations = {
		new Operation("getComponentVersionHandlingRule()"),
		new Operation("1_p4_getComponentVersionHandlingRule()"),
		new Operation("rollback(java.lang.String,java.lang.String[])"),
		new Operation("getDeployResult(java.lang.String,com.sap.engine.services.dc.event.DeploymentListener,com.sap.engine.services.dc.event.DeploymentListener)"),
		new Operation("commit(java.lang.String)"),
		new Operation("1_p4_commit(java.lang.String)"),
		new Operation("getOfflineDeployTransactionIDs()"),
		new Operation("1_p4_getOfflineDeployTransactionIDs()"),
		new Operation("removeBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)"),
		new Operation("2_p4_removeBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)"),
		new Operation("addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)"),
		new Operation("2_p4_addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)"),
		new Operation("removeDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener)"),
		new Operation("2_p4_removeDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener)"),
		new Operation("addBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)"),
		new Operation("2_p4_addBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)"),
		new Operation("removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)"),
		new Operation("2_p4_removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)"),
		new Operation("setOnlineDeployemtOfCoreComponents(boolean)"),
		new Operation("4_p4_setOnlineDeployemtOfCoreComponents(boolean)"),
		new Operation("setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)"),
		new Operation("2_p4_setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)"),
		new Operation("setLifeCycleDeployStrategy(com.sap.engine.services.dc.cm.deploy.LifeCycleDeployStrategy)"),
		new Operation("2_p4_setLifeCycleDeployStrategy(com.sap.engine.services.dc.cm.deploy.LifeCycleDeployStrategy)"),
		new Operation("removeObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)"),
		new Operation("2_p4_removeObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)"),
		new Operation("validate(java.lang.String[],java.lang.String)"),
		new Operation("enableTimeStats(boolean)"),
		new Operation("4_p4_enableTimeStats(boolean)"),
		new Operation("getLifeCycleDeployStrategy()"),
		new Operation("1_p4_getLifeCycleDeployStrategy()"),
		new Operation("addObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)"),
		new Operation("2_p4_addObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)"),
		new Operation("addDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)"),
		new Operation("2_p4_addDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)"),
		new Operation("setComponentVersionHandlingRule(com.sap.engine.services.dc.cm.deploy.ComponentVersionHandlingRule)"),
		new Operation("2_p4_setComponentVersionHandlingRule(com.sap.engine.services.dc.cm.deploy.ComponentVersionHandlingRule)"),
		new Operation("getDeployResult(java.lang.String)"),
		new Operation("1_p4_getDeployResult(java.lang.String)"),
		new Operation("setDeployWorkflowStrategy(com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy)"),
		new Operation("2_p4_setDeployWorkflowStrategy(com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy)"),
		new Operation("getErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction)"),
		new Operation("deploy(java.lang.String[],java.lang.String)"),
		new Operation("getDeployWorkflowStrategy()"),
		new Operation("1_p4_getDeployWorkflowStrategy()"),
		new Operation("getTimeStatsEnabled()"),
		new Operation("4_p4_getTimeStatsEnabled()")
	};

	/**
	 * The case numbers in dispatch follow the positions in this table: for example entry 5,
	 * 1_p4_commit(java.lang.String), is handled by case 5, which reads its string from the data
	 * stream. Inserting or reordering an entry therefore shifts every later opnum away from its
	 * case. The static array itself is returned, so a change to an element is seen by every
	 * instance.
	 */
	public Operation[] getOperations() {
		return operations;
	}

	/**
	 * @see com.sap.engine.services.rmi_p4.SkeletonOpt#getImplemntsObjects()
	 */
	private static final String[] _implements = {
		"com.sap.engine.services.dc.cm.deploy.Deployer"
	};

	/**
	 * Names the single remote interface served here; like getOperations, it hands out the shared
	 * static array itself rather than a copy.
	 */
	public String[] getImplemntsObjects() {
		return _implements;
	}

	/**
	 * @see com.sap.engine.services.rmi_p4.SkeletonOpt#dispatch(java.rmi.Remote,com.sap.engine.services.rmi_p4.Dispatch,int)
	 */
	public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
		// Get current object for this skeleton.
		DeployerImpl impl = (DeployerImpl) delegate();
		// Get stream in which are passed parameters.
		P4ObjectInput in = call.getInputStream();
		// Both input streams are taken before the switch. Cases 5, 19, 28 and 38 read their
		// argument from din, every other case that takes arguments reads from in, and cases
		// without arguments read neither.
		DataOptInputStream din = call.getDataInputStream();

		// opnum selects the operation by its index in the operations table. There is no default
		// branch, so an opnum outside 0 to 46 reads nothing, calls nothing and writes no reply.
		switch (opnum) {
			// Opnums 0 and 1 both end in getComponentVersionHandlingRule and both reply through
			// the object stream with writeObject, so the two signatures behave the same here.
			case 0: {
				try {
					ComponentVersionHandlingRule result$ = impl.getComponentVersionHandlingRule();

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					// Flushing pushes the serialized result out before dispatch returns, so the
					// reply does not stay in the stream's buffer.
					out.flush();
				} catch (Exception ex) {
					// Any exception from reading arguments, from the delegate call or from writing
					// the reply is rethrown unchanged and leaves dispatch as is; every case
					// repeats this pattern.
					throw ex;
				}
				break;
			}
			// Prefixed form of opnum 0; with no arguments it reads nothing and replies exactly as
			// opnum 0 does.
			case 1: {
				try {
					ComponentVersionHandlingRule result$ = impl.getComponentVersionHandlingRule();

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 2: {
				try {
					// Arguments are read in the order of the signature rollback(String, String[]):
					// the String first, then the String array. Swapping the two reads would hand
					// each value to the wrong parameter.
					Object map0$ = in.readObject();
					String par0$;
					try {
						// A plain cast is tried first; if the received object is not a String, the
						// ClassCastException is caught and the broker's narrow is asked for a
						// String instead. A null argument casts without error and reaches the
						// delegate as null. Every object argument below uses the same
						// cast-then-narrow pattern.
						par0$ = (String) map0$;
					} catch (ClassCastException ex) {
						par0$ = (String) P4ObjectBroker.init().narrow(
								map0$,
								String.class
							);
					}

					Object map1$ = in.readObject();
					String[] par1$;
					try {
						par1$ = (String[]) map1$;
					} catch (ClassCastException ex) {
						par1$ = (String[]) P4ObjectBroker.init().narrow(
								map1$,
								String[].class
							);
					}


					// The DeployResult from rollback is sent back as one serialized object on the
					// object output stream.
					DeployResult result$ = impl.rollback(
							par0$,
							par1$
						);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			// This getDeployResult overload reads a String and then two DeploymentListener
			// objects, each cast or narrowed on its own, in signature order.
			case 3: {
				try {
					Object map0$ = in.readObject();
					String par0$;
					try {
						par0$ = (String) map0$;
					} catch (ClassCastException ex) {
						par0$ = (String) P4ObjectBroker.init().narrow(
								map0$,
								String.class
							);
					}

					Object map1$ = in.readObject();
					DeploymentListener par1$;
					try {
						par1$ = (DeploymentListener) map1$;
					} catch (ClassCastException ex) {
						par1$ = (DeploymentListener) P4ObjectBroker.init().narrow(
								map1$,
								DeploymentListener.class
							);
					}

					Object map2$ = in.readObject();
					DeploymentListener par2$;
					try {
						par2$ = (DeploymentListener) map2$;
					} catch (ClassCastException ex) {
						par2$ = (DeploymentListener) P4ObjectBroker.init().narrow(
								map2$,
								DeploymentListener.class
							);
					}


					// The three-argument overload has only this one table entry; the one-argument
					// overload is served by opnums 37 and 38.
					DeployResult result$ = impl.getDeployResult(
							par0$,
							par1$,
							par2$
						);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 4: {
				try {
					// The plain commit signature reads its String as a serialized object; opnum 5
					// reads the same argument as raw bytes.
					Object map0$ = in.readObject();
					String par0$;
					try {
						par0$ = (String) map0$;
					} catch (ClassCastException ex) {
						par0$ = (String) P4ObjectBroker.init().narrow(
								map0$,
								String.class
							);
					}


					DeployResult result$ = impl.commit(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 5: {
				try {
					String par0$ = null;
					// The string arrives as a length-prefixed byte array on the data stream. A
					// length of -1 gives a null array, so commit receives null; a length of 3
					// followed by three single-byte UTF-8 characters decodes to a three-character
					// String.
					byte map0$[] = readByteArray(din);
					if (map0$ == null) {
						par0$ = null;
					} else {
						try {
						  // The bytes are decoded as UTF-8, so the sender must encode with UTF-8
						  // as well. A character encoded in two bytes counts as two in the length
						  // prefix but becomes one char here.
						  par0$ = new String(map0$, "UTF-8");
						} catch (UnsupportedEncodingException e) {
						  // The checked UnsupportedEncodingException becomes the unchecked
						  // UnsupportedCharsetException with this message, which then leaves
						  // dispatch through the catch below.
						  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); 
						}
					}

					// The argument came over the data stream, but the result goes back on the
					// object output stream with writeObject, just as in opnum 4.
					DeployResult result$ = impl.commit(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 6: {
				try {
					// Opnums 6 and 7 both reply with the whole String array as a single object
					// through writeObject.
					String[] result$ = impl.getOfflineDeployTransactionIDs();

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 7: {
				try {
					String[] result$ = impl.getOfflineDeployTransactionIDs();

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 8: {
				try {
					// removeBatchFilter takes one BatchFilter, read from the object stream and
					// narrowed if the cast fails.
					Object map0$ = in.readObject();
					BatchFilter par0$;
					try {
						par0$ = (BatchFilter) map0$;
					} catch (ClassCastException ex) {
						par0$ = (BatchFilter) P4ObjectBroker.init().narrow(
								map0$,
								BatchFilter.class
							);
					}




					// The method is void, so nothing is written back; the object output stream is
					// fetched after the call but receives no data.
					impl.removeBatchFilter(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 9: {
				try {
					Object map0$ = in.readObject();
					BatchFilter par0$;
					try {
						par0$ = (BatchFilter) map0$;
					} catch (ClassCastException ex) {
						par0$ = (BatchFilter) P4ObjectBroker.init().narrow(
								map0$,
								BatchFilter.class
							);
					}
		

					impl.removeBatchFilter(par0$);

				// In this 2_p4_ form the argument is still read from the object stream, but the
				// data output stream is fetched after the call instead of the object one, and
				// nothing is written to it.
				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 10: {
				try {
					// addClusterListener takes a listener, a ListenerMode and an EventMode, read
					// in that order, and each of the three is cast or narrowed on its own.
					Object map0$ = in.readObject();
					ClusterListener par0$;
					try {
						par0$ = (ClusterListener) map0$;
					} catch (ClassCastException ex) {
						par0$ = (ClusterListener) P4ObjectBroker.init().narrow(
								map0$,
								ClusterListener.class
							);
					}

					Object map1$ = in.readObject();
					ListenerMode par1$;
					try {
						par1$ = (ListenerMode) map1$;
					} catch (ClassCastException ex) {
						par1$ = (ListenerMode) P4ObjectBroker.init().narrow(
								map1$,
								ListenerMode.class
							);
					}

					Object map2$ = in.readObject();
					EventMode par2$;
					try {
						par2$ = (EventMode) map2$;
					} catch (ClassCastException ex) {
						par2$ = (EventMode) P4ObjectBroker.init().narrow(
								map2$,
								EventMode.class
							);
					}




					// Void call: no result is written, and the output stream is only obtained
					// afterwards.
					impl.addClusterListener(
							par0$,
							par1$,
							par2$
						);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 11: {
				try {
					Object map0$ = in.readObject();
					ClusterListener par0$;
					try {
						par0$ = (ClusterListener) map0$;
					} catch (ClassCastException ex) {
						par0$ = (ClusterListener) P4ObjectBroker.init().narrow(
								map0$,
								ClusterListener.class
							);
					}

					Object map1$ = in.readObject();
					ListenerMode par1$;
					try {
						par1$ = (ListenerMode) map1$;
					} catch (ClassCastException ex) {
						par1$ = (ListenerMode) P4ObjectBroker.init().narrow(
								map1$,
								ListenerMode.class
							);
					}

					Object map2$ = in.readObject();
					EventMode par2$;
					try {
						par2$ = (EventMode) map2$;
					} catch (ClassCastException ex) {
						par2$ = (EventMode) P4ObjectBroker.init().narrow(
								map2$,
								EventMode.class
							);
					}


	
					// Same registration as opnum 10; the only difference in this case is that the
					// data output stream is fetched after the call.
					impl.addClusterListener(
							par0$,
							par1$,
							par2$
						);

				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 12: {
				try {
					Object map0$ = in.readObject();
					DeploymentListener par0$;
					try {
						par0$ = (DeploymentListener) map0$;
					} catch (ClassCastException ex) {
						par0$ = (DeploymentListener) P4ObjectBroker.init().narrow(
								map0$,
								DeploymentListener.class
							);
					}




					// removeDeploymentListener receives the listener after cast or narrow; nothing
					// is written back.
					impl.removeDeploymentListener(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 13: {
				try {
					Object map0$ = in.readObject();
					DeploymentListener par0$;
					try {
						par0$ = (DeploymentListener) map0$;
					} catch (ClassCastException ex) {
						par0$ = (DeploymentListener) P4ObjectBroker.init().narrow(
								map0$,
								DeploymentListener.class
							);
					}
		

					// Same as opnum 12 apart from fetching the data output stream after the call.
					impl.removeDeploymentListener(par0$);

				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 14: {
				try {
					Object map0$ = in.readObject();
					BatchFilter par0$;
					try {
						par0$ = (BatchFilter) map0$;
					} catch (ClassCastException ex) {
						par0$ = (BatchFilter) P4ObjectBroker.init().narrow(
								map0$,
								BatchFilter.class
							);
					}




					// addBatchFilter mirrors opnum 8 with add in place of remove; nothing is
					// written back.
					impl.addBatchFilter(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 15: {
				try {
					Object map0$ = in.readObject();
					BatchFilter par0$;
					try {
						par0$ = (BatchFilter) map0$;
					} catch (ClassCastException ex) {
						par0$ = (BatchFilter) P4ObjectBroker.init().narrow(
								map0$,
								BatchFilter.class
							);
					}
		

					impl.addBatchFilter(par0$);

				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 16: {
				try {
					Object map0$ = in.readObject();
					ClusterListener par0$;
					try {
						par0$ = (ClusterListener) map0$;
					} catch (ClassCastException ex) {
						par0$ = (ClusterListener) P4ObjectBroker.init().narrow(
								map0$,
								ClusterListener.class
							);
					}




					// removeClusterListener takes only the listener, without the two mode
					// arguments that addClusterListener reads.
					impl.removeClusterListener(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 17: {
				try {
					Object map0$ = in.readObject();
					ClusterListener par0$;
					try {
						par0$ = (ClusterListener) map0$;
					} catch (ClassCastException ex) {
						par0$ = (ClusterListener) P4ObjectBroker.init().narrow(
								map0$,
								ClusterListener.class
							);
					}
		

					impl.removeClusterListener(par0$);

				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 18: {
				try {
					// The boolean is read with readBoolean on the object stream rather than as a
					// serialized object, so no cast or narrow is needed.
					boolean par0$ = in.readBoolean();




					impl.setOnlineDeployemtOfCoreComponents(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 19: {
				try {
					// The 4_p4_ form reads the same boolean from the raw data stream din instead,
					// so the sender must write it to the matching data stream.
					boolean par0$ = din.readBoolean();


					impl.setOnlineDeployemtOfCoreComponents(par0$);

				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 20: {
				try {
					// setErrorStrategy reads the ErrorStrategyAction first and then the
					// ErrorStrategy, matching the parameter order of the signature.
					Object map0$ = in.readObject();
					ErrorStrategyAction par0$;
					try {
						par0$ = (ErrorStrategyAction) map0$;
					} catch (ClassCastException ex) {
						par0$ = (ErrorStrategyAction) P4ObjectBroker.init().narrow(
								map0$,
								ErrorStrategyAction.class
							);
					}

					Object map1$ = in.readObject();
					ErrorStrategy par1$;
					try {
						par1$ = (ErrorStrategy) map1$;
					} catch (ClassCastException ex) {
						par1$ = (ErrorStrategy) P4ObjectBroker.init().narrow(
								map1$,
								ErrorStrategy.class
							);
					}




					// Void call with two arguments; no reply data is written.
					impl.setErrorStrategy(
							par0$,
							par1$
						);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 21: {
				try {
					Object map0$ = in.readObject();
					ErrorStrategyAction par0$;
					try {
						par0$ = (ErrorStrategyAction) map0$;
					} catch (ClassCastException ex) {
						par0$ = (ErrorStrategyAction) P4ObjectBroker.init().narrow(
								map0$,
								ErrorStrategyAction.class
							);
					}

					Object map1$ = in.readObject();
					ErrorStrategy par1$;
					try {
						par1$ = (ErrorStrategy) map1$;
					} catch (ClassCastException ex) {
						par1$ = (ErrorStrategy) P4ObjectBroker.init().narrow(
								map1$,
								ErrorStrategy.class
							);
					}


	
					impl.setErrorStrategy(
							par0$,
							par1$
						);

				// As in the other 2_p4_ cases, the data output stream is fetched after the call
				// and left empty.
				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 22: {
				try {
					Object map0$ = in.readObject();
					LifeCycleDeployStrategy par0$;
					try {
						par0$ = (LifeCycleDeployStrategy) map0$;
					} catch (ClassCastException ex) {
						par0$ = (LifeCycleDeployStrategy) P4ObjectBroker.init().narrow(
								map0$,
								LifeCycleDeployStrategy.class
							);
					}




					// setLifeCycleDeployStrategy is void; its strategy is the single object
					// argument.
					impl.setLifeCycleDeployStrategy(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 23: {
				try {
					Object map0$ = in.readObject();
					LifeCycleDeployStrategy par0$;
					try {
						par0$ = (LifeCycleDeployStrategy) map0$;
					} catch (ClassCastException ex) {
						par0$ = (LifeCycleDeployStrategy) P4ObjectBroker.init().narrow(
								map0$,
								LifeCycleDeployStrategy.class
							);
					}
		

					impl.setLifeCycleDeployStrategy(par0$);

				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 24: {
				try {
					Object map0$ = in.readObject();
					DeploymentObserver par0$;
					try {
						par0$ = (DeploymentObserver) map0$;
					} catch (ClassCastException ex) {
						par0$ = (DeploymentObserver) P4ObjectBroker.init().narrow(
								map0$,
								DeploymentObserver.class
							);
					}




					// removeObserver here and addObserver in opnums 31 and 32 read a single
					// DeploymentObserver the same way and write no reply.
					impl.removeObserver(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 25: {
				try {
					Object map0$ = in.readObject();
					DeploymentObserver par0$;
					try {
						par0$ = (DeploymentObserver) map0$;
					} catch (ClassCastException ex) {
						par0$ = (DeploymentObserver) P4ObjectBroker.init().narrow(
								map0$,
								DeploymentObserver.class
							);
					}
		

					impl.removeObserver(par0$);

				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 26: {
				try {
					// validate reads the String array first and then the single String, the
					// reverse of rollback's argument order.
					Object map0$ = in.readObject();
					String[] par0$;
					try {
						par0$ = (String[]) map0$;
					} catch (ClassCastException ex) {
						par0$ = (String[]) P4ObjectBroker.init().narrow(
								map0$,
								String[].class
							);
					}

					Object map1$ = in.readObject();
					String par1$;
					try {
						par1$ = (String) map1$;
					} catch (ClassCastException ex) {
						par1$ = (String) P4ObjectBroker.init().narrow(
								map1$,
								String.class
							);
					}


					// The ValidationResult goes back as a serialized object on the object output
					// stream.
					ValidationResult result$ = impl.validate(
							par0$,
							par1$
						);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 27: {
				try {
					// Same boolean handling as opnum 18: readBoolean on the object stream for the
					// plain signature.
					boolean par0$ = in.readBoolean();




					impl.enableTimeStats(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 28: {
				try {
					// The 4_p4_ form reads the flag from din, as opnum 19 does.
					boolean par0$ = din.readBoolean();


					impl.enableTimeStats(par0$);

				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 29: {
				try {
					// Opnums 29 and 30 both return the delegate's current LifeCycleDeployStrategy
					// through writeObject and flush.
					LifeCycleDeployStrategy result$ = impl.getLifeCycleDeployStrategy();

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 30: {
				try {
					LifeCycleDeployStrategy result$ = impl.getLifeCycleDeployStrategy();

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 31: {
				try {
					Object map0$ = in.readObject();
					DeploymentObserver par0$;
					try {
						par0$ = (DeploymentObserver) map0$;
					} catch (ClassCastException ex) {
						par0$ = (DeploymentObserver) P4ObjectBroker.init().narrow(
								map0$,
								DeploymentObserver.class
							);
					}




					impl.addObserver(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 32: {
				try {
					Object map0$ = in.readObject();
					DeploymentObserver par0$;
					try {
						par0$ = (DeploymentObserver) map0$;
					} catch (ClassCastException ex) {
						par0$ = (DeploymentObserver) P4ObjectBroker.init().narrow(
								map0$,
								DeploymentObserver.class
							);
					}
		

					impl.addObserver(par0$);

				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 33: {
				try {
					Object map0$ = in.readObject();
					DeploymentListener par0$;
					try {
						par0$ = (DeploymentListener) map0$;
					} catch (ClassCastException ex) {
						par0$ = (DeploymentListener) P4ObjectBroker.init().narrow(
								map0$,
								DeploymentListener.class
							);
					}

					Object map1$ = in.readObject();
					ListenerMode par1$;
					try {
						par1$ = (ListenerMode) map1$;
					} catch (ClassCastException ex) {
						par1$ = (ListenerMode) P4ObjectBroker.init().narrow(
								map1$,
								ListenerMode.class
							);
					}

					Object map2$ = in.readObject();
					EventMode par2$;
					try {
						par2$ = (EventMode) map2$;
					} catch (ClassCastException ex) {
						par2$ = (EventMode) P4ObjectBroker.init().narrow(
								map2$,
								EventMode.class
							);
					}




					// addDeploymentListener takes the same three-part argument list as
					// addClusterListener, with a DeploymentListener in first place.
					impl.addDeploymentListener(
							par0$,
							par1$,
							par2$
						);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 34: {
				try {
					Object map0$ = in.readObject();
					DeploymentListener par0$;
					try {
						par0$ = (DeploymentListener) map0$;
					} catch (ClassCastException ex) {
						par0$ = (DeploymentListener) P4ObjectBroker.init().narrow(
								map0$,
								DeploymentListener.class
							);
					}

					Object map1$ = in.readObject();
					ListenerMode par1$;
					try {
						par1$ = (ListenerMode) map1$;
					} catch (ClassCastException ex) {
						par1$ = (ListenerMode) P4ObjectBroker.init().narrow(
								map1$,
								ListenerMode.class
							);
					}

					Object map2$ = in.readObject();
					EventMode par2$;
					try {
						par2$ = (EventMode) map2$;
					} catch (ClassCastException ex) {
						par2$ = (EventMode) P4ObjectBroker.init().narrow(
								map2$,
								EventMode.class
							);
					}


	
					impl.addDeploymentListener(
							par0$,
							par1$,
							par2$
						);

				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 35: {
				try {
					Object map0$ = in.readObject();
					ComponentVersionHandlingRule par0$;
					try {
						par0$ = (ComponentVersionHandlingRule) map0$;
					} catch (ClassCastException ex) {
						par0$ = (ComponentVersionHandlingRule) P4ObjectBroker.init().narrow(
								map0$,
								ComponentVersionHandlingRule.class
							);
					}




					// setComponentVersionHandlingRule is void; the rule is its only argument.
					impl.setComponentVersionHandlingRule(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 36: {
				try {
					Object map0$ = in.readObject();
					ComponentVersionHandlingRule par0$;
					try {
						par0$ = (ComponentVersionHandlingRule) map0$;
					} catch (ClassCastException ex) {
						par0$ = (ComponentVersionHandlingRule) P4ObjectBroker.init().narrow(
								map0$,
								ComponentVersionHandlingRule.class
							);
					}
		

					impl.setComponentVersionHandlingRule(par0$);

				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 37: {
				try {
					Object map0$ = in.readObject();
					String par0$;
					try {
						par0$ = (String) map0$;
					} catch (ClassCastException ex) {
						par0$ = (String) P4ObjectBroker.init().narrow(
								map0$,
								String.class
							);
					}


					// The one-argument getDeployResult reads its String as an object here; opnum
					// 38 reads the same argument as UTF-8 bytes.
					DeployResult result$ = impl.getDeployResult(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 38: {
				try {
					String par0$ = null;
					// Same length-prefixed UTF-8 decoding as opnum 5: a leading -1 passes null to
					// getDeployResult.
					byte map0$[] = readByteArray(din);
					if (map0$ == null) {
						par0$ = null;
					} else {
						try {
						  par0$ = new String(map0$, "UTF-8");
						} catch (UnsupportedEncodingException e) {
						  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); 
						}
					}

					DeployResult result$ = impl.getDeployResult(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					// The result goes back on the object stream even though the argument came from
					// the data stream.
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 39: {
				try {
					Object map0$ = in.readObject();
					DeployWorkflowStrategy par0$;
					try {
						par0$ = (DeployWorkflowStrategy) map0$;
					} catch (ClassCastException ex) {
						par0$ = (DeployWorkflowStrategy) P4ObjectBroker.init().narrow(
								map0$,
								DeployWorkflowStrategy.class
							);
					}




					// setDeployWorkflowStrategy is void; opnum 40 does the same and then fetches
					// the data output stream.
					impl.setDeployWorkflowStrategy(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 40: {
				try {
					Object map0$ = in.readObject();
					DeployWorkflowStrategy par0$;
					try {
						par0$ = (DeployWorkflowStrategy) map0$;
					} catch (ClassCastException ex) {
						par0$ = (DeployWorkflowStrategy) P4ObjectBroker.init().narrow(
								map0$,
								DeployWorkflowStrategy.class
							);
					}
		

					impl.setDeployWorkflowStrategy(par0$);

				DataOptOutputStream dout = call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 41: {
				try {
					Object map0$ = in.readObject();
					ErrorStrategyAction par0$;
					try {
						par0$ = (ErrorStrategyAction) map0$;
					} catch (ClassCastException ex) {
						par0$ = (ErrorStrategyAction) P4ObjectBroker.init().narrow(
								map0$,
								ErrorStrategyAction.class
							);
					}


					// getErrorStrategy has a single table entry; the ErrorStrategy the delegate
					// returns for the given action is sent back as a serialized object.
					ErrorStrategy result$ = impl.getErrorStrategy(par0$);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 42: {
				try {
					Object map0$ = in.readObject();
					String[] par0$;
					try {
						par0$ = (String[]) map0$;
					} catch (ClassCastException ex) {
						par0$ = (String[]) P4ObjectBroker.init().narrow(
								map0$,
								String[].class
							);
					}

					Object map1$ = in.readObject();
					String par1$;
					try {
						par1$ = (String) map1$;
					} catch (ClassCastException ex) {
						par1$ = (String) P4ObjectBroker.init().narrow(
								map1$,
								String.class
							);
					}


					// deploy reads the String array and then the String, as validate does, and
					// sends the DeployResult back through writeObject.
					DeployResult result$ = impl.deploy(
							par0$,
							par1$
						);

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 43: {
				try {
					// Opnums 43 and 44 both reply with the DeployWorkflowStrategy through the
					// object stream.
					DeployWorkflowStrategy result$ = impl.getDeployWorkflowStrategy();

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 44: {
				try {
					DeployWorkflowStrategy result$ = impl.getDeployWorkflowStrategy();

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 45: {
				try {
					boolean result$ = impl.getTimeStatsEnabled();

					// Get stream in which are passed return value.
					P4ObjectOutput out = call.getOutputStream();
					// The primitive result is written with writeBoolean, so the caller must read
					// it with a matching readBoolean rather than readObject.
					out.writeBoolean(result$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
			case 46: {
				try {
					boolean result$ = impl.getTimeStatsEnabled();

					// Get stream in which are passed return value.
					DataOptOutputStream dout = call.getDataOutputStream();
					// This 4_p4_ form sends the boolean on the data output stream and flushes that
					// stream; it is the only case that writes its reply there.
					dout.writeBoolean(result$);
					dout.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			}
		}
	}

	/**
	 * Reads a byte array framed by a leading int from the object input stream. The length is taken
	 * from that int: -1 yields null, 0 yields a new empty array, and a positive count yields an
	 * array filled by repeated reads. Any other negative value matches no branch, so the method
	 * returns null.
	 */
	public byte[] readByteArray(P4ObjectInput in, int size) throws IOException {
		byte[] readByteArray = null;
		try {
			int bytesAvailable = in.readInt();
			if (bytesAvailable == -1) {
				return null;
			} else if (bytesAvailable == 0) {
				return new byte[0];
			} else if (bytesAvailable > 0) {
				// read the bytes
				readByteArray = new byte[bytesAvailable];
				int allRead = 0;
				// read may deliver fewer bytes than asked for, so the loop keeps requesting the
				// remainder. With a length of 10, a first read of 6 bytes is followed by a request
				// for the last 4 at offset 6.
				for (int bytesRead = 0; ((bytesRead != -1)
						&& (allRead < bytesAvailable)); allRead += bytesRead) {
					bytesRead = in.read(readByteArray, allRead,
							(bytesAvailable - allRead));
					// A premature end of stream is reported as EOFException with both counts, for
					// example "End of stream after 6 of 10 bytes", and is then logged and rethrown
					// by the catch below.
					if (bytesRead == -1) throw new java.io.EOFException("End of stream after " + allRead + " of " + bytesAvailable + " bytes");
				}
			}
		} catch (IOException ex) {
			// I/O failures are logged at debug level with this object's toString and the message,
			// recorded as thrown, and rethrown unchanged to the caller.
			P4Logger.getLocation().debugT(
					this + ". Problem while read byte[] from the stream : "
							+ ex.getMessage());
			P4Logger.getLocation().throwing(ex);
			throw ex;
		}
		return readByteArray;
	}

	/**
	 * Data-stream twin of the method above with the same framing and partial-read loop; dispatch
	 * uses it for the string arguments of opnums 5 and 38.
	 */
	public byte[] readByteArray(DataOptInputStream in) throws IOException {
		byte[] readByteArray = null;
		try {
			int bytesAvailable = in.readInt();
			if (bytesAvailable == -1) {
				return null;
			} else if (bytesAvailable == 0) {
				return new byte[0];
			} else if (bytesAvailable > 0) {
				// read the bytes
				readByteArray = new byte[bytesAvailable];
				int allRead = 0;
				for (int bytesRead = 0; ((bytesRead != -1)
						&& (allRead < bytesAvailable)); allRead += bytesRead) {
					bytesRead = in.read(readByteArray, allRead,
							(bytesAvailable - allRead));
					if (bytesRead == -1) throw new java.io.EOFException("End of stream after " + allRead + " of " + bytesAvailable + " bytes");
				}
			}
		} catch (IOException ex) {
			P4Logger.getLocation().debugT(
					this + ". Problem while read byte[] from the stream : "
							+ ex.getMessage());
			P4Logger.getLocation().throwing(ex);
			throw ex;
		}
		return readByteArray;
	}

	/**
	 * Writes the framing that readByteArray expects: -1 for null, 0 for an empty array, otherwise
	 * the length followed by the bytes. A 4-byte array becomes the int 4 followed by those 4
	 * bytes.
	 */
	public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
		try {
			if (data == null) {
				// write -1 - something that is null
				out.writeInt(-1);
			} else if (data != null && data.length == 0) {
				// write 0 - something that is empty byte array
				out.writeInt(0);
			} else {
				// write normal -> first the length and than the rest
				out.writeInt(data.length);
				// Writes the whole array from offset 0, so the byte count matches the length
				// written just before it.
				out.write(data, 0, data.length);
			}
		} catch (IOException ex) {
			// Write failures are logged and recorded the same way as read failures, then rethrown.
			P4Logger.getLocation().debugT(
					this + ". Problem while write byte[] in the stream : "
							+ ex.getMessage());
			P4Logger.getLocation().throwing(ex);
			throw ex;
		}
	}

	/**
	 * Object-stream counterpart with the same -1, 0 and length framing, for data read back by
	 * readByteArray(P4ObjectInput, int).
	 */
	public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
		try {
			if (data == null) {
				// write -1 - something that is null
				out.writeInt(-1);
			} else if (data != null && data.length == 0) {
				// write 0 - something that is empty byte array
				out.writeInt(0);
			} else {
				// write normal -> first the length and than the rest
				out.writeInt(data.length);
				// The whole array follows its length, as in the data-stream version.
				out.write(data);
			}
		} catch (IOException ex) {
			P4Logger.getLocation().debugT(
					this + ". Problem while write byte[] in the stream : "
							+ ex.getMessage());
			P4Logger.getLocation().throwing(ex);
			throw ex;
		}
	}
}
