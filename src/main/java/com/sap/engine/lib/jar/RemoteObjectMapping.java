package com.sap.engine.lib.jar;

import java.io.Serializable;
import java.util.Vector;

/**
 * Pairs a remote interface name with the names of classes implementing it.
 */
public class RemoteObjectMapping implements Serializable{

	static final long serialVersionUID = 2418438271765599642L;

	protected String name;
	protected Vector classNames;

	public RemoteObjectMapping() {
		name = null;
		classNames = new Vector();
	}

	public RemoteObjectMapping(String interfaceName){
		name = interfaceName;
		classNames = new Vector();
	}
/**
 * Method sets a name of object interface
 * @param _name interface name
 */ 
	public void setInterfaceName(String _name){
		name = _name;	
	}
/**
 * Method returns interface name
 * @return String 
 */
	public String getInterfaceName(){
		return name ;
	}
/**
 * Method adds a class name in Vector
 * @param _name class name
 */
	public void setClassName(String _name){
		if ( classNames == null ){
			classNames = new Vector();
		}
		// Appends, so repeated calls build up the list in call order.
		classNames.add(_name);
	}
/**
 * Method returns class name on specified position
 * @param position index of the class name
 * @return String
 */
	public String getClassName(int position){
		return (String) classNames.elementAt(position);	
	}
/**
 * Method returns set of all class names associated to the interface
 */
	public Vector getClassNames(){
		// Returns the live Vector, so changes made by callers alter this mapping.
		return classNames;
	}
/**
 * Method sets set of all class names associated to the interface
 * @param vector class names
 */
	public void setClassNames(Vector vector){
		classNames = vector;
	}
	
	/**
	 * Method compares two Vector objects if they contain identical classNames
	 */
	public boolean equalClassNames(Vector vector){
		if ( classNames == null ) {
			if ( vector != null ){
				return false;
			}
			return true;
		} else {
			if ( vector == null ){
				return false;
			}
			
			if ( vector.size() != classNames.size()){
				return false;
			}	
			for( int i=0; i < classNames.size(); i++ ){
				Object element = classNames.elementAt(i);
				if ( count(vector, element) != count(classNames, element)){
					return false;
				}
			}
		}
		return true;
	}

	public boolean equals(Object remObject){
		if ( remObject == null )
			return false;
		else if ( this == remObject )
			return true;
		else if ( remObject instanceof RemoteObjectMapping ){
			RemoteObjectMapping tempObject = (RemoteObjectMapping)remObject;
			if ( this.name != null ){
				if ( !this.name.equals(tempObject.name)){
					return false;	
				}
			} else if ( tempObject.name != null )
				return false;
			// Two mappings are equal when names match and class lists match in any order.
			if ( !this.equalClassNames(tempObject.classNames)){
				return false;	
			}
		} else 
			return false;
		return true;		
	}
	
	public Object clone(){
		RemoteObjectMapping remObject = new RemoteObjectMapping();
		remObject.name = name;
		
		if ( classNames != null )
			remObject.classNames = (Vector)classNames.clone();
		else 
			remObject.classNames = null;
			
		return remObject;
	}
	
	public int hashCode(){
		// Order-independent hash over name and class names, consistent with equals.
		int h = ( name == null ) ? 0 : name.hashCode();
		if ( classNames != null ){
			for( int i=0; i < classNames.size(); i++ ){
				Object element = classNames.elementAt(i);
				h += ( element == null ) ? 0 : element.hashCode();
			}
		}
		return h;
	}

	private static int count(Vector v, Object o){
		int n = 0;
		for( int i=0; i < v.size(); i++ ){
			Object e = v.elementAt(i);
			if ( o == null ? e == null : o.equals(e) ){
				n++;
			}
		}
		return n;
	}
}
