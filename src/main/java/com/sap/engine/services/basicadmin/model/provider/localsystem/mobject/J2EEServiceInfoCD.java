/*
 * Wraps one service's name and state string as changeable composite data. The composite type is
 * derived from the J2EEServiceInfo interface on first use and cached in a static field. Callers in
 * this package can count running and stopped occurrences and then call correctStateString to
 * replace the state with a summary. The counters start at zero and are never reset.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.model.system.J2EEServiceInfo;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;

public class J2EEServiceInfoCD
    extends ChangeableCompositeData
    implements J2EEServiceInfo {


    public static final String NAME = "Name";
    public static final String STATE_STRING = "StateString";


    public J2EEServiceInfoCD(CompositeData compositeData) {
        super(compositeData);
    }

    /**
     * Cached composite type; it stays null until the first successful derivation.
     */
    static CompositeType myType = null;

    /**
     * The first call derives the type and stores it, and later calls return the cached value.
     */
    private static CompositeType getMyType() throws OpenDataException {
        CompositeType type = myType;
        if (type == null) {

            type =
                OpenTypeFactory.getCompositeType(J2EEServiceInfo.class);

            myType = type;
        }
        return type;
    }


    /**
     * The item names must match those of the derived type. Any failure is printed and null is
     * returned, so callers must check for null.
     */
    public static J2EEServiceInfoCD makeJ2EEServiceInfoCD(
        String Name, String StateString) {
        try {
            return new J2EEServiceInfoCD(
                new CompositeDataSupport(
                    getMyType(), new String[] {"Name", "StateString" },
                    new Object[] {Name, StateString }));
        } catch (OpenDataException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    int stoppedCount = 0;
    int runningCount = 0;
    void incRunningCount(){
	runningCount ++;
    }
    void incStoppedCount(){
	stoppedCount ++;
    }
    /**
     * Call this only after all the increments. With 3 running and 1 stopped, the state becomes
     * "Running 3/4". With no stopped count it is "Running", even when both counts are zero.
     */
    void correctStateString(){
	if (stoppedCount == 0) set(STATE_STRING, "Running");
	else if (runningCount == 0) set(STATE_STRING, "Stopped");
	else {
	    String s = "Running "+runningCount+"/"+(runningCount+stoppedCount);
	    set(STATE_STRING, s);
	}
    }

    public java.lang.String getName() {
        return (java.lang.String) get("Name");
    }

    public java.lang.String getStateString() {
        return (java.lang.String) get("StateString");
    }


}
