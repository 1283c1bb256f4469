/*
 * Holds an application's engine descriptor as a serializable bean. It has two ordered lists of
 * reference entries, plus a classpath, a provider name, a Java version and three nested typed
 * values. The array setters replace a list wholesale and drop null elements. The array getters
 * copy the list into a new array, so callers never hold the live list. equals and hashCode both
 * read the lists through those getters and compare every field by value, while get__ID gives an
 * identity-based string instead.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplicationJ2EeEngine implements Serializable, Cloneable, IdenticObject {
    
    /**
     * Backing list for setReference and getReference. It starts empty and only ever receives
     * non-null ReferenceType elements, kept in the order they were given.
     */
    private  ArrayList  _f_Reference = new ArrayList();
    private  String  _f_Classpath;
    private  String  _f_ProviderName;
    /**
     * This and the other nested values are compared with their own equals inside this class's
     * equals; a null here matches only null.
     */
    private  ModulesAdditionalType  _f_ModulesAdditional;
    private  FailOverEnableType  _f_FailOverEnable;
    private  StartUpType  _f_StartUp;
    private  String  _f_JavaVersion;
    
    /**
     * Replaces rather than appends: the list is cleared first, so a null array leaves it empty,
     * and null elements are skipped. For example, {a, null, b} stores [a, b], and getReference
     * then returns an array of length 2.
     */
    public void setReference(ReferenceType[] _Reference) {
        this._f_Reference.clear();
        if (_Reference == null) {
            return;
        }
        for (int i = 0; i < _Reference.length; i++) {
            if (_Reference[i] != null) {
                this._f_Reference.add(_Reference[i]);
            }
        }
    }
    
    /**
     * Returns a new array sized to the list, so changing it does not change this object; an empty
     * list gives a zero-length array rather than null.
     */
    public ReferenceType[] getReference() {
        ReferenceType[] result = new ReferenceType[this._f_Reference.size()];
        // Because result has exactly the list's size, toArray fills it in place and the array
        // returned is this same one.
        this._f_Reference.toArray(result);
        return result;
    }
    
    public void setClasspath(String _Classpath) {
        this._f_Classpath = _Classpath;
    }
    
    public String getClasspath() {
        return _f_Classpath;
    }
    
    public void setProviderName(String _ProviderName) {
        this._f_ProviderName = _ProviderName;
    }
    
    public String getProviderName() {
        return _f_ProviderName;
    }
    
    public void setModulesAdditional(ModulesAdditionalType _ModulesAdditional) {
        this._f_ModulesAdditional = _ModulesAdditional;
    }
    
    public ModulesAdditionalType getModulesAdditional() {
        return _f_ModulesAdditional;
    }
    
    public void setFailOverEnable(FailOverEnableType _FailOverEnable) {
        this._f_FailOverEnable = _FailOverEnable;
    }
    
    public FailOverEnableType getFailOverEnable() {
        return _f_FailOverEnable;
    }
    
    public void setStartUp(StartUpType _StartUp) {
        this._f_StartUp = _StartUp;
    }
    
    public StartUpType getStartUp() {
        return _f_StartUp;
    }
    
    public void setJavaVersion(String _JavaVersion) {
        this._f_JavaVersion = _JavaVersion;
    }
    
    public String getJavaVersion() {
        return _f_JavaVersion;
    }
    
    /**
     * Second list, kept the same way as _f_Reference: cleared and refilled by its setter, holding
     * non-null elements only, and copied out by its getter.
     */
    private  ArrayList  _f_ExcludeDefaultReference = new ArrayList();
    
    /**
     * Same replace-and-filter rule as setReference: null input empties the list, and null elements
     * are dropped.
     */
    public void setExcludeDefaultReference(ExcludeDefaultReferenceType[] _ExcludeDefaultReference) {
        this._f_ExcludeDefaultReference.clear();
        if (_ExcludeDefaultReference == null) {
            return;
        }
        for (int i = 0; i < _ExcludeDefaultReference.length; i++) {
            if (_ExcludeDefaultReference[i] != null) {
                this._f_ExcludeDefaultReference.add(_ExcludeDefaultReference[i]);
            }
        }
    }
    
    public ExcludeDefaultReferenceType[] getExcludeDefaultReference() {
        ExcludeDefaultReferenceType[] result = new ExcludeDefaultReferenceType[this._f_ExcludeDefaultReference.size()];
        this._f_ExcludeDefaultReference.toArray(result);
        return result;
    }
    
    /**
     * Two engines are equal when both lists hold equal elements in the same order and every other
     * field is either null on both sides or equal by value. The check uses instanceof, so a
     * subclass instance can also compare equal.
     */
    public boolean equals(Object _o) {
        if (_o == null) {
            return false;
        }
        if (!(_o instanceof ApplicationJ2EeEngine)) {
            return false;
        }
        ApplicationJ2EeEngine typed = (ApplicationJ2EeEngine)_o;
        // The lists are read through the getters, so each side is a fresh array copy. Position
        // matters here: [a, b] is not equal to [b, a].
        ReferenceType[] _f_Reference1 = this.getReference();
        ReferenceType[] _f_Reference2 = typed.getReference();
        if (_f_Reference1 != null) {
            if (_f_Reference2 == null) {
                return false;
            }
            if (_f_Reference1.length != _f_Reference2.length) {
                return false;
            }
            for (int i = 0; i < _f_Reference1.length; i++) {
                if (_f_Reference1[i] != null) {
                    if (_f_Reference2[i] == null) {
                        return false;
                    }
                    if (!_f_Reference1[i].equals(_f_Reference2[i])) {
                        return false;
                    }
                } else {
                    if (_f_Reference2[i] != null) {
                        return false;
                    }
                }
            }
        } else {
            if (_f_Reference2 != null) {
                return false;
            }
        }
        // Each single field below follows one pattern: null equals only null, and otherwise the
        // field's own equals decides.
        if (_f_Classpath != null) {
            if (typed._f_Classpath == null) {
                return false;
            }
            if (!_f_Classpath.equals(typed._f_Classpath)) {
                return false;
            }
        } else {
            if (typed._f_Classpath != null) {
                return false;
            }
        }
        if (_f_ProviderName != null) {
            if (typed._f_ProviderName == null) {
                return false;
            }
            if (!_f_ProviderName.equals(typed._f_ProviderName)) {
                return false;
            }
        } else {
            if (typed._f_ProviderName != null) {
                return false;
            }
        }
        if (_f_ModulesAdditional != null) {
            if (typed._f_ModulesAdditional == null) {
                return false;
            }
            if (!_f_ModulesAdditional.equals(typed._f_ModulesAdditional)) {
                return false;
            }
        } else {
            if (typed._f_ModulesAdditional != null) {
                return false;
            }
        }
        if (_f_FailOverEnable != null) {
            if (typed._f_FailOverEnable == null) {
                return false;
            }
            if (!_f_FailOverEnable.equals(typed._f_FailOverEnable)) {
                return false;
            }
        } else {
            if (typed._f_FailOverEnable != null) {
                return false;
            }
        }
        if (_f_StartUp != null) {
            if (typed._f_StartUp == null) {
                return false;
            }
            if (!_f_StartUp.equals(typed._f_StartUp)) {
                return false;
            }
        } else {
            if (typed._f_StartUp != null) {
                return false;
            }
        }
        if (_f_JavaVersion != null) {
            if (typed._f_JavaVersion == null) {
                return false;
            }
            if (!_f_JavaVersion.equals(typed._f_JavaVersion)) {
                return false;
            }
        } else {
            if (typed._f_JavaVersion != null) {
                return false;
            }
        }
        // Compared last, with the same positional rule as the reference list.
        ExcludeDefaultReferenceType[] _f_ExcludeDefaultReference1 = this.getExcludeDefaultReference();
        ExcludeDefaultReferenceType[] _f_ExcludeDefaultReference2 = typed.getExcludeDefaultReference();
        if (_f_ExcludeDefaultReference1 != null) {
            if (_f_ExcludeDefaultReference2 == null) {
                return false;
            }
            if (_f_ExcludeDefaultReference1.length != _f_ExcludeDefaultReference2.length) {
                return false;
            }
            for (int i = 0; i < _f_ExcludeDefaultReference1.length; i++) {
                if (_f_ExcludeDefaultReference1[i] != null) {
                    if (_f_ExcludeDefaultReference2[i] == null) {
                        return false;
                    }
                    if (!_f_ExcludeDefaultReference1[i].equals(_f_ExcludeDefaultReference2[i])) {
                        return false;
                    }
                } else {
                    if (_f_ExcludeDefaultReference2[i] != null) {
                        return false;
                    }
                }
            }
        } else {
            if (_f_ExcludeDefaultReference2 != null) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Sums the hash codes of every non-null element and field, starting from 0; int overflow
     * simply wraps. Because addition ignores order, [a, b] and [b, a] hash alike even though
     * equals tells them apart, which still keeps equal objects at equal hashes.
     */
    public int hashCode() {
        int result = 0;
        ReferenceType[] _f_Reference1 = this.getReference();
        if (_f_Reference1 != null) {
            for (int i = 0; i < _f_Reference1.length; i++) {
                if (_f_Reference1[i] != null) {
                    result += _f_Reference1[i].hashCode();
                }
            }
        }
        if (_f_Classpath != null) {
            result += _f_Classpath.hashCode();
        }
        if (_f_ProviderName != null) {
            result += _f_ProviderName.hashCode();
        }
        if (_f_ModulesAdditional != null) {
            result += _f_ModulesAdditional.hashCode();
        }
        if (_f_FailOverEnable != null) {
            result += _f_FailOverEnable.hashCode();
        }
        if (_f_StartUp != null) {
            result += _f_StartUp.hashCode();
        }
        if (_f_JavaVersion != null) {
            result += _f_JavaVersion.hashCode();
        }
        ExcludeDefaultReferenceType[] _f_ExcludeDefaultReference1 = this.getExcludeDefaultReference();
        if (_f_ExcludeDefaultReference1 != null) {
            for (int i = 0; i < _f_ExcludeDefaultReference1.length; i++) {
                if (_f_ExcludeDefaultReference1[i] != null) {
                    result += _f_ExcludeDefaultReference1[i].hashCode();
                }
            }
        }
        return result;
    }

    /**
    * Identic Object Interface
    */
    public String get__ID() {
        // super.hashCode() is Object's identity hash, not the value-based hashCode above, so two
        // equal engines usually get different IDs.
        return String.valueOf(super.hashCode());
    }
}
