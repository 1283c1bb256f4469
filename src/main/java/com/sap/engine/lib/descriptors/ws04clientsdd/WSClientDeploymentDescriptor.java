/*
 * Forms the root of a client deployment descriptor: a version attribute, a keep-runtime-mode flag,
 * a list of component-scoped reference groups and a list of service references held at the top
 * level. Both lists are kept internally and passed in and out as arrays, through replace-all
 * setters that drop null entries. Equality compares the version, the flag and both lists in order,
 * delegating to the element descriptors' own equals. hashCode sums the same parts, so equal
 * descriptors hash alike.
 */
package com.sap.engine.lib.descriptors.ws04clientsdd;

import java.io.Serializable;
import java.util.ArrayList;

public class WSClientDeploymentDescriptor implements Serializable {

    /**
     * Fixes the serialization id so that streams written earlier still read back after the class
     * is recompiled, as long as any field changes stay compatible.
     */
    private static final long serialVersionUID = -6907863114841212795L;

    ////////////////// Start Attibutes section ///////////////////////
    private String _a_Version = "6.30";
    /**
     * The version starts as "6.30" on each new instance. Passing null replaces it, and equals then
     * matches only another null version.
     */
    public void setVersion(String _Version) {
        _a_Version = _Version;
    }

    public String getVersion() {
        return _a_Version;
    }

    /**
     * Defaults to false; hashCode counts it as 1 when true and 0 when false.
     */
    private boolean _a_KeepRuntimeMode = false; //default
    public void setKeepRuntimeMode(boolean _KeepRuntimeMode) {
        _a_KeepRuntimeMode = _KeepRuntimeMode;
    }

    public boolean isKeepRuntimeMode() {
        return _a_KeepRuntimeMode;
    }

    ////////////////// End Attibutes section /////////////////////////


    ////////////////// Start Sub Elements section ///////////////////////

    private ArrayList _f_ComponentScopedRefs = new ArrayList();
    /**
     * Replaces the whole group list: it clears first, a null array leaves the list empty, and null
     * elements are skipped, so {g1, null} stores [g1].
     */
    public void setComponentScopedRefs(ComponentScopedRefsDescriptor[] _ComponentScopedRefs) {
        _f_ComponentScopedRefs.clear();
        if (_ComponentScopedRefs == null) return;
        for (int i=0; i < _ComponentScopedRefs.length; i++) {
            if (_ComponentScopedRefs[i] != null) {
                _f_ComponentScopedRefs.add(_ComponentScopedRefs[i]);
            }
        }
    }

    /**
     * Builds a new array on each call, so changes to it do not reach the stored list, but the
     * group objects are shared.
     */
    public ComponentScopedRefsDescriptor[] getComponentScopedRefs() {
        ComponentScopedRefsDescriptor[] result = new ComponentScopedRefsDescriptor[_f_ComponentScopedRefs.size()];
        result = (ComponentScopedRefsDescriptor[])_f_ComponentScopedRefs.toArray(result);
        return result;
    }

    private ArrayList _f_ServiceRef = new ArrayList();
    /**
     * Follows the same replace-all rule as the group setter, applied to the top-level
     * service-reference list.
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

    public ServiceRefDescriptor[] getServiceRef() {
        ServiceRefDescriptor[] result = new ServiceRefDescriptor[_f_ServiceRef.size()];
        result = (ServiceRefDescriptor[])_f_ServiceRef.toArray(result);
        return result;
    }

    ////////////////// End Sub Elements section /////////////////////////



    /////////////////// Start Equals section ///////////////////////
    public boolean equals(Object object) {
        if (object == null) return false;
        if (! (object instanceof WSClientDeploymentDescriptor)) return false;
        WSClientDeploymentDescriptor typed = (WSClientDeploymentDescriptor)object;

        // The version follows the rule that null matches only null; after that the flag must match
        // exactly.
        if (_a_Version != null) {
            if (typed._a_Version == null) return false;
            if (! _a_Version.equals(typed._a_Version)) return false;
        } else {
            if (typed._a_Version != null) return false;
        }
        if (_a_KeepRuntimeMode != typed._a_KeepRuntimeMode) return false;


        // Each list is compared element by element in order after a length check, so a group list
        // of [g1, g2] differs from [g2, g1].
        ComponentScopedRefsDescriptor[] _f_ComponentScopedRefs1 = getComponentScopedRefs();
        ComponentScopedRefsDescriptor[] _f_ComponentScopedRefs2 = typed.getComponentScopedRefs();
        if (_f_ComponentScopedRefs1 != null) {
            if (_f_ComponentScopedRefs2 == null) return false;
            if (_f_ComponentScopedRefs1.length != _f_ComponentScopedRefs2.length) return false;
            for (int i1001=0; i1001 < _f_ComponentScopedRefs1.length; i1001++) {
                if (_f_ComponentScopedRefs1[i1001] != null) {
                    if (_f_ComponentScopedRefs2[i1001] == null) return false;
                    if (! _f_ComponentScopedRefs1[i1001].equals(_f_ComponentScopedRefs2[i1001])) return false;
                } else {
                    if (_f_ComponentScopedRefs2[i1001] != null) return false;
                }
            }
        } else {
            if (_f_ComponentScopedRefs2 != null) return false;
        }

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
        // The version adds its String hash when set, a true flag adds 1, and each group and each
        // reference then adds its own hash, with overflow wrapping. With the version set to null,
        // the flag true and both lists empty, the result is 1.
        int result = 0;

        if (_a_Version != null) result += _a_Version.hashCode();
        if (_a_KeepRuntimeMode) result++;
        ComponentScopedRefsDescriptor[] _f_ComponentScopedRefs1 = getComponentScopedRefs();
        if (_f_ComponentScopedRefs1 != null) {
            for (int i1001=0; i1001 < _f_ComponentScopedRefs1.length; i1001++) {
                if (_f_ComponentScopedRefs1[i1001] != null) {
                    result += _f_ComponentScopedRefs1[i1001].hashCode();
                }
            }
        }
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
