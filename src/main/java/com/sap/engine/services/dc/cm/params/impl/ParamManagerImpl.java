package com.sap.engine.services.dc.cm.params.impl;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.dc.cm.params.Param;
import com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException;
import com.sap.engine.services.dc.cm.params.ParamManager;
import com.sap.engine.services.dc.cm.params.ParamNotFoundException;
import com.sap.engine.services.dc.cm.params.ParamsException;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.util.CfgUtils;

/**
 * Keeps the Deploy Controller parameters in the configuration manager, one entry per parameter
 * (its name, its value) under PARAMS_LOCATION. Each call opens its own handler and commits, or
 * rolls back when anything fails, so a batch call changes all of its params or none.
 */
final class ParamManagerImpl implements ParamManager {

	static final String PARAMS_LOCATION = "deploy_controller/params";

	ParamManagerImpl() {
	}

	public void addParam(Param param) throws ParamAlreadyExistsException, ParamsException {
		addParams(new Param[] { param });
	}

	public void addParams(Param[] params) throws ParamAlreadyExistsException, ParamsException {
		ConfigurationHandler handler = openHandler();
		try {
			Configuration cfg = CfgUtils.openSubCfg(handler, PARAMS_LOCATION, 0);
			for (int i = 0; i < params.length; i++) {
				if (cfg.existsConfigEntry(params[i].getName())) {
					throw new ParamAlreadyExistsException("The param '" + params[i].getName()
							+ "' already exists.");
				}
				cfg.addConfigEntry(params[i].getName(), params[i].getValue());
			}
			handler.commit();
		} catch (ConfigurationException ce) {
			throw error(handler, "adding the params " + Arrays.asList(params), ce);
		} finally {
			close(handler);
		}
	}

	public void removeParam(Param param) throws ParamNotFoundException, ParamsException {
		removeParams(new Param[] { param });
	}

	public void removeParams(Param[] params) throws ParamNotFoundException, ParamsException {
		ConfigurationHandler handler = openHandler();
		try {
			Configuration cfg = CfgUtils.openSubCfg(handler, PARAMS_LOCATION, 0);
			for (int i = 0; i < params.length; i++) {
				checkExists(cfg, params[i].getName());
				cfg.deleteConfigEntry(params[i].getName());
			}
			handler.commit();
		} catch (ConfigurationException ce) {
			throw error(handler, "removing the params " + Arrays.asList(params), ce);
		} finally {
			close(handler);
		}
	}

	public void updateParam(Param param) throws ParamNotFoundException, ParamsException {
		updateParams(new Param[] { param });
	}

	public void updateParams(Param[] params) throws ParamNotFoundException, ParamsException {
		ConfigurationHandler handler = openHandler();
		try {
			Configuration cfg = CfgUtils.openSubCfg(handler, PARAMS_LOCATION, 0);
			for (int i = 0; i < params.length; i++) {
				checkExists(cfg, params[i].getName());
				cfg.modifyConfigEntry(params[i].getName(), params[i].getValue());
			}
			handler.commit();
		} catch (ConfigurationException ce) {
			throw error(handler, "updating the params " + Arrays.asList(params), ce);
		} finally {
			close(handler);
		}
	}

	public Param[] getAllParams() throws ParamsException {
		ConfigurationHandler handler = openHandler();
		try {
			Map entries = CfgUtils.openSubCfg(handler, PARAMS_LOCATION, 0).getAllConfigEntries();
			Param[] result = new Param[entries.size()];
			int i = 0;
			for (Iterator iter = entries.entrySet().iterator(); iter.hasNext(); i++) {
				Map.Entry entry = (Map.Entry) iter.next();
				result[i] = new ParamImpl((String) entry.getKey(), String.valueOf(entry.getValue()));
			}
			return result;
		} catch (ConfigurationException ce) {
			throw error(handler, "reading the params", ce);
		} finally {
			close(handler);
		}
	}

	public Param getParamByName(String name) throws ParamNotFoundException, ParamsException {
		ConfigurationHandler handler = openHandler();
		try {
			Configuration cfg = CfgUtils.openSubCfg(handler, PARAMS_LOCATION, 0);
			checkExists(cfg, name);
			return new ParamImpl(name, String.valueOf(cfg.getConfigEntry(name)));
		} catch (ConfigurationException ce) {
			throw error(handler, "reading the param '" + name + "'", ce);
		} finally {
			close(handler);
		}
	}

	private static void checkExists(Configuration cfg, String name)
			throws ConfigurationException, ParamNotFoundException {
		if (!cfg.existsConfigEntry(name)) {
			throw new ParamNotFoundException("The param '" + name + "' does not exist.");
		}
	}

	private static ConfigurationHandler openHandler() throws ParamsException {
		try {
			return ServiceConfigurer.getInstance().getConfigurationHandler();
		} catch (ConfigurationException ce) {
			throw new ParamsException("An error occurred while getting a configuration handler: "
					+ ce.getMessage());
		}
	}

	private static ParamsException error(ConfigurationHandler handler, String what,
			ConfigurationException ce) {
		try {
			handler.rollback();
		} catch (ConfigurationException rbe) {
			// the original error is the one reported
		}
		return new ParamsException("An error occurred while " + what + ": " + ce.getMessage());
	}

	private static void close(ConfigurationHandler handler) {
		try {
			handler.closeAllConfigurations();
		} catch (ConfigurationException ce) {
			// nothing is left to do with the handler
		}
	}
}
