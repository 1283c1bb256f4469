package com.sap.engine.lib.schema.validator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SubNodeList is a subinterval of a NodeList parameter.
 * All methods behave as if they were invoked on the subinterval.
 */
public final class SubNodeList implements NodeList{
    private NodeList nodeList;
	private int start,length;
    
	public SubNodeList(NodeList nodeList, int start, int length){
	    // The window must fit inside the source list: start 2 with length 3 needs at least 5
	    // items. A zero length is allowed.
	    if (nodeList==null||start<0||length<0||start+length>nodeList.getLength()) throw new IllegalArgumentException();
		this.nodeList = nodeList;
		this.start = start;
		this.length = length;
	}
	
    
    public int getLength(){
        return length;
    }
    
    
    public Node item(int index){
        // Unlike the NodeList contract, which returns null, an index outside the window throws.
        if (index<0||index>=length) throw new  IllegalArgumentException();
        return nodeList.item(start+index);
    }
}
