/*
 * Builds a serializable tree of call counts from dotted class names: one package node for each
 * leading segment, a class node for the last segment, and method leaves under that class node. add
 * and addItem walk or create that path one segment per recursive call. They return the method's
 * identity, which comes from a counter shared by every tree; addItem also adds a given count.
 * getNode looks a method up without creating anything, reset zeroes the method counters, and
 * toTxtFormat writes one line per method. Each new method node is also appended to
 * ModificationFactory.nodes.
 */
package com.sap.engine.boot.coverage;

import com.sap.engine.boot.ModificationFactory;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class Node implements Serializable, Cloneable {

	private static final long serialVersionUID = -8609444633829910470L;
	private static final String CLASS_SEPARATOR = ".";
	
	/**
	 * Identity kept by package and class nodes, which never receive a numbered identity.
	 */
	private static final int UNKNOWN = -1;
	private static final Node NULL = null;
	
	public static final byte NONE = 0;
	public static final byte PACKAGE = 1;
	public static final byte CLASS = 2;
	public static final byte METHOD = 4;
	
	private long executes = 0;
    private byte type = NONE; 
	/**
	 * Next method identity. It is static, so it is shared by all trees and, like any static field,
	 * is not written when a node is serialized.
	 */
	private static int indexer = 0; 
    private String name = null; 
	/**
	 * Stays null for method nodes built by the three-argument constructor, so reset and
	 * toTxtFormat must not descend into METHOD nodes.
	 */
	private ArrayList<Node> nodes = null;
    private int identity = UNKNOWN;
		
	public Node() {
		init();
	}
	
	public Node(String name, byte type) {
		this.name = name;
		this.type = type;
		init();
	}
	
	/**
	 * Used for method leaves only; it skips init, so the node gets no child list.
	 */
	public Node(String name, byte type, int identity) {
		this.identity = identity;
		this.type = type;
		this.name = name;
	}
    	
	public int getIdentity() {
		return this.identity;
	}
	
	private void init() {
		nodes = new ArrayList<Node>();
	}
	
    public String getName() {
        return name;
    }
    
    public byte getType() {
    	return type;
    }
	
	public void increase() {
		executes++;
	}
	
	public long getExecuteCounter() {
		return executes;
	}
	
	/**
	 * Returns the shared counter, which is the number of method nodes created across every tree,
	 * not the size of this one.
	 */
	public int getTreeSize() {
		return indexer;
	}
	
	/**
	 * Finds a child by name alone. If none matches, it creates a METHOD leaf numbered with the
	 * current indexer and then advances the indexer; a repeated method name returns the existing
	 * identity.
	 */
	private int addMethod(String method) {
		
		int size = nodes.size();
		Node node = null;
		int i=0;
		
		for (i=0;i<size;i++) {
			node = nodes.get(i);
			if (node.getName().equals(method)) {
				return node.identity;
			}			
		}
		node = new Node(method, METHOD, indexer);
		nodes.add(node);		
		ModificationFactory.nodes.add(node);		
		return indexer++;
	
	}
	
	/**
	 * Example: add("com.x.Foo", "run") on an empty root with indexer 0 creates package com,
	 * package x, class Foo and method run, returns 0 and leaves indexer at 1. Repeating the call
	 * finds every node and returns 0 again.
	 */
	public int add(String search, String method) {
		
		int size = nodes.size();		
		byte searchType = NONE;		
		
		Node node = null;
		
		int i=0;
		
		String title = "";
		String nextSearch = "";
		
		// Only a separator after position 0 counts: "a.b" splits into title "a" and rest "b",
		// while ".a" or "Foo" is taken whole as a class name.
		if (search.indexOf(CLASS_SEPARATOR)>0) {
			searchType = PACKAGE;
			title = search.substring(0,search.indexOf(CLASS_SEPARATOR));
			nextSearch = search.substring(search.indexOf(CLASS_SEPARATOR)+1);
		} else {
			searchType = CLASS;
			title = search;
			nextSearch = "";
		}
		
		switch (searchType) {
			
			case PACKAGE:
				for (i=0;i<size;i++) {
					node = nodes.get(i);
					// The type is checked as well, so a package and a class with the same name
					// stay separate siblings.
					if (node.getName().equals(title) && node.getType()==PACKAGE) {
						return node.add(nextSearch, method);
					}
				}
				node = new Node(title,PACKAGE);
				nodes.add(node);
				return node.add(nextSearch, method);
				
			case CLASS:
				for (i=0;i<size;i++) {
					node = nodes.get(i);
					if (node.getName().equals(title) && node.getType()==CLASS) {
						return node.addMethod(method);
					}
				}
				node = new Node(title,CLASS);
				nodes.add(node);
				return node.addMethod(method);
								
			default:
				return UNKNOWN;			
		}
	}
	
	/**
	 * Like addMethod but merges a count: an existing leaf adds count to its total, and a new leaf
	 * starts at count.
	 */
	private int addMethodItem(String method, long count) {

		int size = nodes.size();
		Node node = null;
		int i=0;
		
		for (i=0;i<size;i++) {
			node = nodes.get(i);
			if (node.getName().equals(method)) {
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
	 * Uses the same path walk as add but carries counts; calling addItem("a.B", "m", 5) twice
	 * leaves m at 10.
	 */
	public int addItem(String search, String method, long count) {
		
		int size = nodes.size();		
		byte searchType = NONE;
		
		Node node = null;
		
		int i=0;
		
		String title = "";
		String nextSearch = "";
		
		if (search.indexOf(CLASS_SEPARATOR)>0) {
			searchType = PACKAGE;
			title = search.substring(0,search.indexOf(CLASS_SEPARATOR));
			nextSearch = search.substring(search.indexOf(CLASS_SEPARATOR)+1);
		} else {
			searchType = CLASS;
			title = search;
			nextSearch = "";
		}
		
		switch (searchType) {
			
			case PACKAGE:
				for (i=0;i<size;i++) {
					node = nodes.get(i);
					if (node.getName().equals(title) && node.getType()==PACKAGE) {
						return node.addItem(nextSearch, method, count);
					}
				}
				node = new Node(title,PACKAGE);
				nodes.add(node);
				return node.addItem(nextSearch, method, count);
				
			case CLASS:
				for (i=0;i<size;i++) {
					node = nodes.get(i);
					if (node.getName().equals(title) && node.getType()==CLASS) {
						return node.addMethodItem(method, count);
					}
				}
				node = new Node(title,CLASS);
				nodes.add(node);
				return node.addMethodItem(method, count);
								
			default:
				return UNKNOWN;			
		}
	}
	
	/**
	 * Returns NULL, which is null, when no child has that name.
	 */
	private Node getNodeMethod(String method) {
		
		int size = nodes.size();
		Node node = null;
		int i=0;		
		
		for (i=0;i<size;i++) {
			node = nodes.get(i);
			if (node.getName().equals(method)) {
				return node;
			}			
		}
	
		return NULL;
		
	}
	
	/**
	 * Read-only lookup that returns null as soon as a package or class segment is missing and
	 * never creates nodes.
	 */
	public Node getNode(String search, String method) {
		
		int size = nodes.size();		
		byte searchType = NONE;
			
		Node node = null;
		
		int i=0;
		
		String title = "";
		String nextSearch = "";
		
		if (search.indexOf(CLASS_SEPARATOR)>0) {
			searchType = PACKAGE;
			title = search.substring(0,search.indexOf(CLASS_SEPARATOR));
			nextSearch = search.substring(search.indexOf(CLASS_SEPARATOR)+1);
		} else {
			searchType = CLASS;
			title = search;
			nextSearch = "";
		}
		
		switch (searchType) {
			
			case PACKAGE:
				for (i=0;i<size;i++) {
					node = nodes.get(i);
					if (node.getName().equals(title) && node.getType()==PACKAGE) {
						return node.getNode(nextSearch, method);
					}
				}
				break;
				
			case CLASS:
				for (i=0;i<size;i++) {
					node = nodes.get(i);
					if (node.getName().equals(title) && node.getType()==CLASS) {
						return node.getNodeMethod(method);
					}
				}
				break;								
		}
		
		return NULL;		
	}
	
	/**
	 * Clears counters on method leaves only; package and class counters are left as they are.
	 */
	public void reset() {
		
		int size = 0;		
		
		if (type!=METHOD) {
			size = nodes.size();
			for (int i=0;i<size;i++) {
				nodes.get(i).reset();
			}
		} else {
			executes = 0;
		}
	}
		
	/**
	 * Writes one line per method in the form path:method:count, where path joins the package and
	 * class names with dots, e.g. com.x.Foo:run:3. A method directly under this node gets an empty
	 * path. The bytes use the platform default charset.
	 */
	public void toTxtFormat(OutputStream out) throws Exception {
		
		int size = 0;		
		Node node = null;
		
		size = nodes.size();		
		for (int i=0;i<size;i++) {
			node = nodes.get(i);
			if (node.getType()!=METHOD){
				node.toTxtFormat(out,node.getName());
			} else {
				out.write((":" + node.getName() + ":" + node.getExecuteCounter() + "\n").getBytes());
			}
		}	
	
	}
		
	private void toTxtFormat(OutputStream out, String path) throws Exception {
	
		int size = 0;		
		Node node = null;
		
		size = nodes.size();	
		for (int i=0;i<size;i++) {
			node = nodes.get(i);
			if (node.getType()!=METHOD) {
				node.toTxtFormat(out, path + "." + node.getName());
			} else {
				out.write((path + ":" + node.getName() + ":" + node.getExecuteCounter() + "\n").getBytes());				
			}			
		}
	}
	
	/**
	 * Returns the live child list, so changes the caller makes to it change this tree.
	 */
	public ArrayList<Node> getChilds() {
		return this.nodes;
	}
	
	/**
	 * Object.clone is shallow, so the copy shares the child list and its nodes with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
