package com.sap.engine.services.dc.api.params.impl;

import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.impl.IRemoteReferenceHandler;
import com.sap.engine.services.dc.api.params.Param;
import com.sap.engine.services.dc.api.params.ParamAlreadyExistsException;
import com.sap.engine.services.dc.api.params.ParamNotFoundException;
import com.sap.engine.services.dc.api.params.ParamsException;
import com.sap.engine.services.dc.api.params.ParamsProcessor;
import com.sap.engine.services.dc.api.session.Session;
import com.sap.engine.services.dc.api.util.DALog;
import com.sap.engine.services.dc.api.util.DAUtils;
import com.sap.engine.services.dc.cm.CMException;
import com.sap.engine.services.dc.cm.params.ParamManager;
import com.sap.engine.services.dc.cm.params.RemoteParamsFactory;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

/**
 * Maintains the deploy controller's parameters through its remote parameter manager. The
 * parameters are made by the remote factory, so that they travel to the server as it knows them;
 * the failures of the server come back as <code>ParamsException</code>s (da_215).
 */
final class ParamsProcessorImpl implements ParamsProcessor, IRemoteReferenceHandler {

	private final DALog daLog;

	private final RemoteParamsFactory remoteParamsFactory;

	private final ParamManager paramManager;

	private final Set remoteRefs = new HashSet();

	ParamsProcessorImpl(Session session) throws ParamsException, ConnectionException {
		this.daLog = session.getLog();
		session.addRemoteReferenceHandler(this);
		try {
			this.remoteParamsFactory = session.createCM().getRemoteParamsFactory();
			registerRemoteReference(this.remoteParamsFactory);
			this.paramManager = this.remoteParamsFactory.createParamManager();
			registerRemoteReference(this.paramManager);
		} catch (CMException e) {
			throw wrap(e);
		}
	}

	public Param createParam(String paramName, String paramValue) {
		return new ParamImpl(paramName, paramValue);
	}

	public void addParam(Param param) throws ParamAlreadyExistsException, ParamsException {
		try {
			this.paramManager.addParam(toRemote(param));
		} catch (com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException e) {
			throw new ParamAlreadyExistsException(this.daLog.getLocation(), "da_215", args(e), e);
		} catch (CMException e) {
			throw wrap(e);
		}
	}

	public void addParams(Param[] params) throws ParamAlreadyExistsException, ParamsException {
		try {
			this.paramManager.addParams(toRemote(params));
		} catch (com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException e) {
			throw new ParamAlreadyExistsException(this.daLog.getLocation(), "da_215", args(e), e);
		} catch (CMException e) {
			throw wrap(e);
		}
	}

	public Param[] getAllParams() throws ParamsException {
		try {
			return fromRemote(this.paramManager.getAllParams());
		} catch (CMException e) {
			throw wrap(e);
		}
	}

	public Param getParamByName(String paramName) throws ParamNotFoundException, ParamsException {
		try {
			com.sap.engine.services.dc.cm.params.Param param = this.paramManager.getParamByName(paramName);
			return param == null ? null : new ParamImpl(param.getName(), param.getValue());
		} catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException e) {
			throw notFound(e);
		} catch (CMException e) {
			throw wrap(e);
		}
	}

	public void removeParam(Param param) throws ParamNotFoundException, ParamsException {
		try {
			this.paramManager.removeParam(toRemote(param));
		} catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException e) {
			throw notFound(e);
		} catch (CMException e) {
			throw wrap(e);
		}
	}

	public void removeParams(Param[] params) throws ParamNotFoundException, ParamsException {
		try {
			this.paramManager.removeParams(toRemote(params));
		} catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException e) {
			throw notFound(e);
		} catch (CMException e) {
			throw wrap(e);
		}
	}

	public void updateParam(Param param) throws ParamNotFoundException, ParamsException {
		try {
			this.paramManager.updateParam(toRemote(param));
		} catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException e) {
			throw notFound(e);
		} catch (CMException e) {
			throw wrap(e);
		}
	}

	public void updateParams(Param[] params) throws ParamNotFoundException, ParamsException {
		try {
			this.paramManager.updateParams(toRemote(params));
		} catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException e) {
			throw notFound(e);
		} catch (CMException e) {
			throw wrap(e);
		}
	}

	public void registerRemoteReference(Remote remote) {
		this.remoteRefs.add(remote);
	}

	/**
	 * Hands every remote reference back to the broker; a failed release is logged and the others
	 * are still released.
	 */
	public void releaseRemoteReferences() {
		P4ObjectBroker broker = P4ObjectBroker.getBroker();
		if (broker == null) {
			this.daLog.logDebug("ASJ.dpl_api.001091", "The P4ObjectBroker is null while trying to release remote references.");
		} else {
			for (Iterator iter = this.remoteRefs.iterator(); iter.hasNext();) {
				Remote remoteRef = (Remote) iter.next();
				try {
					broker.release(remoteRef);
				} catch (Exception e) {
					this.daLog.logThrowable("ASJ.dpl_api.001092",
							"An exception occured while trying to release remote reference for object [{0}]", e,
							new Object[] {remoteRef});
				}
			}
		}
		this.remoteRefs.clear();
	}

	private com.sap.engine.services.dc.cm.params.Param toRemote(Param param) throws CMException {
		return this.remoteParamsFactory.createParam(param.getName(), param.getValue());
	}

	private com.sap.engine.services.dc.cm.params.Param[] toRemote(Param[] params) throws CMException {
		com.sap.engine.services.dc.cm.params.Param[] remote = new com.sap.engine.services.dc.cm.params.Param[params.length];
		for (int i = 0; i < params.length; i++) {
			remote[i] = toRemote(params[i]);
		}
		return remote;
	}

	private static Param[] fromRemote(com.sap.engine.services.dc.cm.params.Param[] remote) {
		if (remote == null) {
			return new Param[0];
		}
		Param[] params = new Param[remote.length];
		for (int i = 0; i < remote.length; i++) {
			params[i] = new ParamImpl(remote[i].getName(), remote[i].getValue());
		}
		return params;
	}

	private static String[] args(Exception e) {
		return new String[] {DAUtils.getThrowableClassName(e), e.getMessage()};
	}

	private ParamNotFoundException notFound(Exception e) {
		return new ParamNotFoundException(this.daLog.getLocation(), "da_215", args(e), e);
	}

	private ParamsException wrap(CMException e) {
		if (this.daLog.isDebugTraceable()) {
			this.daLog.traceDebug("[{0}] from the remote parameter manager, cause=[{1}]", args(e));
		}
		return new ParamsException(this.daLog.getLocation(), "da_215", args(e), e);
	}

	/**
	 * A parameter of the API.
	 */
	private static final class ParamImpl implements Param {

		private final String name;
		private final String value;

		ParamImpl(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return this.name;
		}

		public String getValue() {
			return this.value;
		}

		public String toString() {
			return this.name + "=" + this.value;
		}
	}
}
