package com.sap.engine.services.dsr;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * This class implements an object used to describe an application component.
 * <p>
 * All initialization operations of a ComponentStaticData instance have to (still!) be done
 * in a synchronized way (i.e. in {@link com.sap.engine.services.dsr.DSRComponentManager#fillCompCatalog()}
 * method on component registration). No synchronization is provided to <code>addXXX()</code> and <code>set...()</code> methods
 * for CPU performance reasons.
 */
public class ComponentStaticDataImpl0 implements ComponentStaticDataFull, Cloneable {

    // Type
    private String type = "";

    // Version
    private String version = "";

    //Mapping of the action types
    private HashMap actionTypes;

    //Mapping of the service types
    private HashMap serviceTypes;

    //Linked J2EE Server instances
    private HashSet linkedSystems;

    //Trace file name
    private String traceFileName = "";

    //Trace file pattern
    private String traceFilePattern = "";

    //Trace file path
    private String traceFilePath = "";

    /**
     * Constructor.
     */
    public ComponentStaticDataImpl0() {
        // All three collections are created here, so the getters never see null collections;
        // string fields start out empty rather than null.
        actionTypes = new HashMap();
        serviceTypes = new HashMap();
        linkedSystems = new HashSet();
    }

    /**
     * Checks the existence of a certain action type.
     * @see com.sap.engine.services.dsr.ComponentStaticData#actionTypeExists(String)
     */
    public boolean actionTypeExists( String _type ) {
        return actionTypes.containsKey( _type );
    }

    /**
     * Adds an action type to the component type.
     * <p>
     * <B>NOTE:</B> No synchronized access to map.
     *
     * @param _type the action type
     * @param _value the value corresponding to the action type
     * @param _description the description corresponding to the action type
     * @see com.sap.engine.services.dsr.ComponentStaticDataW#addActionType(String, int, String)
     */
    public void addActionType( String _type, int _value, String _description ) {
        // Zero and negative values are rejected, so every stored action value is at least 1. A
        // repeated type replaces the earlier value and description.
        if ( _value <= 0 ) throw new IllegalArgumentException( "Action type has to be positive" );
        addValueAndDescription( actionTypes, _type, _value, _description );
    }

    /**
     * Gets the defined action types.
     * @see com.sap.engine.services.dsr.ComponentStaticData#getActionTypes()
     */
    public Set getActionTypes() {
        // Returns the live key set of the internal map, not a copy; removing from it removes the
        // type, and it reflects later additions.
        return actionTypes.keySet();
    }

    /**
     * Gets a certain action type.
     * @see com.sap.engine.services.dsr.ComponentStaticData#getActionType(String)
     */
    public Integer getActionType( String _type ) {
        // Throws NullPointerException if the type was never added, because get() returns null
        // before the cast; check actionTypeExists() first. Index 0 always holds the Integer value
        // written by addValueAndDescription.
        return (Integer) ((Vector) actionTypes.get( _type )).get( 0 );
    }

    /**
     * Gets a certain action type description.
     * @see com.sap.engine.services.dsr.ComponentStaticData#getActionDescription(String)
     */
    public String getActionDescription( String _type ) {
        // Index 1 holds the description; a null description passed to addActionType makes
        // toString() throw NullPointerException here, as does an unknown type.
        return ((Vector) actionTypes.get( _type )).get( 1 ).toString();
    }

    /**
     * Checks the existence of a certain service type.
     * @see com.sap.engine.services.dsr.ComponentStaticData#serviceTypeExists(String)
     */
    public boolean serviceTypeExists( String _type ) {
        return serviceTypes.containsKey( _type );
    }

    /**
     * Adds a service type to the component type.
     * <p>
     * <B>NOTE:</B> No synchronized access to map.
     *
     * @param _type the service type
     * @param _value the value corresponding to the service type
     * @param _description the description corresponding to the service type
     * @see com.sap.engine.services.dsr.ComponentStaticDataW#addServiceType(String, int, String)
     */
    public void addServiceType( String _type, int _value, String _description ) {
        // Zero and negative values are rejected; adding an existing service type again overwrites
        // it.
        if ( _value <= 0 ) throw new IllegalArgumentException( "Service type has to be positive" );
        addValueAndDescription( serviceTypes, _type, _value, _description );
    }

    /**
     * Gets the defined service types.
     * @see com.sap.engine.services.dsr.ComponentStaticData#getServiceTypes()
     */
    public Set getServiceTypes() {
        return serviceTypes.keySet();
    }

    /**
     * Gets a certain service type.
     * @see com.sap.engine.services.dsr.ComponentStaticData#getServiceType(String)
     */
    public Integer getServiceType( String _type ) {
        // Same layout as the action map: index 0 is the Integer value, and an unknown type throws
        // NullPointerException.
        return (Integer) ((Vector) serviceTypes.get( _type )).get( 0 );
    }

    /**
     * Gets a certain service type description.
     * @see com.sap.engine.services.dsr.ComponentStaticData#getServiceDescription(String)
     */
    public String getServiceDescription( String _type ) {
        // Index 1 is the description; an unknown type or a null description throws
        // NullPointerException.
        return ((Vector) serviceTypes.get( _type )).get( 1 ).toString();
    }

    /**
     * Checks if a certain J2EE Server instance is linked to the current component.
     * @see com.sap.engine.services.dsr.ComponentStaticData#containsLinkedSystem(String)
     */
    public boolean containsLinkedSystem( String _systemID ) {
        return linkedSystems.contains( _systemID );
    }

    /**
     * Adds a linked J2EE Server instance to the current component.
     * <p>
     * <B>NOTE:</B> No synchronized access to set.
     *
     * @param _systemID a linked J2EE Server instance
     * @see com.sap.engine.services.dsr.ComponentStaticDataW#addLinkedSystem(String)
     */
    public void addLinkedSystem( String _systemID ) {
        linkedSystems.add( _systemID );
    }

    /**
     * Gets the linked J2EE Server instances.
     * @see com.sap.engine.services.dsr.ComponentStaticData#getLinkedSystems()
     */
    public Set getLinkedSystems() {
        // Returns the internal set itself, so callers can change the linked systems through it.
        return linkedSystems;
    }

    /**
     * Gets the Trace File Name
     * @return String The Trace File Name
     */
    public String getTraceFileName() {
        return traceFileName;
    }

    /**
     * Gets the Trace File Path
     * @return String The Trace File Path
     */
    public String getTraceFilePath() {
        return traceFilePath;
    }

    /**
     * Gets the Trace File Pattern
     * @return String The Trace File Pattern
     */
    public String getTraceFilePattern() {
        return traceFilePattern;
    }

    /**
     * Gets the value of type.
     * @return type
     */
    public String getType() {
        return type;
    }

    /**
     * Gets the value of version.
     *
     * @return String version
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the Trace File Name
     * @param _traceFileName must be not null
     * @see com.sap.engine.services.dsr.ComponentStaticDataW#setTraceFileName(String)
     */
    public void setTraceFileName( String _traceFileName ) {
        this.traceFileName = _traceFileName;
    }

    /**
     * Sets the Trace File Path
     * @param _traceFilePath must be not null
     * @see com.sap.engine.services.dsr.ComponentStaticDataW#setTraceFilePath(String)
     */
    public void setTraceFilePath( String _traceFilePath ) {
        this.traceFilePath = _traceFilePath;
    }

    /**
     * Sets the Trace File Pattern
     * @param _traceFilePattern must be not null
     * @see com.sap.engine.services.dsr.ComponentStaticDataW#setTraceFilePattern(String)
     */
    public void setTraceFilePattern( String _traceFilePattern ) {
        this.traceFilePattern = _traceFilePattern;
    }

    /**
     * Sets a type.
     * @param _type must be != null
     * @see com.sap.engine.services.dsr.ComponentStaticDataW#setType(String)
     */
    public void setType( String _type ) {
        this.type = _type;
    }

    /**
     * Sets a version.
     * @param _version must be != null.
     * @see com.sap.engine.services.dsr.ComponentStaticDataW#setVersion(String)
     */
    public void setVersion( String _version ) {
        this.version = _version;
    }

    /**
     * Creates a copy of the current component static data instance.
     * @see com.sap.engine.services.dsr.ComponentStaticDataFull#copy()
     */
    public ComponentStaticDataFull copy() throws CloneNotSupportedException {
        // super.clone() is shallow, so the copy shares the actionTypes and serviceTypes maps with
        // this instance; a type added to either copy is seen by both. Only linkedSystems gets a
        // fresh empty set, so linked systems added to one component never show up in another
        // component of the same type.
        ComponentStaticDataImpl0 newStaticData = (ComponentStaticDataImpl0) super.clone();
        // The copy starts with no linked systems at all, even if the source had some; callers must
        // add them again for each component.
        newStaticData.linkedSystems = new HashSet();
        return newStaticData;
    }

    /**
     * Adds a value and a description to a certain key onto a certain map.
     * @param _map Map which receives the value and description
     * @param _key target map key
     * @param _value the value corresponding to the key
     * @param _descr the description corresponding to the key
     */
    private void addValueAndDescription( Map _map, Object _key, int _value, String _descr ) {
        // Each entry is a two-element Vector with the value at index 0 and the description at
        // index 1; the getters depend on this order. For example, "http" with value 1 is stored as
        // [1, "Processing request via http protocol"].
        Vector typeValue = new Vector(2);
        typeValue.add( 0, new Integer(_value) );
        typeValue.add( 1, _descr );
        // put() replaces any existing entry for the key, which gives the overwrite behaviour
        // stated in ComponentStaticDataW.
        _map.put( _key, typeValue );
    }

}
