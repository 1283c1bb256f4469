/*
 * Builds an EJBJarDescriptor from the already parsed ejb-jar and engine-specific descriptor
 * objects. The public parseXml stores its arguments in instance fields and then runs three steps
 * in a fixed order. First a deployment descriptor is registered for each session, entity and
 * message-driven bean. Then container-transaction rules are resolved to per-bean control
 * descriptors. Last, isolation levels are applied to those beans and control descriptors. Each
 * step looks up what the previous one registered, so the order cannot change. The fields are
 * overwritten on each call, so one instance serves one parse at a time.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.lib.descriptors.ejb.AssemblyDescriptorType;
import com.sap.engine.lib.descriptors.ejb.ContainerTransactionType;
import com.sap.engine.lib.descriptors.ejb.EjbJarType;
import com.sap.engine.lib.descriptors.ejb.EnterpriseBeansType;
import com.sap.engine.lib.descriptors.ejb.EntityBeanType;
import com.sap.engine.lib.descriptors.ejb.MessageDrivenBeanType;
import com.sap.engine.lib.descriptors.ejb.MethodParamsType;
import com.sap.engine.lib.descriptors.ejb.MethodType;
import com.sap.engine.lib.descriptors.ejb.SessionBeanType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.EjbJ2EeEngine;
import com.sap.engine.lib.descriptors.ejbj2eeengine.EnterpriseBeanType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.IsolationLevelType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.TransactionDescriptorType;
import com.sap.engine.lib.descriptors.j2ee.JavaTypeType;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class EJBJar14Parser {
	private EJBJarDescriptor ejbJarDescriptor;

	private ClassLoader loader;

	private String appName;

	private String ejbJarName;

	/**
	 * Caller-owned list that receives warning strings; this class only appends to it.
	 */
	private Vector warnings;

	public EJBJar14Parser() {
	}

	public EJBJarDescriptor parseXml(
					EjbJarType ejbJarObj,
					EjbJ2EeEngine ejbJ2eeObj,
					Vector _warnings,
					ClassLoader _loader,
					String _appName,
					String _ejbJarName,
					boolean validate )
	throws DeploymentException{

		// Replaces the descriptor from any previous call. Every later step reads and fills this
		// object.
		ejbJarDescriptor = new EJBJarDescriptor(ejbJarObj, ejbJ2eeObj);
		warnings = _warnings;
		loader = _loader;
		appName = _appName;
		ejbJarName = _ejbJarName;

		parseXml(validate);

		return ejbJarDescriptor;
	}

	private void parseXml(boolean validate)
	throws DeploymentException{

		// Beans must be registered first: getMethodXml and processTransactions fail for any
		// ejb-name without a registered deployment descriptor.
		processBeans();

		processAssemblyDescriptor();

		processTransactions();
	}

	/**
	 * Walks the enterprise-beans choices in document order and registers one descriptor per bean
	 * under its ejb-name. A missing enterprise-beans element, a null choice array or a null choice
	 * is skipped without error.
	 */
	private void processBeans(){
		EnterpriseBeansType allEnterpriseBeans =
				ejbJarDescriptor.getEjbJar().getEnterpriseBeans();
		if (allEnterpriseBeans == null) {
			return;
		}
		EnterpriseBeansType.Choice1[] choices =
				allEnterpriseBeans.getChoiceGroup1();
		if (choices == null) {
			return;
		}
		for (int i = 0 ; i < choices.length ; i++ ){
			EnterpriseBeansType.Choice1 choice = choices[i];
			if (choice == null) {
				continue;
			}
			if (choice.isSetEntity()) {
				processEntity(choice);
			} else if (choice.isSetSession()) {
				processSession(choice);
			} else if (choice.isSetMessageDriven()) {
				processMessageDriven(choice);
			}
		}
	}

	/**
	 * Any failure while building the descriptor is rethrown as an unchecked AssertionError, so it
	 * escapes parseXml even though it is not a DeploymentException.
	 */
	private void processEntity( EnterpriseBeansType.Choice1 choice ){
		try {
			DeploymentDescriptor deploymentDescriptor = null;
			EntityBeanType entity = choice.getEntity();
			String ejbName = entity.getEjbName().get_value();
			// Engine-specific settings for the same ejb-name; passed on to the descriptor as
			// returned.
			EnterpriseBeanType j2eeEntity =
					ejbJarDescriptor.getEnterpriseBeanType(ejbName);

			// Only the CONTAINER_PERSISTENT value selects the CMP descriptor; any other
			// persistence type falls through to the plain entity descriptor.
			if (entity.getPersistenceType().get_value().equals(
					EJBJarParserConstants.CONTAINER_PERSISTENT)) {

				deploymentDescriptor =
						new CMPEntityDescriptor(ejbJarDescriptor, entity, j2eeEntity, appName);
			} else {
				deploymentDescriptor =
						new EntityDescriptor(ejbJarDescriptor, entity, j2eeEntity, appName);
			}

			ejbJarDescriptor.addDeploymentDescriptor(ejbName, deploymentDescriptor);
		} catch (Exception ex) {
			throw new AssertionError(ex);
		}
	}

	private void processSession( EnterpriseBeansType.Choice1 choice ){
		try {
			SessionBeanType session = choice.getSession();
			String ejbName = session.getEjbName().get_value();
			EnterpriseBeanType j2eeSession =
					ejbJarDescriptor.getEnterpriseBeanType(ejbName);

			DeploymentDescriptor deploymentDescriptor =
					new SessionDescriptor(ejbJarDescriptor, session, j2eeSession, appName);
			ejbJarDescriptor.addDeploymentDescriptor(ejbName, deploymentDescriptor);
		} catch (Exception ex) {
			throw new AssertionError(ex);
		}
	}

	private void processMessageDriven( EnterpriseBeansType.Choice1 choice ){
		try {
			MessageDrivenBeanType messageDriven = choice.getMessageDriven();
			String ejbName = messageDriven.getEjbName().get_value();
			EnterpriseBeanType j2eeMessageDriven =
					ejbJarDescriptor.getEnterpriseBeanType(ejbName);

			DeploymentDescriptor deploymentDescriptor =
					new MessageDrivenDescriptor(ejbJarDescriptor, messageDriven, j2eeMessageDriven, appName);

			ejbJarDescriptor.addDeploymentDescriptor(ejbName, deploymentDescriptor);
			// Marks the whole jar as containing at least one message-driven bean; nothing here
			// resets it to false.
			ejbJarDescriptor.setHasMDB(true);
		} catch (Exception ex) {
			throw new AssertionError(ex);
		}
	}

	/**
	 * Nothing is distributed when the assembly-descriptor or its container-transaction list is
	 * absent.
	 */
	private void processAssemblyDescriptor()
	throws DeploymentException{
		AssemblyDescriptorType assemblyDescriptor =
				ejbJarDescriptor.getEjbJar().getAssemblyDescriptor();
		if (assemblyDescriptor != null) {
			ContainerTransactionType[] containerTransactionList =
					assemblyDescriptor.getContainerTransaction();
			if( containerTransactionList != null )
				processContainerTransaction(containerTransactionList);
		}
	}

	/**
	 * Groups resolved method entries by ejb-name into lists of ControlDescriptors, one per
	 * distinct method, and hands the map to distributeContainerTransactions at the end.
	 */
	private void processContainerTransaction( ContainerTransactionType[] containerTransactionList )
	throws DeploymentException{
		HashMap allControlDescriptors = new HashMap();
		if ( containerTransactionList != null ){
			ContainerTransactionType containerTransaction;
			String transAttr;
			MethodType[] methodsList;
			MethodEntry[] methodEntries;
			MethodEntry methodEntry, prevMethodEntry;
			ControlDescriptor ctrlDescr;
			ArrayList controlDescriptors;
			boolean attributeIsSet;
			int k;
			for (int i=0; i<containerTransactionList.length; i++){
				containerTransaction = containerTransactionList[i];
				transAttr = containerTransaction.getTransAttribute().get_value();
				methodsList = containerTransaction.getMethod();
				if( methodsList != null ){
					for (int j=0; j<methodsList.length; j++){
						methodEntries = null;
						try{
							methodEntries = getMethodXml(methodsList[j], true);
						} catch (EJBXMLParserException parserEx) {
							// A method element whose bean is unknown or whose classes cannot be
							// loaded is logged and skipped; the rest of the rules still apply.
							parserEx.log();
							continue;
						}
						for (int me=0; me<methodEntries.length; me++){
							methodEntry = methodEntries[me];
							// Entries named "Entire EJB" never get a control descriptor here.
							if (methodEntry.getMethodName().equals("Entire EJB")) {
								continue;
							}
							controlDescriptors = (ArrayList)allControlDescriptors.get(
								methodEntry.getEjbName());
							if (controlDescriptors == null) {
								controlDescriptors = new ArrayList();
								allControlDescriptors.put(methodEntry.getEjbName(), controlDescriptors);
							}
							prevMethodEntry = null;
							attributeIsSet = false;
							// Looks for an earlier rule for the same method of the same bean; k is
							// left at the match so the replacement below removes the right
							// element.
							for (k=0; k<controlDescriptors.size(); k++) {
								prevMethodEntry = ((ControlDescriptor)controlDescriptors.get(k)).getMethodEntry();
								if( prevMethodEntry.simpleEquals(methodEntries[me]) &&
								prevMethodEntry.getEjbName().equals(methodEntries[me].getEjbName())){
									attributeIsSet = true;
									break;
								}
							}
							if (attributeIsSet){
								// Conflicts are settled by the priorities set in getMethodXml (2
								// for a name without method-params, 3 for a name with matching
								// params). If the earlier entry is reported as lower, it is
								// removed and the new one is appended at the end. On equal
								// priority the first attribute stays and a warning is recorded.
								// Otherwise the later rule is silently dropped.
								if( prevMethodEntry.hasLowPriority(methodEntries[me]) ){
									controlDescriptors.remove(k);
									ctrlDescr = new ControlDescriptor("", methodEntries[me], transAttr);
									controlDescriptors.add( ctrlDescr );
								}else if(prevMethodEntry.hasEqualsPriority(methodEntries[me])){
									warnings.add(ejbJarName + ", ejb-jar.xml : Method " +
										prevMethodEntry.getMethodName() + " in " +
										prevMethodEntry.getEjbName() +
										" has more than one transaction attribute. " +
										"The first one is considered as valid.");
								}
							}else{
								ctrlDescr = new ControlDescriptor("", methodEntries[me], transAttr);
								controlDescriptors.add( ctrlDescr );
							}
						}
					}
				}
			}
		}
		// Called even when the list yields no entries, in which case an empty map is passed.
		ejbJarDescriptor.distributeContainerTransactions(allControlDescriptors);
	}

	/**
	 * Resolves one method element to the bean's matching MethodEntry objects via MethodsExtractor,
	 * using the loader to reach the bean classes. The result carries priorities that
	 * processContainerTransaction uses to rank overlapping rules. An unknown ejb-name or a missing
	 * class raises EJBXMLParserException.
	 */
	private MethodEntry[] getMethodXml( MethodType methodType, boolean containerTxAttrib )
	throws DeploymentException {
		String ejbName = methodType.getEjbName().get_value();
		String methodIntf = methodType.getMethodIntf() == null ? null : methodType.getMethodIntf().get_value();
		String methodName = methodType.getMethodName().get_value();
		ArrayList methodParams = new ArrayList();
		boolean hasMethodParams = false;
		MethodParamsType params = methodType.getMethodParams();
		if( params != null ){
			hasMethodParams = true;
			JavaTypeType[] javaTypes = params.getMethodParam();
			if(javaTypes != null){
				for (int i = 0; i<javaTypes.length; i++){
					JavaTypeType javaType = javaTypes[i];
					methodParams.add(javaType.get_value());
					hasMethodParams = true;
				}
			}
		}

		DeploymentDescriptor deploymentDescriptor = ejbJarDescriptor.getDeploymentDescriptor( ejbName );
		if( deploymentDescriptor == null ){
			throw new EJBXMLParserException("ejb_2221", new Object[]{ejbName});
		}

		MethodEntry[] methodEnts = null;
		try {
			methodEnts = MethodsExtractor.getAllMethodsInBean( methodName,
						methodIntf, deploymentDescriptor, loader, "", containerTxAttrib);
		} catch (java.lang.ClassNotFoundException cnfe) {
			throw new EJBXMLParserException(
				"ejb_2222", new Object[]{ejbName}, cnfe);
		}

		// A "*" element returns every extracted entry, "Entire EJB" included, with its priority
		// left as set by the extractor.
		if(methodName.equals("*")){
			return methodEnts;
		}

		// Without a method-params element the name matches every overload. An empty
		// method-params element selects only the zero-argument method.
		if (!hasMethodParams) {
			for (int i=0; i<methodEnts.length; i++){
				methodEnts[i].setPriority(2);
			}
			return methodEnts;
		}
		ArrayList filteredMethods = new ArrayList();
		String[] paramNames = (String[])(String[])methodParams.toArray(new String[methodParams.size()]);
		int i, j;
		String[] mParams;
		boolean equals;
		// A candidate matches only if it has the same number of parameters and each declared name
		// equals the converted class name of the parameter in the same position. For example,
		// declared (int, long) rejects a one-argument overload at the length check.
		for (i=0; i<methodEnts.length; i++){
			if (methodEnts[i].getMethodName().equals("Entire EJB")){
				continue;
			}
			mParams = methodEnts[i].getParameters();
			if (paramNames.length != mParams.length){
				continue;
			}
			equals = true;
			for (j=0; j<paramNames.length; j++){
				if (!paramNames[j].equals(com.sap.engine.services.ejb.util.AdminUtils.convertClassName(mParams[j]))) {
					equals = false;
				}
			}
			if (equals) {
				methodEnts[i].setPriority(3);
				filteredMethods.add(methodEnts[i]);
			}
		}
		// Here an explicit parameter list matched no overload, which is an error rather than an
		// empty result.
		if (filteredMethods.size() == 0) {
			String param = "";
			for (i = 0; i < paramNames.length; i++) {
				param += ", " + paramNames[i];
			}
			EJBXMLParserException toThrow = null;
			// Reached with no parameters when an empty method-params element matches no
			// zero-argument method. substring(2) drops the leading ", ", for example ", int, long" becomes "int,
			// long".
			if (param.length() == 0) {
				toThrow = new EJBXMLParserException( "ejb_2223",
					new Object[]{methodName, param, EJBJarParserConstants.XML_EJB_JAR});
			} else {
				toThrow = new EJBXMLParserException( "ejb_2223",
					new Object[]{methodName, param.substring(2), EJBJarParserConstants.XML_EJB_JAR});
			}
			throw toThrow;
		}
		return (MethodEntry[])(MethodEntry[])filteredMethods.toArray(new MethodEntry[filteredMethods.size()]);
	}

	/**
	 * Values compared with the isolation-attribute text of each isolation-level element.
	 */
	public static final String TRANSACTION_READ_COMMITTED = "Committed";
	public static final String TRANSACTION_REPEATABLE_READ = "Repeatable";

	/**
	 * Applies isolation levels from the engine descriptor. Each isolation-level element yields one
	 * level, which is set on every bean and every control descriptor it names. Elements are
	 * handled in order, so a target named by a later element ends with the later level.
	 */
	private void processTransactions() {
		if(ejbJarDescriptor.getEjbJ2EeEngine()==null){
			return;
		}

		TransactionDescriptorType tsDescr = ejbJarDescriptor.getEjbJ2EeEngine().getTransactionDescriptor();
		if (tsDescr == null) {
			return;
		}
		IsolationLevelType[] transactionList = tsDescr.getIsolationLevel();
		for (int j = 0; j < transactionList.length; j++) {
			IsolationLevelType isolationLevelType = transactionList[j];
			String attribute = isolationLevelType.getIsolationAttribute();
			// Default level 4 is kept for "Committed" and for any unrecognised value, and the
			// latter also adds a warning. For example, "Serializable" leaves 4 and warns;
			// "Repeatable" gives 1.
			int isolationLevel = 4;
			if (attribute.equals(TRANSACTION_REPEATABLE_READ)) {
				isolationLevel = 1;
			} else if (!attribute.equals(TRANSACTION_READ_COMMITTED)) {
				warnings.add(ejbJarName + ", ejb-j2ee-engine.xml : Isolation level attribute " + 
						attribute + " is ignored. " +
						"TRANSACTION_READ_COMMITTED isolation level is the default one.");
			}
			IsolationLevelType.Choice1[] choices = isolationLevelType.getChoiceGroup1();
			// Sets collapse duplicates when several choices name the same method or bean.
			HashSet	controlDescriptors = new HashSet();
			HashSet	beanDescriptors = new HashSet();
			for (int i = 0; i < choices.length; i++) {
				IsolationLevelType.Choice1 choice = choices[i];
				if (choice == null) {
					continue;
				}
				try {
					if (choice.isSetMethod()) {
						// Method choices only reach control descriptors that
						// processContainerTransaction already distributed to the bean.
						Collection cds = findControlDescriptors(choice.getMethod());
						controlDescriptors.addAll(cds);
					}
					if (choice.isSetEjbName()) {
						DeploymentDescriptor dd = ejbJarDescriptor.getDeploymentDescriptor(choice.getEjbName());
						if (dd == null) {
							throw new EJBXMLParserException( "ejb_2260", 
								new Object[]{choice.getEjbName()});
						}
						beanDescriptors.add(dd);
					}
				} catch (Exception ex) {
					// The lookup errors, which are DeploymentExceptions, are wrapped unchecked
					// here, so an unknown ejb-name aborts the whole parse.
					throw new AssertionError(ex);
				}
			}
			DeploymentDescriptor dd;
			for (Iterator iter = beanDescriptors.iterator(); iter.hasNext(); ) {
				dd = (DeploymentDescriptor)iter.next();
				dd.setIsolationLevel(isolationLevel);
			}
			for (Iterator iter = controlDescriptors.iterator(); iter.hasNext(); ) {
				ControlDescriptor cd = (ControlDescriptor)iter.next();
				cd.setIsolationLevel(isolationLevel);
			}
		}
	}

	/**
	 * Selects, from the control descriptors already held by the named bean, those that match the
	 * engine descriptor's method element. The element's name, optional interface and optional
	 * parameter list narrow the match in turn. A bean with no control descriptors gives an empty
	 * list, never an error.
	 */
	private Collection findControlDescriptors(com.sap.engine.lib.descriptors.ejbj2eeengine.MethodType mt)
	throws DeploymentException {
		String ejbName = mt.getEjbName();
		DeploymentDescriptor dd = ejbJarDescriptor.getDeploymentDescriptor(ejbName);
		if (dd==null && dd==null) {
			throw new EJBXMLParserException( "ejb_2260", 
				new Object[]{mt.getEjbName()});
		}
		String methodName = mt.getMethodName();
		String methodIntf = mt.getMethodIntf();
		String[] methodParams = mt.getMethodParams() == null ? null : 
									mt.getMethodParams().getMethodParam();
		// filter by ejb-name
		ControlDescriptor[] allControls = dd.getTransactionDescriptors();
		if (allControls == null) {
			return Collections.EMPTY_LIST;
		}
		MethodEntry mEntry;
		// "*" selects every control descriptor of the bean, or only those on the given interface.
		// An empty result is returned without error.
		if (methodName.equals("*")) {
			if (methodIntf != null) {
				ArrayList filtered = new ArrayList();
				for (int i = 0; i < allControls.length; i++) {
					if ( allControls[i].getMethodEntry().getMethodInterface().equals(methodIntf)) {
						filtered.add(allControls[i]);
					}
				}
				return filtered;
			}
			ArrayList result = new ArrayList();
			for (int i = 0; i < allControls.length; i++) {
				result.add(allControls[i]);
			}
			return result;
		}
		// filter method names
		ArrayList filtered;
		// Without method-params, all overloads with the name match. An empty match raises ejb_2227
		// when an interface was given and ejb_2228 otherwise.
		if (methodParams == null) {
			filtered = new ArrayList();
			if (methodIntf != null) {
				for (int i = 0; i < allControls.length; i++) {
					mEntry = allControls[i].getMethodEntry();
					if (mEntry.getMethodInterface().equals(methodIntf) && 
														mEntry.getMethodName().equals(methodName)) {
						filtered.add(allControls[i]);
					}
				}
				if (filtered.size() == 0) {
					throw new EJBXMLParserException( "ejb_2227", 
						new Object[]{methodName, methodIntf, ejbName});
				}
			} else {
				for (int i = 0; i < allControls.length; i++) {
					mEntry = allControls[i].getMethodEntry();
					if (mEntry.getMethodName().equals(methodName)) {
						filtered.add(allControls[i]);
					}
				}
				if (filtered.size() == 0) {
					throw new EJBXMLParserException( "ejb_2228", 
						new Object[]{methodName, ejbName});
				}
			}
			return filtered;
		}
		// else -> method params not null
		filtered = new ArrayList();
		if (methodIntf != null) {
			for (int i = 0; i < allControls.length; i++) {
				mEntry = allControls[i].getMethodEntry();
				if (mEntry.getMethodInterface().equals(methodIntf) && 
									mEntry.getMethodName().equals(methodName)) {
					filtered.add(allControls[i]);
				}
			}
		} else {
			for (int i = 0; i < allControls.length; i++) {
				mEntry = allControls[i].getMethodEntry();
				if (mEntry.getMethodName().equals(methodName)) {
					filtered.add(allControls[i]);
				}
			}
		}
		// filter method params
		ArrayList secondFiltered = new ArrayList();
		ControlDescriptor accCtrl;
		String[] mParams;
		// Same positional comparison as in getMethodXml, applied to the entries of the surviving
		// control descriptors.
		for (int index = 0; index < filtered.size(); index++) {
			accCtrl = (ControlDescriptor)filtered.get(index);
			mParams = accCtrl.getMethodEntry().getParameters();
			if (methodParams.length != mParams.length){
				continue;
			}
			boolean equals = true;
			for (int j = 0; j < methodParams.length; j++) {
				if (!methodParams[j].equals(com.sap.engine.services.ejb.util.AdminUtils.convertClassName(mParams[j]))) {
					equals = false;
				}
			}
			if (equals) {
				secondFiltered.add(accCtrl);
			}
		}
		if (secondFiltered.size() == 0) {
			String param = "";
			for (int i = 0; i < methodParams.length; i++) {
				param += ", " + methodParams[i];
			}
			EJBXMLParserException toThrow = null;
			// An empty parameter array yields an empty string; otherwise substring(2) removes the
			// leading ", ". The message names the engine descriptor file rather than ejb-jar.xml.
			if (param.length() == 0) {
				toThrow = new EJBXMLParserException( "ejb_2223",
					new Object[]{methodName, param, EJBJarParserConstants.XML_EJB_J2EE_ENGINE});
			} else {
				toThrow = new EJBXMLParserException( "ejb_2223",
					new Object[]{methodName, param.substring(2), EJBJarParserConstants.XML_EJB_J2EE_ENGINE});
			}
			throw toThrow;
		}
		return secondFiltered;
	}
}
