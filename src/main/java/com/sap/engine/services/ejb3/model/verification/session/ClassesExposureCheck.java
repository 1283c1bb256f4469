/*
 * Reports remote business interfaces of a session bean that return one of the same bean's local
 * business interfaces from a method. execute pairs each local interface name with each remote
 * interface, resolves the remote one with getClassInfo and scans its methods from getMethods. Each
 * method whose return type equals the local name adds one error naming the method and its
 * parameters. Remote interfaces that cannot be resolved are skipped, and a bean with no local
 * business interfaces produces no errors.
 */
package com.sap.engine.services.ejb3.model.verification.session;

import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClassesExposureCheck extends ModelCheck
{
	SessionBean session;
	private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(
			Arrays.<CheckVersion>asList(new CheckVersion[]{ CheckVersion.JEE_5_0 })));

	public Set<CheckVersion> supportedVersions()
	{
		return VERSIONS;
	}

	public ClassesExposureCheck(ModelTraverserListenerVerificationImpl _verifier, SessionBean session)
	{
		super(_verifier);
		this.session = session;
	}

	public void execute(List<String> warnings) throws ModelException
	{
		//remote interfaces should not return local business interfaces as specified in Core Contracts and Requirements
		//chapter 4.6.6
		Set<String> locals = session.getBusinessLocal();
		for (String localIntfName : locals)
		{
			// The remote set is read again for each local name, so with 2 locals and 3 remotes
			// each remote is resolved twice, 6 resolutions in all.
			Set<String> remotes = session.getBusinessRemote();
			for (String remoteIntfName : remotes)
			{
				ClassInfo remoteIntf = getClassInfo(remoteIntfName);
				if (null == remoteIntf)
				{
					continue;
				}
				MethodInfo[] methods = getMethods(remoteIntf);
				for (MethodInfo method : methods)
				{
					String methodReturnType = method.getReturnType();
					// The test is exact string equality between the declared return type and the
					// local interface name.
					if (localIntfName.equals(methodReturnType))
					{
						// Parameters are shown through List.toString, so a method taking an int
						// and a String shows its types in brackets, separated by commas.
						addError(remoteIntfName,
								"ASJ.ejb.004122",
								"Remote interface {0} of bean {1} exposes the local interface {2} in its method {3}({4}). This is not allowed according to EJB 3.0 Core Contracts and Requirements, Chapter 4.6.6.",
								new Object[]{remoteIntfName,
								             session.getBeanName(),
								             localIntfName,
								             method.getName(),
								             Arrays.asList(method.getParameters()).toString() });
					}
				}
			}
		}
	}
}
