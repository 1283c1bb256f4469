package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IStateMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.MonitorException;

/**
 * This class represents one node of the monitoring tree measuring a current state. The state can have no particular
 * color or a color based on configured red, yellow and green states.
 */
public class StateMonitorNode extends CommonStateMonitorNode implements IStateMonitorNode {

    /**
     * For subclass serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * List of red States. An empty array by default.
     */
    protected String[] m_redStates = new String[0];

    /**
     * List of yellow states An empty array by default.
     */
    protected String[] m_yellowStates = new String[0];

    /**
     * List of green states An empty array by default.
     */
    protected String[] m_greenStates = new String[0];

    /**
     * Creates the monitor node.
     * 
     * @param name
     */
    public StateMonitorNode(String name) throws InvalidNameException {
        super(name);
    }

    /**
     * Creates the monitor node.
     * 
     * @param name
     * @param onlyExplicitAutoGreen
     */
    public StateMonitorNode(String name, boolean onlyExplicitAutoGreen) throws InvalidNameException {
        super(name, onlyExplicitAutoGreen);
    }

    /**
     * Sets the red states of this monitor node.
     * 
     * @param redStates
     *            The states for turning this monitor node red.
     */
    public void setRedStates(String[] redStates) {
        // Null is replaced by an empty array, so determineColor always sees an array. A non-null
        // array is kept by reference.
        m_redStates = redStates;
        if (redStates == null) {
            m_redStates = new String[0];
        }
    }

    /**
     * Sets the green states of this monitor node.
     * 
     * @param greenStates
     *            The states for turning this monitor node green.
     */
    public void setGreenStates(String[] greenStates) {
        m_greenStates = greenStates;
        if (greenStates == null) {
            m_greenStates = new String[0];
        }
    }

    /**
     * Sets the yellow states of this monitor node.
     * 
     * @param yellowStates
     *            The states for turning this monitor node yellow.
     */
    public void setYellowStates(String[] yellowStates) {
        m_yellowStates = yellowStates;
        if (yellowStates == null) {
            m_yellowStates = new String[0];
        }
    }

    /**
     * Returns the red states of this monitor node.
     * 
     * @return The states for turning this monitor node red.
     */
    public String[] getRedStates() {
        // Returns the stored array itself. Changing its elements changes which states match.
        return m_redStates;
    }

    /**
     * Returns the green states of this monitor node.
     * 
     * @return The states for turning this monitor node green.
     */
    public String[] getGreenStates() {
        return m_greenStates;
    }

    /**
     * Returns the yellow states of this monitor node.
     * 
     * @return The states for turning this monitor node yellow.
     */
    public String[] getYellowStates() {
        return m_yellowStates;
    }

    /**
     * Sets the new state and determines the new color of this monitor node. Rules for determine the color are given in
     * <code>determineColor(String state)</code>.
     * 
     * @param state
     *            The new state of this monitor node.
     * @see #determineColor(String state)
     * @see com.sap.engine.library.monitor.impl0.CommonStateMonitorNode#setState(java.lang.String)
     */
    public void setState(String state) throws MonitorException {
        // The colour is worked out from the state lists as they are at this call. Changing the
        // lists later does not recolour the node until the next setState.
        super.setState(state, determineColor(state));
    }

    public int getTyp() {
        // Type 9 identifies state nodes.
        return 9;
    }

    /**
     * Returns 3 (red) when state is in red states (<code>m_redStates</code>), 2 (yellow) when state is in yellow
     * states (<code>m_yellowStates</code>), 1 (green) when state is in green states (<code>m_greenStates</code>),
     * otherwise 0.
     * 
     * @param state
     *            the state to check
     * @return the color based on the given state
     */
    public int determineColor(String state) {
        if (state == null) {
            return 0;
        }
        // Red is checked before yellow, and yellow before green. A state listed in several lists
        // takes the worst colour; for example, one in both the red and green lists gives 3.
        // Matching is exact and case-sensitive.
        for (int i = 0; m_redStates != null && i < m_redStates.length; i++) {
            if (state.equals(m_redStates[i])) {
                return 3;
            }
        }
        for (int i = 0; m_yellowStates != null && i < m_yellowStates.length; i++) {
            if (state.equals(m_yellowStates[i])) {
                return 2;
            }
        }
        for (int i = 0; m_greenStates != null && i < m_greenStates.length; i++) {
            if (state.equals(m_greenStates[i])) {
                return 1;
            }
        }
        return 0;
    }
}
