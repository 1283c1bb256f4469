/*
 * Looks for a method named processFunction on a stateless bean and reports error ASJ.ejb.004143
 * for each type that declares one. The search goes in stages: bean class, local interface, remote
 * interface, business local interfaces, then business remote interfaces. Each stage runs only if
 * no earlier stage found a match. checkInterfaceForRFCSpecificMethod does both the lookup and the
 * reporting, resolving names through the bean's annotation metadata.
 */
package com.sap.engine.services.ejb3.model.verification.session.stateless;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.StatelessBean;
import com.sap.engine.services.ejb3.model.impl.ModelElementImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.StatelessSessionBeanImpl;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StatelessRFCAccessCheck extends ModelCheck {

	StatelessBean statelessBean = null;

	/**
	 * Immutable set, so this check runs for both J2EE 1.4 or earlier and JEE 5.0.
	 */
	private static final Set<CheckVersion> VERSIONS = Collections
			.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(
					CheckVersion.J2EE_1_4_OR_LESS,
					CheckVersion.JEE_5_0
					)));

	@Override
	public Set<CheckVersion> supportedVersions() {
		return VERSIONS;
	}
	
	/**
	 * Creates a new instance of StatelessRFCAccessCheck
	 */
	public StatelessRFCAccessCheck(ModelTraverserListenerVerificationImpl _verifier, StatelessBean statelessBean) {
		super(_verifier);
		this.statelessBean = statelessBean;
	}


	@Override
	public void execute(List<String> warnings) throws ModelException {
		//we check the bean class and the interfaces of the bean - home or business
		//and check if we have a method process function (used for RFC access) -> we show the proper AS Java error message
		StatelessSessionBeanImpl statelessBeanImpl = (StatelessSessionBeanImpl) statelessBean;
		// The cast requires the bean to be a StatelessSessionBeanImpl; any other StatelessBean
		// throws ClassCastException here.
		boolean isRFCAccessFound = checkInterfaceForRFCSpecificMethod(statelessBeanImpl.getBeanClass()); 
		if(!isRFCAccessFound){
			//the bean class has no such method, check further the local and remote homes
			try{
			// If getLocal throws MissingOptionalDataException, the exception is swallowed and the
			// flag stays false, so the remote interface is tried next.
			String local = statelessBeanImpl.getLocal();
			isRFCAccessFound = checkInterfaceForRFCSpecificMethod(local);
			}catch (MissingOptionalDataException modExc) {
			}if(!isRFCAccessFound){
				try{
				String remote = statelessBeanImpl.getRemote();
				isRFCAccessFound = checkInterfaceForRFCSpecificMethod(remote);
				}catch (MissingOptionalDataException modExc) {
				}if(!isRFCAccessFound){
					//check the rest of the business interfaces
					Set<String> localIntfs = statelessBeanImpl.getBusinessLocal();
					// A null or empty set skips the loop and leaves the flag false.
					if(localIntfs!=null && localIntfs.size()>0){
						Iterator<String> localIter =localIntfs.iterator(); 
						while(localIter.hasNext()){
							String local = localIter.next();
							// The call comes before the || so every business local interface is
							// checked and reported. With the operands swapped, short-circuiting
							// would skip the interfaces after the first match.
							isRFCAccessFound = checkInterfaceForRFCSpecificMethod(local) || isRFCAccessFound;
						}
					}if(!isRFCAccessFound){
						Set<String> remoteIntfs = statelessBeanImpl.getBusinessRemote();
						if(remoteIntfs!=null && remoteIntfs.size()>0){
							Iterator<String> remoteIter =remoteIntfs.iterator(); 
							while(remoteIter.hasNext()){
								String local = remoteIter.next();
								// The call runs for every business remote interface, so each one
								// that declares processFunction gets its own error.
								isRFCAccessFound = checkInterfaceForRFCSpecificMethod(local);
							}
						}
					}
				}
			}
		}	
		
	}

	private boolean checkInterfaceForRFCSpecificMethod(String intfName) {
		// The cast requires the bean to be a ModelElementImpl. A name the metadata cannot resolve
		// gives null, and the method returns false without an error.
		ReadResult beanInfo = ((ModelElementImpl) statelessBean).getAnnotationsMetadata();
		ClassInfo intfClassInfo = beanInfo.getClass(intfName);
		if(intfClassInfo!=null){
			// Matches by name only: any overload of processFunction, whatever its parameters,
			// makes a nonempty array and triggers the error.
			MethodInfo[] methodInfo = intfClassInfo.getMethod("processFunction");
			if(methodInfo!=null && methodInfo.length!=0){
				//we have a method that is used for RFC access
				addError(statelessBean.getBeanClass(), "ASJ.ejb.004143"
						, "The stateless session bean {0} has an interface {1} which exposes a method with name {2}. " +
								"That means the bean is exposed for RFC access which since JCo 3.0 is a deprecated " +
								"functionality and the bean will not be exposed in JNDI for RFC access. " +
								"Please check SAP note 1077727 \"SAP JCo 3.0 release and support strategy\". "
						, new Object[]{statelessBean.getBeanName(), intfName, "processFunction"});
				// One error per type; true tells the caller to skip the later stages.
				return true;
			}
		}
		return false;	
	}
}
