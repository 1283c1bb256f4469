package com.sap.engine.interfaces.security;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.security.Permission;

import javax.servlet.http.HttpServletRequest;

/**
 * SAP Specific web resource permission.
 * Besides url patterns with sets of HTTP methods, it can also describe the actually
 * accessed resource of an HTTP request.
 * <p>
 * The actions are a positive ("+") or negative ("-") comma separated set of HTTP methods.
 */
public final class SAPWebResourcePermission extends java.security.Permission implements java.io.Serializable {

    /**
     * The set of HTTP methods.
     */
	private transient String[] httpMethods;

    /**
     * True if the set of methods specified in the actions is positive.
     */
    private transient boolean isPositive;

    /**
     * The url pattern specification.
     */
    private transient URLPatternSpec urlPatternSpec = null;

	/**
	 * The hashcode for this SAPWebResourcePermission; 0 means not yet computed.
	 */
	private transient int hashCodeValue = 0;

	/**
	 * An empty string.
	 */
	private static final transient String EMPTY_STRING = "";
	
	/**
	 * A default serial id.
	 */
	private static final long serialVersionUID = 1L;
    
    /**
     * Via serialPersistentFields, we define a new logical field (actions) that exists in the persistent form but not in the object.
     * This gives us full control over the resulting stream field set. No matter how javac names the fields of the implementation class,
     * the appearance of the imaginary field set may be influenced directly.
     */
    private static final ObjectStreamField[] serialPersistentFields = new ObjectStreamField[] { new ObjectStreamField("actions", String.class) };    

///////////////////////////////////
//  public API                   //
///////////////////////////////////

    /**
     * Constructs a SAPWebResourcePermission with the specified URL pattern and actions (i.e. HTTP methods) parameter specifications.
     *
     * @param name
     *              a URL pattern as defined in the Servlet specification;
     * @param actions
     *              a "+" or "-" sign followed by a comma separated list of HTTP methods (case sensitive);
     */
    public SAPWebResourcePermission(String name, String actions) 
    {
        super(name);

        urlPatternSpec = new URLPatternSpec(name);
		// Actions without a leading "+" or "-" make this throw IllegalStateException.
		isPositive = ExtendedHttpMethodSpec.isPositive(actions);
        httpMethods = ExtendedHttpMethodSpec.getHTTPMethods(actions);
    }

	/**
	 * Constructs a SAPWebResourcePermission with the specified url pattern,
	 * isPositive, HTTP methods specification.             
	 * @param  urlPatternSpec    the urlPatternSpec.
	 * @param  isPositive        if the set of methods specified in HTTPMethods is positive.
	 * @param  HTTPMethods       the HTTP methods (case sensitive);            
	 */
	public SAPWebResourcePermission(String urlPatternSpec, boolean isPositive, String[] HTTPMethods) {
    	super(urlPatternSpec);          
        this.urlPatternSpec = new URLPatternSpec(urlPatternSpec);
        this.isPositive = isPositive;
		// The given array is kept as is, so later changes by the caller alter this permission;
		// null means all methods.
		this.httpMethods = HTTPMethods;
	}

    /**
     * Constructs a SAPWebResourcePermission from an HttpServletRequest.
     * @param httpRequest    the HTTP request from which we will grab the url and the HTTP method.
     */
    public SAPWebResourcePermission(HttpServletRequest httpRequest) 
    {        
        // The URI minus the context path becomes the name, so a request permission is matched
        // against patterns within its application.
        super( getUriMinusContextPath(httpRequest) );
        
        urlPatternSpec = new URLPatternSpec(super.getName());

		// A request always describes exactly one method, so it is a positive set of that one
		// method.
		isPositive = true;
		httpMethods = new String[]{ httpRequest.getMethod() };
    }


    /**
     * Compares this SAPWebResourcePermission object for equality with the specified object.
     * 
     * @return    true if obj is an SAPWebResourcePermission with the same HTTP method specification and url pattern.
     */
    @Override
    public boolean equals(Object obj){
        if (obj == null || !(obj instanceof SAPWebResourcePermission))
            return false;

        SAPWebResourcePermission that = (SAPWebResourcePermission)obj;

        // Equality compares method sets as sets, while hashCode hashes the joined string, so equal
        // permissions whose methods are in different order can get different hash codes.
        if (!ExtendedHttpMethodSpec.equals(this.isPositive, this.httpMethods, that.isPositive, that.httpMethods)) //+-
            return false;

        return this.urlPatternSpec.equals(that.urlPatternSpec);
    }


    /**
     * Returns the actions of this SAPWebResourcePermission.
     * @return    the http method part of this SAPWebResourcePermission.
     */
    @Override
    public String getActions() {
		return ExtendedHttpMethodSpec.makeMethodSet(this.isPositive, this.httpMethods);
	}
  
    
    /**
     * Returns a hash code value for this SAPWebResourcePermission.
     * @return    a hash code value for this object;
     */
    @Override
    public int hashCode() {
        // Zero doubles as "not computed", so a string whose hash really is zero is rebuilt on
        // every call.
        if (this.hashCodeValue == 0) {
            // Example: a pattern of "/a" with "+GET" hashes the string "/a +GET".
            String buf = new String(urlPatternSpec.toString() + " " + 
                             ExtendedHttpMethodSpec.makeMethodSet(this.isPositive, this.httpMethods));
            this.hashCodeValue = buf.hashCode();
        }
        return this.hashCodeValue;
    }


    /**
     * Checks if this SAPWebResourcePermission object "implies" the specified permission.
     * 
     * @param    p    the permission to check (typically another SAPWebResourcePermission object)
     * 
     * @return    true if the specified permission is contained within the list of permissions included in this object.
     */
    @Override
    public boolean implies(java.security.Permission p) {

        if (p == null || !(p instanceof SAPWebResourcePermission))
            return false;

        SAPWebResourcePermission that = (SAPWebResourcePermission)p;

        // Methods are checked before the URL pattern; both must hold for implies to return true.
        if (!ExtendedHttpMethodSpec.implies(this.isPositive, this.httpMethods, that.isPositive, that.httpMethods)) 
            return false;

        return this.urlPatternSpec.implies(that.urlPatternSpec);
    }

    /*
     * Returns the request URI minus the context path; a bare "/" becomes the empty string.
     */
    private static String getUriMinusContextPath(HttpServletRequest httpRequest) {
        String result =  httpRequest.getRequestURI();
        if ( result != null ) {
            String cp = httpRequest.getContextPath();
            int len = (cp == null) ? 0 : cp.length();
            if (len > 0) {
                // Assumes the request URI starts with the context path; the prefix is cut by
                // length, not matched.
                result = result.substring(len);
            }
            // A request for the application root, "/" after the prefix is cut, is turned into the
            // empty name.
            if ( result.equals("/") ) {
                result = "";
            }
        } else {
            // A missing request URI is treated as the application root.
            result = "";
        }
        return result;
    }


    /**
     * Rebuilds the state of the object from the persistent form
     */
    private synchronized void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {         
        ObjectInputStream.GetField fields = s.readFields();

        // second parameter is the default value;
        String actions = (String)fields.get("actions", null);

        // The transient fields are rebuilt here from actions because only that field is written to
        // the stream.
        this.isPositive = ExtendedHttpMethodSpec.isPositive(actions);
        this.httpMethods = ExtendedHttpMethodSpec.getHTTPMethods(actions);

        // The name is restored by Permission's own serialization before this runs, so the pattern
        // can be rebuilt from it.
        urlPatternSpec = new URLPatternSpec(super.getName());
    }


    /**
     * Saves the object to a stream in the persistent field format
     */
    private synchronized void writeObject(ObjectOutputStream s) throws IOException 
    {
        ObjectOutputStream.PutField fields = s.putFields();

        // Only the combined actions string is stored; a null method array round trips as all
        // methods, since "+" reads back as an empty array.
        fields.put("actions", getActions());

        // hashCodeValue is not written, so after deserialization it starts at zero and is computed
        // again.
        s.writeFields();
    }

}
