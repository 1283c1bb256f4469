package com.sap.ip.mmr;

/**
 * Enumeration class for representing important states of java representation
 * of MOF elements in repository:
 * <ul>
 * <li>
 * STATE_UNDEFINED - invalid list java instance of MOF element types
 * </li>
 * <li>
 * STATE_NEW - new java instance of MOF element in repository
 * </li>
 * <li>
 * STATE_UNCHANGED - unchanged java instance of MOF element in repository
 * </li>
 * <li>
 * STATE_CHANGED - changed java instance of MOF element in repository
 * </li>
 * </ul>
 * State machine defined in <code>StateEnum</code> class and used for any
 * element change of MOF elements.
 */
public class StateEnum implements Comparable {

    /**
     * STATE_UNDEFINED - invalid java instance of MOF element.
     */
	public final static StateEnum STATE_UNDEFINED = new StateEnum(0);
	
    /**
     * STATE_NEW - new java instance of MOF element in repository.
     */	
	public final static StateEnum STATE_NEW = new StateEnum(1);
	
    /**
     * STATE_UNCHANGED - unchanged java instance of MOF element in repository
     */	
	public final static StateEnum STATE_UNCHANGED = new StateEnum(2);
	
    /**
     * STATE_CHANGED - changed java instance of MOF element in repository
     */
	public final static StateEnum STATE_CHANGED = new StateEnum(3);	

	/** number of states in state machine */
	private final static int NUM_STATES = 4;
	
	/** state machine table */
	private static StateEnum stateMachine[][] = null;

	/** (input) state */
	private final int state;
		
	/**
	 * State machine constructor.
	 * 
	 * @param state state of state machine
	 */
	private StateEnum (int state) {       
		// state doubles as a row and column index into stateMachine, so values must stay within 0
		// to NUM_STATES-1.
		this.state = state;				
	}

	/**
	 * Initializes the state machine table structure.
	 */
	private static synchronized void initStateMachine(){
		// Filled lazily on first use. The method is synchronized, so concurrent first calls
		// build the table only once and never see it partly filled.
		if (stateMachine==null){
			stateMachine = new StateEnum[NUM_STATES][NUM_STATES];			
			// Rows are the old state and columns are the new state. An UNDEFINED operand yields
			// the other state, and NEW plus CHANGED stays NEW.
			stateMachine[STATE_UNDEFINED.state][STATE_UNDEFINED.state] = STATE_UNDEFINED;
			stateMachine[STATE_UNDEFINED.state][STATE_NEW.state]   = STATE_NEW;
			stateMachine[STATE_UNDEFINED.state][STATE_UNCHANGED.state]     = STATE_UNCHANGED;
			stateMachine[STATE_UNDEFINED.state][STATE_CHANGED.state]       = STATE_CHANGED;
			stateMachine[STATE_NEW.state][STATE_UNDEFINED.state]   = STATE_NEW;
			stateMachine[STATE_NEW.state][STATE_NEW.state]     = STATE_NEW;
			stateMachine[STATE_NEW.state][STATE_UNCHANGED.state]       = STATE_UNCHANGED;
			stateMachine[STATE_NEW.state][STATE_CHANGED.state]         = STATE_NEW;
			stateMachine[STATE_UNCHANGED.state][STATE_UNDEFINED.state]     = STATE_UNCHANGED;
			// An element that was UNCHANGED and then reported NEW becomes CHANGED, because it
			// already exists.
			stateMachine[STATE_UNCHANGED.state][STATE_NEW.state]       = STATE_CHANGED;
			stateMachine[STATE_UNCHANGED.state][STATE_UNCHANGED.state]         = STATE_UNCHANGED;
			stateMachine[STATE_UNCHANGED.state][STATE_CHANGED.state]           = STATE_CHANGED;
			stateMachine[STATE_CHANGED.state][STATE_UNDEFINED.state]       = STATE_CHANGED;
			stateMachine[STATE_CHANGED.state][STATE_NEW.state]         = STATE_CHANGED;
			// Going from CHANGED to UNCHANGED yields UNCHANGED, so a later unchanged report clears
			// an earlier change.
			stateMachine[STATE_CHANGED.state][STATE_UNCHANGED.state]           = STATE_UNCHANGED;
			stateMachine[STATE_CHANGED.state][STATE_CHANGED.state]             = STATE_CHANGED;
		}
	}

	/**
	 * Comparison of two state enumeration numbers.
	 * 
	 * @param obj arbitrary object
	 * @see java.lang.Comparable#compareTo(Object)
	 */
	public int compareTo (Object obj) {
        
		int res=0;
        
		// A non-StateEnum or null argument compares as equal (0) and does not throw; this is not
		// consistent with equals.
		if (obj instanceof StateEnum){
			if (this.state < ((StateEnum)obj).state)
				res=-1;
			else if (this.state > ((StateEnum)obj).state)
				res=1;
		}
			
		return res;				
	}

	/**
	 * Overrides <code>equals</code> by comparing the state values.
	 * 
	 * @param other arb. object
	 * @return <code>true</code> if and only if the state is equal
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals (Object other) {

		boolean res = false;
				
		if (other != null) {
			if (other instanceof StateEnum) {
				res =  ((StateEnum)other).state == state;
			}
		}
		
		return res;
	}

	/**
	 * Method required in addition to the overwritten <code>equals</code>.
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode () {
		// Equal to the int state itself, which agrees with equals.
		Integer i = new Integer(state); 
		return i.hashCode();
	}

	/**
	 * Computes new DB state for original DB state and state of java instance
	 * of MOF element in repository.
	 * 
	 * @param stateOld original old state
	 * @param stateNew new actual state
	 * @return the state: STATE_NEW if any paramter is <code>null</code>
	 */
	public static StateEnum changeState(StateEnum stateOld, StateEnum stateNew){
		// Must run before the table lookup, because stateMachine is null until the first call.
		initStateMachine();
			
		// A null on either side yields STATE_NEW rather than an exception.
		StateEnum s = STATE_NEW;
		
		// test for null-values
		if ((stateOld!=null) && (stateNew!=null))
			s = stateMachine[stateOld.state][stateNew.state];
			
		return s;
	}

}
