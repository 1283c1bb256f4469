/*
 * Groups the service references declared for one named component: a component name plus an ordered
 * list of service-reference descriptors. The list is stored internally and passed in and out only
 * as arrays. equals and hashCode read it back through getServiceRef, so content, not list
 * identity, decides equality.
 */
package com.sap.engine.lib.descriptors.ws04clientsdd;

import java.io.Serializable;
import java.util.ArrayList;

public class ComponentScopedRefsDescriptor implements Serializable, Cloneable {


    ////////////////// Start Sub Elements section ///////////////////////

    private String _f_ComponentName;
    public void setComponentName(String _ComponentName) {
        _f_ComponentName = _ComponentName;
    }

    public String getComponentName() {
        return _f_ComponentName;
    }

    /**
     * Starts empty and holds only non-null entries, since the setter drops nulls.
     */
    private ArrayList _f_ServiceRef = new ArrayList();
    /**
     * Clears before copying, so each call replaces the previous contents. A null array leaves the
     * list empty, and {r1, null, r2} stores [r1, r2].
     */
    public void setServiceRef(ServiceRefDescriptor[] _ServiceRef) {
        _f_ServiceRef.clear();
        if (_ServiceRef == null) return;
        for (int i=0; i < _ServiceRef.length; i++) {
            if (_ServiceRef[i] != null) {
                _f_ServiceRef.add(_ServiceRef[i]);
            }
        }
    }

    /**
     * Returns a new array on each call, sized to the list, so callers cannot change the stored
     * list through it; the descriptor objects inside are shared.
     */
    public ServiceRefDescriptor[] getServiceRef() {
        ServiceRefDescriptor[] result = new ServiceRefDescriptor[_f_ServiceRef.size()];
        result = (ServiceRefDescriptor[])_f_ServiceRef.toArray(result);
        return result;
    }

    ////////////////// End Sub Elements section /////////////////////////



    /////////////////// Start Equals section ///////////////////////
    public boolean equals(Object object) {
        if (object == null) return false;
        if (! (object instanceof ComponentScopedRefsDescriptor)) return false;
        ComponentScopedRefsDescriptor typed = (ComponentScopedRefsDescriptor)object;


        // The component names must both be null or be equal strings.
        if (_f_ComponentName != null) {
            if (typed._f_ComponentName == null) return false;
                if (! _f_ComponentName.equals(typed._f_ComponentName))
                    return false;
        } else {
            if (typed._f_ComponentName != null) return false;
        }

        // References are compared position by position after a length check, so the same
        // references in another order are unequal.
        ServiceRefDescriptor[] _f_ServiceRef1 = getServiceRef();
        ServiceRefDescriptor[] _f_ServiceRef2 = typed.getServiceRef();
        if (_f_ServiceRef1 != null) {
            if (_f_ServiceRef2 == null) return false;
            if (_f_ServiceRef1.length != _f_ServiceRef2.length) return false;
            for (int i1001=0; i1001 < _f_ServiceRef1.length; i1001++) {
                if (_f_ServiceRef1[i1001] != null) {
                    if (_f_ServiceRef2[i1001] == null) return false;
                    if (! _f_ServiceRef1[i1001].equals(_f_ServiceRef2[i1001])) return false;
                } else {
                    if (_f_ServiceRef2[i1001] != null) return false;
                }
            }
        } else {
            if (_f_ServiceRef2 != null) return false;
        }

        return true;
    }
    /////////////////// End Equals section /////////////////////////

     /////////////////// Start Hash Code section ///////////////////////
    public int hashCode() {
        // Adds the name's hash and each reference's hash with wrapping int arithmetic. An instance
        // holding only the name "a" gives 97. Reordering the references leaves the sum unchanged,
        // which is consistent with equals.
        int result = 0;

        if (_f_ComponentName != null) result += _f_ComponentName.hashCode();
        ServiceRefDescriptor[] _f_ServiceRef1 = getServiceRef();
        if (_f_ServiceRef1 != null) {
            for (int i1001=0; i1001 < _f_ServiceRef1.length; i1001++) {
                if (_f_ServiceRef1[i1001] != null) {
                    result += _f_ServiceRef1[i1001].hashCode();
                }
            }
        }

        return result;
    }
    /////////////////// End Hash Code section /////////////////////////

}
