/*
 * Start-specific ContainerOperationInfo that adds nothing of its own: the single constructor
 * forwards the application name, configuration, class loader, remote support generators, module
 * provider, fail-over mode and properties unchanged to the parent, in the same order.
 */
package com.sap.engine.services.deploy.container.op.start;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.deploy.container.op.ContainerOperationInfo;
import com.sap.engine.services.deploy.container.op.util.FailOver;
import com.sap.engine.services.deploy.container.op.util.ModuleProvider;

import java.util.Properties;

public class ContainerStartInfo extends ContainerOperationInfo {

	public ContainerStartInfo(String _applicationName,
			Configuration _config, ClassLoader _loader,
			String[] _remoteSupportGenerators, ModuleProvider _moduleProvider,
			FailOver _failOver, Properties _properties) {
	
		super(_applicationName, _config, _loader, _remoteSupportGenerators, _moduleProvider,
				_failOver, _properties);
	}
}
