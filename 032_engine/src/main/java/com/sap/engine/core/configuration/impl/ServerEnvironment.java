/*
 * Connects the configuration manager to the running cluster. It registers itself under the name
 * "ConfigurationManager" as the synchronous message listener and as the cluster event listener,
 * and hands incoming messages and node join or loss events to one EnvironmentListener. It sends
 * messages, to every participant or to one node, with a three-minute timeout. Locking works
 * through one ServerInternalLocking object per owner, created by createUniqueOwner and kept in a
 * table keyed by the owner string, so lock calls must use an owner obtained there and not yet
 * released. When no LockingContext is given, every lock method returns without effect and
 * createUniqueOwner returns null.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.configuration.impl.security.Crypter;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.message.DestinationLostException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.frame.cluster.message.PartialResponseException;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.frame.core.pool.PoolContext;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Manages the interaction with LockingContext, ClusterManager and other. Provides
 * easy lock adding and removing.
 */
public class ServerEnvironment extends Environment implements MessageListener, ClusterEventListener {
	//constants
	private static final String LOCKING_NAMESPACE = "!";
	private static final String LOCKING_NAMESPACE_DESCRIPTION = "configuration manager";
	/**
	 * Shared helper used by fillKeyWithWildcards to pad lock keys.
	 */
	private final static Util UTIL = new Util();
	private final static MessageAnswer[] EMPTY_MESSAGEANSWERARRAY = new MessageAnswer[0];
	/**
	 * 3 * 60 * 1000 = 180000 ms, the answer timeout used by both send and sendToOneNode.
	 */
	private static final long MESSAGE_TIMEOUT = 3 * 60 * 1000; //three minutes

	/**
	 * Maps each owner string returned by createUniqueOwner to the ServerInternalLocking that holds
	 * its locks. Every add or remove call looks up its owner here, and releaseUniqueOwner drops
	 * the entry.
	 */
	private Hashtable _lockingInterfaces;

	private ClusterManager _clusterManager;
	/**
	 * Stays null when the environment is built without a ClusterManager. The constructor and
	 * deinitialize check for null before using it.
	 */
	private MessageContext _messageContext;
	private PoolContext _poolContext;
	/**
	 * A null value switches locking off: every lock method returns at once and createUniqueOwner
	 * returns null.
	 */
	private LockingContext _lockingContext;
	private ThreadManager _threadSystem;
	private Logging _logging;
	/**
	 * Holds at most one listener at a time, through setEnvironmentListener and
	 * unsetEnvironmentListener. Readers copy it into a local first, so an unset between the null
	 * check and the call cannot turn the call into a null dereference.
	 */
	private EnvironmentListener _environmentListener;
	private ConfigurationHandlerFactory _configManager;

	/**
	 * Null until registerCryptoUtility is called. Until then, getCryptoUtility throws.
	 */
	private Crypter _crypter;

	/**
	 * Constructs a new ServerEnvironment 
	 * 
	 */
	public ServerEnvironment(ClusterManager clusterManager, PoolContext poolContext, LockingContext lockingContext, ThreadManager threadSystem, Logging logging, ConfigurationHandlerFactory cm) throws ConfigurationException {
		_clusterManager = clusterManager;
		_poolContext = poolContext;
		_lockingContext = lockingContext;
		_threadSystem = threadSystem;
		_logging = logging;
		_lockingInterfaces = new Hashtable();
		_configManager = cm;
		if (_clusterManager != null) {
			_messageContext = _clusterManager.getMessageContext("ConfigurationManager");
		}
		// The order of failure handling matters here. A duplicate message listener aborts
		// construction with a ConfigurationException, while a duplicate cluster listener further
		// down is only logged and construction goes on.
		try {
			if (_messageContext != null) {
				_messageContext.registerListener(this);
			}
		} catch (ListenerAlreadyRegisteredException e) {
			throw new ConfigurationException(e, "kernel_1523");
		}
		if (_clusterManager != null) {
			try {
				_clusterManager.registerClusterListener(this, "ConfigurationManager");
			} catch (ListenerAlreadyRegisteredException e) {
				Environment.getInstance().getLogging().logThrowable(e);
			}
		}
	}
	
	/**
	 * Do not use this method!!!
	 *  
	 */
	public void receive(int clusterId, int messageType, byte[] body, int offset, int length) {
		// Every asynchronous message is rejected with a RuntimeException; only the synchronous
		// receiveWait path is served.
		throw new RuntimeException("Asynchronous messages are not allowed in " + this.getClass().getName());
	}
	
	/**
	 * Receive a message from a destination.
	 * 
	 * @param clusterId -
	 *          the cluster-id.
	 * @param messageType -
	 *          the message type.
	 * @param body -
	 *          the message.
	 * @param offset -
	 *          the offset in the message.
	 * @param length -
	 *          the lenght of the message.
	 * @return a message-answer.
	 * @exception Exception -
	 *              if the message cannot be retrieved.
	 */
	public MessageAnswer receiveWait(int clusterId, int messageType, byte[] body, int offset, int length) throws Exception {
		// With no listener set, the sender still gets a reply, here an empty one, instead of an
		// error.
		EnvironmentListener environmentListener = _environmentListener;
		if (environmentListener == null) {
			return new MessageAnswer(new byte[]{});
		}
		try {
			try {
				// The listener's answer bytes are wrapped whole, without offset or length, into
				// the cluster MessageAnswer.
				ConfigurationMessageAnswer cAnswer = environmentListener.receive(clusterId, messageType, body, offset, length);
				return new MessageAnswer(cAnswer.getMessage());
			} catch (ConfigurationException e) {
				// The failure is logged here and then rethrown, so the sending node still sees the
				// error.
				getLogging().logThrowable("Message could not received! See stacktrace for details.", e);
				throw e;
			}
		} finally {
			// The incoming body buffer goes back to the pool whether the listener succeeds or
			// throws. The listener therefore should not keep a reference to body after it returns.
			if (_poolContext != null) {
				_poolContext.release(body);
			}
		}
	}

	/**
	 * Only one listener may be set. A second call without unsetEnvironmentListener in between
	 * throws a RuntimeException.
	 */
	public void setEnvironmentListener(EnvironmentListener listener) {
		if (_environmentListener != null) {
			throw new RuntimeException("The EnvironmentListener is already set. You must unset the old listener before setting a new one.");
		}
		_environmentListener = listener;
	}

	public void unsetEnvironmentListener() {
		_environmentListener = null;
	}
	
	public EnvironmentListener getEnvironmentListener() {
		return _environmentListener;
	}

	/**
	 * Sends the message through the message context to cluster id -1 with participant type -1. It
	 * then builds one ConfigurationMessageAnswer for each participant whose answer could be read.
	 */
	public ConfigurationMessageAnswer[] send(int messageType, byte[] message, boolean acceptPartialResponse) throws ConfigurationException {
		try {
			MultipleAnswer answer = null;
			try {
				answer = _messageContext.sendAndWaitForAnswer(-1, (byte) -1, messageType, message, 0, message.length, MESSAGE_TIMEOUT);
			} catch (PartialResponseException e) {
				getLogging().traceThrowable(3, null, e);
				answer = e.getPartialResponse();
			}
			int[] ids = answer.participants();
			ArrayList resultList = new ArrayList(ids.length);
			// Nodes with no listener, or whose destination was lost, are logged and skipped, so
			// the result can be shorter than the participant list. For example, 3 participants
			// with one lost give an array of 2. Any other ClusterException is skipped only when
			// acceptPartialResponse is true; otherwise it is rethrown.
			for (int i = 0; i < ids.length; i++) {
				try {
					MessageAnswer cAnswer = answer.getAnswer(ids[i]);
					resultList.add(new ConfigurationMessageAnswer(cAnswer.getMessage(), cAnswer.getOffset(), cAnswer.getLength()));
				} catch (NoListenerOnDestinationException noListener) {
					getLogging().traceThrowable(3, null, noListener);
					getLogging().log((byte) 2, "synchronous message could not be delivered to Configuration Manager on Cluster Node " + ids[i] + "! Node is processing shutdown, no listener is registered anymore! ");
				} catch (DestinationLostException destLost) {
					getLogging().traceThrowable(3, null, destLost);
					getLogging().log((byte) 2, "synchronous message could not be delivered to Configuration Manager on Cluster Node " + ids[i] + "! Node was shutdown, destination lost ! ");
				} catch (ClusterException e) {
					getLogging().logThrowable(e);
					if (!acceptPartialResponse) {
						throw e;
					}
				}
			}
			ConfigurationMessageAnswer[] result = new ConfigurationMessageAnswer[resultList.size()];
			resultList.toArray(result);
			return result;
		} catch (ClusterException e) {
			// Wraps every ClusterException, whether from the send itself or rethrown by the loop,
			// in one ConfigurationException carrying the cluster message.
			throw new ConfigurationException(e, "kernel_1524", new Object[]{e.getMessage()});
		}
	}
	
	public ConfigurationMessageAnswer sendToOneNode(int node, int messageType, byte[] message) throws ConfigurationException {
		try {
			// Sends to a single node with the same three-minute timeout and returns that node's
			// answer, keeping its offset and length.
			MessageAnswer answer = _messageContext.sendAndWaitForAnswer(node, messageType, message, 0, message.length, MESSAGE_TIMEOUT);
			return new ConfigurationMessageAnswer(answer.getMessage(), answer.getOffset(), answer.getLength());
		} catch (ClusterException e) {
			throw new ConfigurationException(e, "kernel_1506", new Object[]{e.getMessage()});
		}
	}

	public Logging getLogging() {
		return _logging;
	}
	
	/**
	 * Starts the runnable through the ThreadManager, passing the flag true.
	 */
	public void startThread(Runnable runnable) {
		_threadSystem.startThread(runnable, true);
	}
	
	public void startThread(Runnable runnable, int priority) {
		_threadSystem.startThread(runnable, true);
		//TODO: Use priority??
	}

	/**
	 * Maps exclusive to lock type 'X' and shared to 'S', and locks the namespaced area and key
	 * through the owner's locking object. An owner unknown to the table raises
	 * ConfigurationException. A LockException becomes ConfigurationLockedException, so callers can
	 * tell lock contention from other failures.
	 */
	public void addLock(String owner, String area, String key, boolean exclusive) throws ConfigurationLockedException, ConfigurationException {
		//if locking context is not set, then locking mechanism is disabled
		if (_lockingContext == null) return;
		
		ServerInternalLocking locking = (ServerInternalLocking) _lockingInterfaces.get(owner);
		if (locking == null) {
			throw new ConfigurationException("kernel_1522", new Object[] {owner});
		}
		try {
			char type = (exclusive) ? 'X' : 'S';
			locking.lock(addNamespace(area), key, type);
		} catch (LockException e) {
			throw new ConfigurationLockedException(e, "kernel_1670");
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1530", new Object[] {e.getMessage()});
		}
	}

	/**
	 * Pads the key with wildcards first when asked, then follows the plain single-key path.
	 */
	public void addLock(String owner, String area, String key, boolean exclusive, boolean fillWithWildcards) throws ConfigurationLockedException, ConfigurationException {
		if (fillWithWildcards) {
			key = fillKeyWithWildcards(key);
		}
		addLock(owner, area, key, exclusive);
	}	
	
	/**
	 * area, key and exclusive are index-aligned arrays. The types and namespaced areas are built
	 * in separate loops and passed together in one lock call.
	 */
	public void addLock(String owner, String[] area, String[] key, boolean[] exclusive) throws ConfigurationLockedException, ConfigurationException {
		//if locking context is not set, then locking mechanism is disabled
		if (_lockingContext == null) return;

		ServerInternalLocking locking = (ServerInternalLocking) _lockingInterfaces.get(owner);
		if (locking == null) {
			throw new ConfigurationException("kernel_1522", new Object[] {owner});
		}
		char[] type = new char[exclusive.length];
		for (int i = 0; i < exclusive.length; i++) {
			type[i] = (exclusive[i]) ? 'X' : 'S';
		}
		String[] areaNS = new String[area.length];
		for (int i = 0; i < area.length; i++) {
			areaNS[i] = addNamespace(area[i]);
		}
		try {
			locking.lock(areaNS, key, type);
		} catch (LockException e) {
			throw new ConfigurationLockedException(e, e.getMessage());
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1530", new Object[] {e.getMessage()});
		}
	}
	
	public void addLock(String owner, String[] area, String[] key, boolean[] exclusive, boolean fillWithWildcards) throws ConfigurationLockedException, ConfigurationException {
		if (fillWithWildcards) {
			// The padded keys go into a new array, so the caller's key array stays unchanged.
			String[] filled = new String[key.length];
			for (int i = 0; i < key.length; i++) {
				filled[i] = fillKeyWithWildcards(key[i]);
			}
			key = filled;
		}
		addLock(owner, area, key, exclusive);
	}
	
	/**
	 * Releases one lock through the owner's locking object. Every failure, of any kind, is
	 * reported as ConfigurationException.
	 */
	public void removeLock(String owner, String area, String key, boolean exclusive) throws ConfigurationException {
		//if locking context is not set, then locking mechanism is disabled
		if (_lockingContext == null) return;

		ServerInternalLocking locking = (ServerInternalLocking) _lockingInterfaces.get(owner);
		if (locking == null) {
			throw new ConfigurationException("kernel_1522", new Object[] {owner});
		}
		try {
			char type = (exclusive) ? 'X' : 'S';
			locking.unlock(addNamespace(area), key, type, true);
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1530", new Object[] {e.getMessage()});
		}		
	}

	public void removeLock(String owner, String area, String key, boolean exclusive, boolean fillWithWildcards) throws ConfigurationException {
		if (fillWithWildcards) {
			key = fillKeyWithWildcards(key);
		}
		removeLock(owner, area, key, exclusive);
	}
	
	/**
	 * Array form of removeLock. It uses the same index-aligned conversion as the array addLock and
	 * makes one unlock call.
	 */
	public void removeLock(String owner, String[] area, String[] key, boolean[] exclusive) throws ConfigurationException {
		//if locking context is not set, then locking mechanism is disabled
		if (_lockingContext == null) return;

		ServerInternalLocking locking = (ServerInternalLocking) _lockingInterfaces.get(owner);
		if (locking == null) {
			throw new ConfigurationException("kernel_1522", new Object[] {owner});
		}
		char[] type = new char[exclusive.length];
		for (int i = 0; i < exclusive.length; i++) {
			type[i] = (exclusive[i]) ? 'X' : 'S';
		}
		String[] areaNS = new String[area.length];
		for (int i = 0; i < area.length; i++) {
			areaNS[i] = addNamespace(area[i]);
		}
		try {
			locking.unlock(areaNS, key, type, true);
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1530", new Object[] {e.getMessage()});
		}
	}
	
	public void removeLock(String owner, String[] area, String[] key, boolean[] exclusive, boolean fillWithWildcards) throws ConfigurationException {
		if (fillWithWildcards) {
			String[] filled = new String[key.length];
			for (int i = 0; i < key.length; i++) {
				filled[i] = fillKeyWithWildcards(key[i]);
			}
			key = filled;
		}
		removeLock(owner, area, key, exclusive);
	}

	/**
	 * Releases every lock held by the owner's locking object. The owner stays registered in the
	 * table until releaseUniqueOwner.
	 */
	public void removeAllLocks(String owner) throws ConfigurationException {
		//if locking context is not set, then locking mechanism is disabled
		if (_lockingContext == null) return;
		
		ServerInternalLocking locking = (ServerInternalLocking) _lockingInterfaces.get(owner);
		if (locking == null) {
			throw new ConfigurationException("kernel_1522", new Object[] {owner});
		}
		try {
			locking.unlockAll(true);
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1530", new Object[] {e.getMessage()});
		}
	}
	
	/**
	 * Each call creates a new ServerInternalLocking in the "!" namespace and registers it under
	 * its own unique owner string, which is then returned as the owner handle.
	 */
	public String createUniqueOwner() throws ConfigurationException {
		//if locking context is not set, then locking mechanism is disabled
		if (_lockingContext == null) return null;

		try {
			ServerInternalLocking locking = _lockingContext.createServerInternalLocking(LOCKING_NAMESPACE, LOCKING_NAMESPACE_DESCRIPTION);
			_lockingInterfaces.put(locking.getUniqueOwner(), locking);
			return locking.getUniqueOwner();
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1530", new Object[] {e.getMessage()});
		}
	}

	/**
	 * Only removes the table entry; locks the owner still holds are not released here. Callers
	 * that want them freed call removeAllLocks first.
	 */
	public void releaseUniqueOwner(String uniqueOwner) {
		//if locking context is not set, then locking mechanism is disabled
		if (_lockingContext == null) return;
		
		_lockingInterfaces.remove(uniqueOwner);
	}
	
	/**
	 * Pads a key to 150 characters with '@'. A 3-character key, for example, gains 147 '@'
	 * characters.
	 */
	public String fillKeyWithWildcards(String key) {
		//pads the key to the hard coded locking key length with '@' wildcards
		return UTIL.adjustStringLengthRight(key, 150, '@');
	}
	
	public ConfigurationHandlerFactory getConfigurationHandlerFactory() {
		return _configManager;
	}

	/**
	 * Throws until registerCryptoUtility has supplied a crypter.
	 */
	public Crypter getCryptoUtility() throws ConfigurationException {
		if (_crypter == null) {
			throw new ConfigurationException("kernel_1500", new Object[] {"Cryto Utility still not initialitzed in this Environment"});
		}
		return _crypter;
	}

	public void registerCryptoUtility(Crypter cryptoUtil) {
		_crypter = cryptoUtil;
	}

	/**
	 * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementJoin(com.sap.engine.frame.cluster.ClusterElement)
	 */
	public void elementJoin(ClusterElement element) {
		// Passes the joining node's cluster id to the listener, if one is set.
		EnvironmentListener environmentListener = _environmentListener;
		if (environmentListener == null) return;
		environmentListener.clusterElementJoined(element.getClusterId()); 
	}
	
	/**
	 * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementLoss(com.sap.engine.frame.cluster.ClusterElement)
	 */
	public void elementLoss(ClusterElement element) {
		// Passes the lost node's cluster id to the listener, if one is set.
		EnvironmentListener environmentListener = _environmentListener;
		if (environmentListener == null) return;
		environmentListener.clusterElementLost(element.getClusterId()); 
	}

	/**
	 * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementStateChanged(com.sap.engine.frame.cluster.ClusterElement, byte)
	 */
	public void elementStateChanged(ClusterElement element, byte oldState) {
		//do nothing
	}
	
	/**
	 * Reads the id of the current participant from the cluster monitor. Without a ClusterManager
	 * it returns 0.
	 */
	public int getLocalClusterID() {
		if (_clusterManager != null) {
			return _clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();
		}
		return 0;
	}

	/**
	 * Undoes the two registrations made in the constructor. The lock table and the environment
	 * listener are left as they are.
	 */
	public void deinitialize() {
		if (_clusterManager != null) {
			_clusterManager.unregisterClusterListener("ConfigurationManager");
		}
		if (_messageContext != null) {
			_messageContext.unregisterListener();
		}
	}
	
	/**
	 * A null area stays null. Any other area gets the "!" prefix, so "apps" becomes "!apps".
	 */
	private String addNamespace(String area) {
		if(area == null) return null;
		return LOCKING_NAMESPACE + area;
	}
	
}
