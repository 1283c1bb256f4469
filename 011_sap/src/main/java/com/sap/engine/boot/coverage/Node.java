package com.sap.engine.boot.coverage;

import com.sap.engine.boot.ModificationFactory;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Tree node of packages, classes and methods holding method execute counters.
 */

public class Node implements Serializable, Cloneable {

	/**
	 * Node keeps a static indexer, so identities are unique only within one class loader and are
	 * not restored by deserialization.
	 */
	private static final long serialVersionUID = -8609444633829910470L;
	private static final String CLASS_SEPARATOR = ".";
	private static final int UNKNOWN = -1;
	private static final Node NULL = null;
	public static final byte NONE = 0x00;
	public static final byte PACKAGE = 0x01;
	public static final byte CLASS = 0x02;
	public static final byte METHOD = 0x04;

	private long executes = 0; //contains the execute counter of a method node

	private byte type = NONE; //contains type of node

	/**
	 * Shared by every tree: each new method node takes the current value as its identity, then the
	 * value increments, so identities run 0, 1, 2... in creation order across all trees.
	 */
	private static int indexer = 0; //calculate identities for methods

	private String name = null; //contains the node name

	private ArrayList<Node> nodes = null; //contains the children node if exists

	private int identity = UNKNOWN;
	/**
	 * Children list is created here, so a node built this way can take children; the
	 * three-argument constructor leaves it null.
	 */
	public Node() {
		init();
	}
	/**
	 * This constructor creates the node without an identity
	 * and this node will not be added to {@link ModificationFactory#nodes}. 
	 * @param name - node name
	 * @param type - node type
	 */
	public Node(String name, byte type) {
		this.name = name;
		this.type = type;
		init();
	}
	/**
	 * Constructor
	 * @param name - node name
	 * @param type - node type
	 * @param identity - method identity
	 */
	public Node(String name, byte type, int identity) {
		this.identity = identity;
		this.type = type;
		this.name = name;
	}
	/**
	 * Returns method identity
	 * @return int - method identity
	 */
	public int getIdentity() {
		return identity;
	}
	/**
	 * prepare child nodes container
	 */
	private void init() {
		nodes = new ArrayList<Node>();
	}

	/**
	 * Returns node name 
	 * @return node name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns node type
	 * @return node type
	 */
	public byte getType() {
		return type;
	}
	/**
	 * Increase method execute counter
	 */
	public void increase() {
		executes++;
	}
	/**
	 * Returns value of execute counter of method
	 * @return long - execute counter
	 */
	
	public long getExecuteCounter() {
		return executes;
	}
	/**
	 * Returns total number of methods
	 * @return int - total number of methods
	 */
	public int getTreeSize() {
		// Returns the shared static counter, not the size of this subtree, so every node returns
		// the same value.
		return indexer;
	}
	/**
	 * Add method if not exists and returns his identity
	 * @param method - method name 
	 * @return int - method identity
	 */
	private int addMethod(String method) {
		int size = nodes.size();
		Node node = null;
		int i = 0;
		for (i = 0; i < size; i++) {
			node = (Node) nodes.get(i);
			if (node.getName().equals(method)) {
				return node.identity;
			}
		}

		node = new Node(method, METHOD, indexer);
		nodes.add(node);
		ModificationFactory.nodes.add(node);
		
		// Post-increment returns the identity just assigned, e.g. with indexer at 5 the new node
		// gets 5 and indexer becomes 6.
		return indexer++;
	}
	/**
	 * Add a node if not exists and returns his method identity or -1 if not found
	 * @param search - searching node
	 * @param method - method to add
	 * @return int - method identity
	 */
	public int add(String search, String method) {
		int size = nodes.size();
		byte searchType = NONE;
		Node node = null;
		int i = 0;
		String title = "";
		String nextSearch = "";
		if (search.indexOf(CLASS_SEPARATOR) > 0) {
			searchType = PACKAGE;
			title = search.substring(0, search.indexOf(CLASS_SEPARATOR));
			nextSearch = search.substring(search.indexOf(CLASS_SEPARATOR) + 1);
		} else {
			searchType = CLASS;
			title = search;
			nextSearch = "";
		}

		switch (searchType) {
		case PACKAGE:
			for (i = 0; i < size; i++) {
				node = (Node) nodes.get(i);
				if ((node.getName().equals(title)) && (node.getType() == PACKAGE)) {
					return node.add(nextSearch, method);
				}
			}
			node = new Node(title, PACKAGE);
			nodes.add(node);
			return node.add(nextSearch, method);
			

		case CLASS:
			for (i = 0; i < size; i++) {
				node = (Node) nodes.get(i);
				if ((node.getName().equals(title)) && (node.getType() == CLASS)) {
					return node.addMethod(method);
				}
			}
			node = new Node(title, CLASS);
			nodes.add(node);
			return node.addMethod(method);
		}
		// Unreachable, as searchType is always PACKAGE or CLASS.
		return UNKNOWN;
	}
	/**
	 * Add method item if not exists and returns his identity
	 * @param method - method name 
	 * @param count - method execute counter
	 * @return int - method identity
	 */
	private int addMethodItem(String method, long count) {
		int size = nodes.size();
		Node node = null;
		int i = 0;
		for (i = 0; i < size; i++) {
			node = (Node) nodes.get(i);
			if (node.getName().equals(method)) {
				// No overflow check; long addition wraps past Long.MAX_VALUE.
				node.executes += count;
				return node.identity;
			}
		}
		
		node = new Node(method, METHOD, indexer);
		node.executes = count;

		nodes.add(node);
		ModificationFactory.nodes.add(node);
		
		return indexer++;

	}
	/**
	 * Add a node item if not exists and returns his method identity
	 * @param search - searching node
	 * @param method - method to add
	 * @param count - method execute counter
	 * @return int - method identity
	 */
	public int addItem(String search, String method, long count) {
		int size = nodes.size();
		byte searchType = NONE;
		Node node = null;
		int i = 0;
		String title = "";
		String nextSearch = "";
		if (search.indexOf(CLASS_SEPARATOR) > 0) {
			searchType = PACKAGE;
			title = search.substring(0, search.indexOf(CLASS_SEPARATOR));
			nextSearch = search.substring(search.indexOf(CLASS_SEPARATOR) + 1);
		} else {
			searchType = CLASS;
			title = search;
			nextSearch = "";
		}

		switch (searchType) {
		case PACKAGE:
			for (i = 0; i < size; i++) {
				node = (Node) nodes.get(i);
				if ((node.getName().equals(title)) && (node.getType() == PACKAGE)) {
					return node.addItem(nextSearch, method, count);
				}
			}
			node = new Node(title, PACKAGE);
			nodes.add(node);
			return node.addItem(nextSearch, method, count);

		case CLASS:
			for (i = 0; i < size; i++) {
				node = (Node) nodes.get(i);
				if ((node.getName().equals(title)) && (node.getType() == CLASS)) {
					return node.addMethodItem(method, count);
				}
			}
			node = new Node(title, CLASS);
			nodes.add(node);
			return node.addMethodItem(method, count);
		}

		return UNKNOWN;
	}
	/**
	 * find node method by name
	 * @param method - searching node method
	 * @return Node - node
	 */
	private Node getNodeMethod(String method) {
		int size = nodes.size();
		Node node = null;
		int i = 0;
		for (i = 0; i < size; i++) {
			node = (Node) nodes.get(i);
			if (node.getName().equals(method)) {
				return node;
			}
		}
		return NULL;
	}
	/**
	 * find node by search param
	 * @param search - searching node
	 * @param method - searching node method
	 * @return Node - node
	 */
	public Node getNode(String search, String method) {
		int size = nodes.size();
		byte searchType = NONE;
		Node node = null;
		int i = 0;
		String title = "";
		String nextSearch = "";
		if (search.indexOf(CLASS_SEPARATOR) > 0) {
			searchType = PACKAGE;
			title = search.substring(0, search.indexOf(CLASS_SEPARATOR));
			nextSearch = search.substring(search.indexOf(CLASS_SEPARATOR) + 1);
		} else {
			searchType = CLASS;
			title = search;
			nextSearch = "";
		}

		switch (searchType) {
		case PACKAGE:
			for (i = 0; i < size; i++) {
				node = (Node) nodes.get(i);
				if ((node.getName().equals(title)) && (node.getType() == PACKAGE)) {
					return node.getNode(nextSearch, method);
				}
			}

			break;

		case CLASS:
			for (i = 0; i < size; i++) {
				node = (Node) nodes.get(i);
				if ((node.getName().equals(title)) && (node.getType() == CLASS)) {
					return node.getNodeMethod(method);
				}
			}

			break;

		default:
		}

		return NULL;
	}
	/**
	 * reset all node method execute counter to 0 
	 */
	public void reset() {
		int size = 0;
		if (type != METHOD) {
			size = nodes.size();
			for (int i = 0; i < size; i++) {
				nodes.get(i).reset();
			}

		} else {
			executes = 0;
		}
	}

	/**
	 * Prepare in output stream text file about methods execute counters 
	 * @param out - output stream in file format to write
	 * @throws Exception
	 */
	public void toTxtFormat(OutputStream out) throws Exception {
		int size = 0;
		Node node = null;

		size = nodes.size();
		for (int i = 0; i < size; i++) {
			node = (Node) nodes.get(i);
			if (node.getType() != METHOD) {
				node.toTxtFormat(out, node.getName());
			} else {
				
				out.write((":" + node.getName() + ":" + node.getExecuteCounter() + "\n").getBytes("UTF-8"));
			}

		}
	}
	/**
	 * Prepare in output stream text file about methods execute counters with path prepend
	 * @param out - output stream in file format to write
	 * @throws Exception
	 */
	private void toTxtFormat(OutputStream out, String path) throws Exception {
		int size = 0;
		Node node = null;

		size = nodes.size();
		for (int i = 0; i < size; i++) {
			node = (Node) nodes.get(i);
			if (node.getType() != METHOD) {
				node.toTxtFormat(out, path + CLASS_SEPARATOR + node.getName());
			} else {
				
				out.write((path + ":" + node.getName() + ":" + node.getExecuteCounter() + "\n").getBytes("UTF-8"));
			}

		}
	}
	/**
	 * Returns child node list
	 * @return ArrayList<Node> - child node list
	 */
	
	public ArrayList<Node> getChilds() {
		return nodes;
	}
	
	/**
	 * Shallow copy: the clone shares the child list and child nodes with this node.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
