/*
 * Describes a JEE test run by its class-path and base-directory string-array parameters plus an
 * optional dependency graph of test nodes, and converts it to and from a StructureTree.
 * toStructureTree writes a TEST_OBJECT header with TYPE, both parameter trees and, when a builder
 * exists, a DEPENDENCY_GRAPH child holding each node's tree. The tree constructor reads the
 * parameters back by name and rebuilds the builder from TEST children. The builder is transient
 * and is created on demand by getBuilder, so callers of that getter always get a non-null one.
 */
package com.sap.tc.jtools.jlinee.lib.framework;

import com.sap.tc.jtools.jlinee.lib.framework.dependency.GraphBuilder;
import com.sap.tc.jtools.jlinee.lib.framework.dependency.Node;
import com.sap.tc.jtools.jtci.exceptions.BadTreeException;
import com.sap.tc.jtools.jtci.parameters.ParameterInterface;
import com.sap.tc.jtools.jtci.parameters.ParameterTool;
import com.sap.tc.jtools.jtci.testobject.TestObject;
import com.sap.tc.jtools.util.structures.Header;
import com.sap.tc.jtools.util.structures.StructureTree;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class J2EETestObject extends TestObject{
	static final long serialVersionUID = -818191654265804459L;
	
	/**
	 * ParameterInterface containing CLASS_PATH;
	 */	
	public static final String PARAM_CLASS_PATHS = "CLASS_PATH";
	/**
	 * ParameterInterface containing BASE_DIRS
	 */
	public static final String PARAM_BASE_DIRS = "BASE_DIRS";
	
	private static final String TEST_OBJECT = "TEST_OBJECT";
	public static final String J2EE_TEST_OBJECT = "J2EE test object";
	
	public static final String DEPENDENCY_GRAPH = "DEPENDENCY_GRAPH";
	public static final String PARAM_TEST = "TEST";
	
	private ParameterInterface classPath;
	private ParameterInterface baseDirs;
	/**
	 * props is neither written by toStructureTree nor read by the tree constructor, so it does not
	 * survive the tree round trip.
	 */
	private Properties props = new Properties();
	
	/**
	 * Transient, so Java serialization drops the graph; only toStructureTree carries it.
	 */
	private transient GraphBuilder builder;		
	

	public J2EETestObject(String[] _classPath, String[] _baseDirs){
		// Null arrays become empty ones, so for example (null, {"/a"}) yields an empty CLASS_PATH
		// and a BASE_DIRS with one entry.
		if (_classPath == null)
			_classPath = new String[0];
		if (_baseDirs == null)
			_baseDirs = new String[0];
		
		classPath = ParameterTool.createParameter(PARAM_CLASS_PATHS, "STRING[]", _classPath);
		baseDirs = ParameterTool.createParameter(PARAM_BASE_DIRS, "STRING[]", _baseDirs);
	}

	public J2EETestObject(StructureTree tree){
		
		StructureTree[] params = tree.getChildren("INPUT_PARAMETER");
		ParameterInterface param = null;
		
		for(int i = 0; i < params.length; i++){
			try{
				param = ParameterTool.createParameter(params[i]);
				// Names match case-insensitively; a parameter that fails to parse is skipped, and
				// a field whose parameter is absent stays null.
				if (param.getName().equalsIgnoreCase(PARAM_CLASS_PATHS))
					classPath = param;
				else if (param.getName().equalsIgnoreCase(PARAM_BASE_DIRS))
					baseDirs = param;
			}catch(BadTreeException bte){ ;
			}
		}		
		
		// The graph child is absent when no builder was set; otherwise the builder is rebuilt and
		// validated at once so a restored object holds ready dependency chains.
		StructureTree graph = tree.getOnlyChild(DEPENDENCY_GRAPH);
		if (graph == null)
			return;

		params = graph.getChildren(PARAM_TEST);
		Node node = null;
		Map dependencyGraph = new HashMap();
		
		// With no TEST children the builder is made over an empty map.
		if( params != null) {
			for(int i = 0; i < params.length; i++){
				node = new Node(params[i]);
				dependencyGraph.put(node.getName(), node);
			}
		} 
		
		builder = new GraphBuilder(dependencyGraph);
		builder.buildDependencyChains();
		builder.checkConsistency();		
	}	
	
	@Override
	public String getType() {
		return J2EE_TEST_OBJECT;
	}

	public String getID() {
		return null;
	}

	public int getComponentCount() {
		return 1;
	}

	public String[] getCodeClassification() {
		String[] _codeClassification = { "all" };
		return _codeClassification;
	}

	public StructureTree toStructureTree() {		
		Header main = new Header(TEST_OBJECT);
		main.setParameter("TYPE", J2EE_TEST_OBJECT);		
		StructureTree tree = new StructureTree(main);
				
		tree.addChild(classPath.toStructureTree());
		tree.addChild(baseDirs.toStructureTree());

		// Without a builder the tree gets no DEPENDENCY_GRAPH child, which the tree constructor
		// reads back as no builder.
		if( builder == null ) {
			return tree;
		}
		
		Map dependencyGraph = builder.getGraph();
		
		if( dependencyGraph != null ) {
			
			Iterator keys = dependencyGraph.keySet().iterator();
			StructureTree graph = new StructureTree(new Header(DEPENDENCY_GRAPH));
			while(keys.hasNext()) {
				graph.addChild(((Node)dependencyGraph.get(keys.next())).toStructureTree());
			}
			
			tree.addChild(graph);
		}
				
		return tree;
	}	


	public ParameterInterface getClasses(){
		return classPath;
	}

	public ParameterInterface getBaseDirs(){
		return baseDirs;
	}

	public GraphBuilder getBuilder(){
		// A graph-less object gets an empty builder on first access, and later calls return that
		// same instance until setBuilder replaces it.
		if(builder == null )
			builder = new GraphBuilder();
		return builder;
	}	

	public void setBuilder(GraphBuilder builder){
		this.builder = builder;
	}

	public Properties getProperties(){
		return props;	
	}

	public void setProperties(Properties props){
		this.props = props;
	}
}
