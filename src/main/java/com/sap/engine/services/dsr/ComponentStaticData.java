package com.sap.engine.services.dsr;

import java.util.Set;

/**
 * This interface implements an object used to describe an application component.
 */
public interface ComponentStaticData {

    /**
     * Provides the existence of a certain action type.
     *
     * @param _type String key of asked action type
     * @return boolean true if the corresponding action type exists, false otherwise.
     */
    public boolean actionTypeExists( String _type );

    /**
     * Gets the defined action types.
     *
     * @return Set
     */
    public Set getActionTypes();

    /**
     * Gets a certain action type.
     *
     * @param _type String key of asked action type
     * @return Integer corresponding action type
     */
    public Integer getActionType( String _type );

    /**
     * Gets a certain action type description.
     *
     * @param _type String key of asked action type
     * @return String corresponding action type description
     */
    public String getActionDescription( String _type );

    /**
     * Provides the existence of a certain service type.
     *
     * @param _type String key of asked service type
     * @return boolean true if the corresponding service type exists, false otherwise.
     */
    public boolean serviceTypeExists( String _type );

    /**
     * Gets the defined service types.
     *
     * @return Set
     */
    public Set getServiceTypes();

    /**
     * Gets a certain service type.
     *
     * @param _type String key of asked service type
     * @return Integer corresponding service type
     */
    public Integer getServiceType( String _type );

    /**
     * Gets a certain service type description.
     *
     * @param _type String key of asked service type
     * @return String corresponding service type description
     */
    public String getServiceDescription( String _type );

    /**
     * Provides the existence of a certain linked system.
     *
     * @param _systemID String key of asked linked system
     * @return boolean true if the corresponding linked system exists, false otherwise
     */
    public boolean containsLinkedSystem( String _systemID );

    /**
     * Gets the linked systems.
     *
     * @return Set
     */
    public Set getLinkedSystems();

    /**
     * Gets the trace file name for this component. The three wildcard characters which can appear in this <br>
     * name are defined as follows: <br>
     * A[01-n] - the action number inside this transaction <br>
     * (i.e. if transaction T consists of three actions (possibly on different <br>
     * transaction objects - T1(component1) --> T2(component2) --> T3(component3)), than each component <br>
     * uses A[01-n] in it's trace file name to achieve an alternative transaction naming) <br>
     * E[01-n] - the event number inside this transaction. This can be altered by component, followed by transaction <br>
     * object on different place of the transaction in the same way as the action number. <br>
     * 		The difference between action and event is: <br>
     * 		- the action belongs to the same transaction object/component <br>
     * 		- the event belongs to the same transaction object, but calls another component <br>
     * All events/actions on different transaction object belonging to the same transaction has the same action <br>
     * number. Only intra-transaction-object events are enumerated. Inter-transaction-object actions have no <br>
     * controlled ordering inside the transaction. <br>
     * COMPONENT_SHORT_NAME - the short name of the component which the event belongs to. PLEASE USE 3 CHARS - <br>
     * EXACTLY THREE AND NO MORE! <br>
     * Example1 - trace file name pattern <br>
     * <root_dir>/stack/J2EEServer_A[01-n]_Ex_<component_short_name>.trace <br>
     * <root_dir>/stack/J2EEServer_A[01-02]_E[01-05]_Ti1.trace <br>
     * Means something like: 4s17062003.2e5A02E02Ti1 <br>
     * File trace contents: <br>
     * <pre>
     * 17.06.2003		4s17062003	J2EEServer	2e5	AC	EV
     * </pre>
     * <br>
     * Trace file is contained inside the DSR file (i.e. actions and events). <br>
     * Basic event attributes (set by J2EE Server Monitoring Beans) are uniformly set by all components <br>
     * <pre>
     * - date <br>
     * - instance number of J2EE Server <br>
     * - most significant part of transaction object id <br>
     * - least significant part of transaction object id <br>
     * - event sequence inside the transaction object <br>
     * - action sequence inside the transaction <br>
     * </pre>
     * 	Event details are implemented inside each component (as usual - date, report component, log severity <br>
     * 	message code, text, parameters...). <br>
     * Activity aggregation (aggregates of activities per day, week, month, year) is done centralized, <br>
     * based on all generated actions (J2EE Server uniformly collects its own actions plus all events generated <br>
     * by components). Thus we do not need uniform content in trace/display files. Moreover, display content is <br>
     * CC-customized (on a per system basis). Trace content is promoted (by Engine) to CC on a per component basis <br>
     * (preferably for freely defined categories, nothing mandatory apart from common J2EE Server actions) <br>
     * using templates (stored in DB, owned by the appropriate technical component). <br>
     *
     * @return String The trace file name
     */
    public String getTraceFileName();

    /**
     * Gets the trace file path for this component.
     *
     * @return String The trace file path
     */
    public String getTraceFilePath();

    /**
     * Gets the trace file pattern for this component.
     *
     * @return String The trace file pattern
     */
    public String getTraceFilePattern();

    /**
     * Gets the component type.
     *
     * @return String The component type
     */
    public String getType();

    /**
     * Gets the component version.
     *
     * @return String The component version
     */
    public String getVersion();
}
