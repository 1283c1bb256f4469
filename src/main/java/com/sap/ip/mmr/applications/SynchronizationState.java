package com.sap.ip.mmr.applications;

/**
 *
 * Instances of this class represent the synchronization state between two
 * MOF element java instances.
 *
 */
public class SynchronizationState {

    /** constant to describe the element exists in A only */
    public static final SynchronizationState STATE_IN_A_ONLY = new SynchronizationState(-2);

    /** constant to describe the element that the target must be updated */
    public static final SynchronizationState STATE_NEWER_IN_A = new SynchronizationState(-1);

    /** constant to describe the elements are equal and no update is necessary */
    public static final SynchronizationState STATE_EQUAL = new SynchronizationState(0);

    /** constant to describe the element that the source must be updated */
    public static final SynchronizationState STATE_NEWER_IN_B = new SynchronizationState(1);

    /** constant to describe the element exists in B only */
    public static final SynchronizationState STATE_IN_B_ONLY = new SynchronizationState(2);

    /** state */
    private int state;

    /**
     * Constructor, sets the state.
     *
     * @param newState state
     */
    protected SynchronizationState(int newState) {
        // Protected, so only a subclass or a class in this package can create more states;
        // toString labels unknown codes "state unknown".
        this.state = newState;
    }

    /**
     * Returns the state.
     *
     * @return int the state
     */
    public int getState() {
        return this.state;
    }

    /**
     * Returns a readible description of the state code integer.
     */
    public String toString() {
        String s = null;
        // The codes run from -2 to 2: negative means the element is in A only or newer in A,
        // positive means the same for B, and 0 means equal.
        switch (this.state) {
        case -2:
            s = "STATE_IN_A_ONLY";
            break;
        case -1:
            s = "STATE_NEWER_IN_A";
            break;
        case 0:
            s = "STATE_EQUAL";
            break;
        case 1:
            s = "STATE_NEWER_IN_B";
            break;
        case 2:
            s = "STATE_IN_B_ONLY";
            break;
        default:
            s = "state unknown";
            break;
        }
        return s;
    }
	
}
