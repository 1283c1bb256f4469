/*
 * Runs a set of JEE tests ordered by a dependency graph of Nodes kept in the test object's
 * GraphBuilder. Tests join through addProcessorUnit, setLoader supplies a class loader, and
 * setPrerequisites takes the LookupEnvironment. execute then builds the dependency chains and runs
 * a work queue that starts with the top-level tests. A test runs only once its preconditions are
 * met; depending on its final status it either releases its direct dependents into the queue or
 * removes its whole dependent subtree and records it for a warning. getErrors, getErrorMessages
 * and getWarningMessages gather node results plus exceptions caught along the way.
 */
package com.sap.tc.jtools.jlinee.lib.framework;

import com.sap.tc.jtools.jlinee.lib.AbstractJ2EETest;
import com.sap.tc.jtools.jlinee.lib.JEESpecVersion;
import com.sap.tc.jtools.jlinee.lib.framework.dependency.GraphBuilder;
import com.sap.tc.jtools.jlinee.lib.framework.dependency.Node;
import com.sap.tc.jtools.jlinee.lib.framework.lookup.LookupEnvironment;
import com.sap.tc.jtools.jlinee.lib.framework.lookup.LookupEnvironmentRequirement;
import com.sap.tc.jtools.jlinee.lib.loader.FileClassLoader;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;
import com.sap.tc.jtools.jtci.parameters.ParameterInterface;
import com.sap.tc.jtools.jtci.processor.Listener;
import com.sap.tc.jtools.jtci.processor.ProcessorUnitInterface;
import com.sap.tc.jtools.jtci.processor.RequirementInterface;
import com.sap.tc.jtools.jtci.processor.TestProcessorInterface;
import com.sap.tc.jtools.jtci.response.Result;
import com.sap.tc.jtools.jtci.response.ResultInterface;
import com.sap.tc.jtools.jtci.testobject.TestObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JLinEETestProcessor implements TestProcessorInterface{
	
	private J2EETestObject j2eeTestObject;
	private Listener listener;
	private ParameterInterface[] params;
	private ClassLoader loader = null;
	private LookupEnvironment environment;
	/**
	 * Maps a test name to every test transitively depending on it that was dropped from the queue
	 * after it; read only to trace warnings.
	 */
	private Map<String,String[]> failedPreConditionTests = new HashMap<String,String[]>();
	/**
	 * Results built from caught exceptions in setPrerequisites, setLoader and executeAll; getMsgs
	 * filters them by severity.
	 */
	private List exceptionResults = new ArrayList();
	private Map<String,Node> graph;//key is test name, value is the Node, containing test info.
	private List<Node> variantTest; // tests added to this processor
	
	public JLinEETestProcessor(J2EETestObject testObject){
		j2eeTestObject = testObject;
		// Keeps the map returned by getGraph at construction; every name lookup in this class goes
		// through it.
		graph = j2eeTestObject.getBuilder().getGraph();
		variantTest = new ArrayList<Node>();
	}

	public TestObject getTestObject() {
		return j2eeTestObject;
	}

	public void setListener(Listener _listener) {
		listener = _listener;
	}

	public String getName() {
		return JLinEETestProcessor.class.getName();
	}

	@Override
	public ParameterInterface[] getParameters() {
		if( params == null) {
			return new ParameterInterface[0];
		}
		return params;
	}

	public Object getData() {
		return null;
	}

	public void setPrerequisites(Object[] values) {	
		
		// Expects the LookupEnvironment as the first element; a loader is passed on only if
		// setLoader ran before this call.
		environment = (LookupEnvironment) values[0];

		environment.setListener(listener);		

		try{
			if(loader != null){
				environment.setClassLoader(loader);	
			}
		} catch (ExecutionException e) {
			exceptionResults.add(LookupEnvironment.buildExceptionResultStatic(e, 1, null));
		}
	}

	public void execute() throws ExecutionException {
		// Chains and consistency are computed here, after addProcessorUnit may have added nodes to
		// the builder.
		j2eeTestObject.getBuilder().buildDependencyChains();
		j2eeTestObject.getBuilder().checkConsistency();
		List<String> firstLevelTests = j2eeTestObject.getBuilder().getTopLevelTests();
		if(firstLevelTests == null){
			throw new ExecutionException("Missing first level tests. Can not execute any test.");
		}
		List<Node> firstLevelTestNodes = new ArrayList<Node>();
		Iterator<String> iter = firstLevelTests.iterator();
		Node node = null;
		while(iter.hasNext()){
			node = graph.get(iter.next());
			firstLevelTestNodes.add(node);
			// A top-level node also added as a variant is removed from variantTest so it is not
			// queued twice at the start.
			if(variantTest.contains(node)){
				variantTest.remove(node);
			}
		}
		firstLevelTestNodes.addAll(variantTest);
		executeAll(firstLevelTestNodes);
	}
	
	/**
	 * Treats tests as a FIFO queue: nodes are taken from the front, and waiting or released
	 * dependents are appended at the back, until it is empty.
	 */
	void executeAll(List<Node> tests)throws ExecutionException{	
		if(tests == null)
			return;
		
		Node node = null;
		List<String> firstLevelDependency = null;//direct dependent tests
		List<String> allDependency = null;//all dependent tests
		byte status = -1;

		while( !tests.isEmpty() ) {			
		
			node = tests.remove(0);
			status = node.getStatus();

			if(status == -1) {
				tests.remove(node);
				continue;
			}
			
			// only tests waiting for execution are processed
			if( status != 4 ) {
				continue;
			}
	
			// A node whose preconditions are resolved but not yet all met goes back to the end of
			// the queue to wait for them.
			if( preConditionsExist(node) ) {
				if( !node.preConditionsMet() ) {
						tests.add(node);
						continue;
					}
			}else{
				// Any reported missing precondition fails the whole run, e.g. missing {A, B} for T
				// gives: Missing precondition test "A,"B" for test "T"  in the executed variant;
				// otherwise the node is skipped.
				String[] missing = node.getMissingPreconditions();
				
				if(missing!=null){
					String message = "Missing precondition test \"";
					for(int i = 0; i < missing.length; i++){
						if(i!= missing.length -1)
							message += missing[i]+",\"";
						else
							message += missing[i];
					}
					message += "\" for test \"" + node.getName() + "\"  in the executed variant.";
					throw new ExecutionException(message);
				}
				continue;
			}					

			try {	
				//execute the real test, unless the JEE version is not supported by it
				JEESpecVersion version =  getJeeSpecVersion();
				// A null version disables the check; a test whose supportedVersions lacks the
				// version gets status 5 without running.
				if(version!=null && !node.getRealTest().supportedVersions().contains(version)){
					node.setStatus((byte) 5);
				}else{
					node.execute();
				}
			} catch (Throwable e) {	
				AbstractJ2EETest.LOCATION.traceThrowableT(500,"unexpected exception caught from test", e);				

				//set the current status of test according to testerrors accumulated so far
				if( node.getTestErrors().size() > 0 ) {
					node.setStatus((byte) 3);
				} else {
					node.setStatus((byte) 2);
				}
				//handle the test exception
				AbstractJ2EETest j2eeTest = node.getRealTest();
				exceptionResults.add(environment.buildExceptionResult(e, 2, j2eeTest));					
			}	
			
			firstLevelDependency = node.getDependentTests();
			status = node.getStatus();

			// Statuses 0, 2 and 5 release the direct dependents when the node allows continued
			// execution; any other status, or a node that does not allow it, drops the dependent
			// subtree.
			if( status == 0 || status == 2 || status == 5) {

				//preConditionExecuted if failed preCondition is set "continue execution"
				if( node.isContinueExecution() ) {
					markPreConditionAsExecuted(node.getName(), firstLevelDependency, tests, status);
				} else {
					stopTestExecution(tests, node, firstLevelDependency);
				}
				
			}else{
				stopTestExecution(tests, node, firstLevelDependency);
				continue;
			}
		}
	}

	JEESpecVersion getJeeSpecVersion(){
		return environment.getVersion();
	}
	
	private void stopTestExecution(List<Node> tests, Node node, List<String> firstLevelDependency) {		
		/*
		 * stop the execution of all affected tests ,  this test can have already executed the chain
		 * but now the execution of the remaining chain has to be stopped.
		 * A possible set of failed preconditions should be stored in the variable
		 * 'failedPreConditionTests', which will be traced in the getMsgs() function later.
		 */

		if(!firstLevelDependency.isEmpty()){
			// findAllChildren empties firstLevelDependency while walking it.
			List<String> allDependency = findAllChildren(firstLevelDependency);
			if(!allDependency.isEmpty()){
				// The array is taken before removeFailedPreConditionFromList empties
				// allDependency, so the recorded names survive.
				failedPreConditionTests.put(node.getName(),allDependency.toArray(new String[allDependency.size()]));			
				removeFailedPreConditionFromList(tests, allDependency);
			}
		}
		
	}
	
	private boolean preConditionsExist(Node node){
		// 0 returns true at once; -1 looks up each precondition in the graph; any other value
		// returns false.
		byte existence = node.existPreconditions();
		if(existence == 0){
			return true;
		}

		//if can not determine the existence of precondition	
		//mark all precondition as MISSED	
		if(existence == -1){						
			// Every precondition missing from the graph or at status -1 is marked with
			// preConditionExecuted(name, -1), not only the first; existence is then stored as 1,
			// or as 0 when all were found.
			Iterator<String> iter = node.getPreConditions().iterator();
			String name = null;
			boolean correct = true;
			while( iter.hasNext()) {
				name = iter.next();
				Node preNode = graph.get(name);
				if(preNode != null && preNode.getStatus() != -1){
					continue;
				}
				//mark the unresolved pre-condition as MISSED 
				//because main test can not be executed
				node.setExistPreconditions((byte) 1);
				correct = false;
				node.preConditionExecuted(name,(byte) -1);
			}
			if(correct){
				node.setExistPreconditions((byte) 0);
				return true;
			}
		}
		return false;
	}
	
	private void removeFailedPreConditionFromList(List<Node> tests, List<String> children ){

		Node dependentTest = null;
		while(!children.isEmpty()){
			dependentTest = graph.get(children.remove(0));
			tests.remove(dependentTest);
		}
	}

	/**
	 * Each direct dependent learns which precondition finished with which status and is appended
	 * to the queue, where it later runs or waits according to its own status and preconditions.
	 */
	private void markPreConditionAsExecuted(String name, List<String> childrenNames, List<Node> allTestNodes, byte status){
		Iterator<String> tests = childrenNames.iterator();
		Node node = null;
		while(tests.hasNext()){
			node = graph.get(tests.next());
			node.preConditionExecuted(name,status);
			allTestNodes.add(node);
		}
	}

	/**
	 * Breadth-first walk using children as the work list: the result holds the starting names plus
	 * each reachable dependent with status other than -1, once. E.g. A→B→C with B at -1 and start
	 * [A] gives [A, C], since B is walked but not collected.
	 */
	private List<String> findAllChildren(List<String> children) {
		List<String> all = new ArrayList<String>();
		
		if(children==null || children.isEmpty())
			return all;
		
		all.addAll(children);
		Node node = null;	
		List<String> dependentTests = null;
		while(!children.isEmpty()){
			node = graph.get(children.remove(0));
			dependentTests = node.getDependentTests();
			if(dependentTests==null){
				continue;
			}
			while(!dependentTests.isEmpty()){
				String dependentName = dependentTests.remove(0);
				Node tempDependent = graph.get(dependentName);
				if(tempDependent!=null){
					if(!all.contains(dependentName) && tempDependent.getStatus()!=-1){
						all.add(dependentName);
					}
					if(!children.contains(dependentName)){
						children.add(dependentName);
					}
				}
			}
		}	
		return all;
	}	

	public RequirementInterface[] getRequirements() {

		RequirementInterface[] requirements = new RequirementInterface[1];
		requirements[0] = new LookupEnvironmentRequirement(j2eeTestObject.getClasses(), j2eeTestObject.getBaseDirs());
		return requirements;
	}

	/**
	 * A null loader is replaced by a FileClassLoader over the class path and base dirs; an
	 * IOException is recorded as a result and leaves the loader null.
	 */
	public void setLoader(ClassLoader _loader) {
		try{
			if(_loader == null){
				
				if(j2eeTestObject != null){
					_loader = makeNewLoader(j2eeTestObject.getClasses(), j2eeTestObject.getBaseDirs());
				}
			}
		}catch (IOException ieo) {
			exceptionResults.add(LookupEnvironment.buildExceptionResultStatic(ieo, 1, null));
			_loader = null;
		}
		loader = _loader;
	}

	public void addProcessorUnit(ProcessorUnitInterface processorUnit, String role) {
		// Only units with the role "Appchecker role" join, and the cast requires them to be
		// AbstractJ2EETest; each reuses an existing node of its name or gets a new chain node.
		if( role.equals("Appchecker role")){
			String name = processorUnit.getName();
			GraphBuilder builder = j2eeTestObject.getBuilder();
			Node node = null;
			if(builder.getAvailableTests().contains(name)){
				node = builder.getGraph().get(name);
			}else{
				node = builder.addChainNode(name, null);
			}
			processorUnit.setProcessor(this);
			node.setRealTest((AbstractJ2EETest) processorUnit);
			builder.getGraph().put(name, node);
			variantTest.add(node);			
			j2eeTestObject.setBuilder(builder);
		}
	}

	private ClassLoader makeNewLoader(ParameterInterface paths, ParameterInterface addPaths)throws IOException{
		ArrayList fileList = new ArrayList();
		// The class path must be set, or an IOException ends here; base dirs are optional and are
		// listed after the class-path entries.
		String[] classpath = (String[]) paths.getValue();
		if (classpath == null)
			throw new IOException("Cannot make ClassLoader from classpath wich is null.");
		for (int i = 0; i < classpath.length; i++) {
			fileList.add(new File(classpath[i]));
		}
		String[] additional = (String[]) addPaths.getValue();
		if (additional != null)
			for (int i = 0; i < additional.length; i++) {
				fileList.add(new File(additional[i]));
			}
		return new FileClassLoader(
			(File[])fileList.toArray(new File[0]),
			"CL from JLinEETestProcessor");
	}	

	public LookupEnvironment getLookupEnvironment(){
		return environment;
	}

	public ResultInterface[] getErrors() {
		return getMsgs("MSG");
	}	

	private void constructAndTraceMissingPreconditionMessage(){
	
		if(failedPreConditionTests.isEmpty()){
			return;
		}
			
		// One warning is traced per failed test with a non-empty list, e.g. X with [Y, Z] gives
		// "... failed precondition test X: Y, Z".
		Iterator<String> keys = failedPreConditionTests.keySet().iterator();
		while( keys.hasNext()) {
			String name = keys.next();
			String[] dependents = failedPreConditionTests.get(name);
			if(dependents == null || dependents.length == 0){
				continue;
			}
			
			StringBuilder message = new StringBuilder("Following tests could not be executed because of failed precondition test ");
			message.append(name);
			message.append(": ");
			for(int i = 0; i < dependents.length ; i++){
				if( i < dependents.length -1 ) {
					message.append(dependents[i]);
					message.append(", ");
				} else {
					message.append(dependents[i]);
				}
				
			}

			AbstractJ2EETest.LOCATION.warningT(name,message.toString());
		}
	}

	public ResultInterface[] getErrorMessages() {
		return getMsgs("ERR");
	}		


	/**
	 * Returns all the messages (especially warnings and error messages) collected in the graph container.
	 * Exceptions occurred during the execution are also returned.
	 * 
	 * Separates all messages according to their severity.
	 * 
	 * @param msgType "MSG" for all messages, "WAR" for warnings, and "ERR" for errors
	 * @return the collected results
	 */
	private ResultInterface[] getMsgs(String msgType){

		List<ResultInterface> resultVector = new ArrayList<ResultInterface>();
		Iterator<String> keyIter = graph.keySet().iterator();
		
		String name = null;
		List res = null;
		
		while(keyIter.hasNext()){

			// Need to ask each test node for its messages
			name = keyIter.next();

			if( msgType.equals("MSG") ) {
				res = graph.get(name).getMessages();
			} else if( msgType.equals("WAR") ) { 
				res = graph.get(name).getTestWarnings();
			} else if( msgType.equals("ERR") ) {
				res = graph.get(name).getTestErrors();
			}
		
			if(res!=null) {
				resultVector.addAll(res);
			}
		}

		// "MSG" takes every exception result; "ERR" keeps those with severity 1 and "WAR" those
		// with severity 2.
		if("MSG".equals(msgType)){
			resultVector.addAll(exceptionResults);
		}else{
			int effectiveSeverity = "ERR".equals(msgType) ? 1 : 2;
			res = new ArrayList();
			Iterator iter = exceptionResults.iterator();
			while(iter.hasNext()){
				Result result = (Result)iter.next();
				if(result.getSeverity() == effectiveSeverity){
					res.add(result);
				}
			}
			resultVector.addAll(res);
		}

		// Precondition warnings are traced, not returned, on each "MSG" or "WAR" call, so calling
		// both traces them twice.
		if(!msgType.equals("ERR")){
			constructAndTraceMissingPreconditionMessage();
		}
				
		return resultVector.toArray(new ResultInterface[0]);
	}
	
	public ResultInterface[] getWarningMessages() {
		return getMsgs("WAR");
	}		
	
}
