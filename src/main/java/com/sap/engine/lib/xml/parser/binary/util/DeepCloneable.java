package com.sap.engine.lib.xml.parser.binary.util;

/**
 * The <tt>Deepcloneable</tt> interface should be implemented by any 
 * class whose instances are intended to be deep-copied by the {@link 
 * Object#clone} method to return deep-copy. To 'deep-copy' will be 
 * considered a 'deep-copy-able' object only if it's supertype is 
 * {@link Cloneable} and if it is <b>all</b> the instance fields are 
 * primitive types or wrappers for primitive types. It seems difficult to define 
 * more acceptable types without recursive calling of declared deep-cloneable type 
 * clone() method.<br><br> 
 * 
 * <b>Note:</b> When implementing deep-cloneable fields of type other than 
 * primitive types should be called declared types <b>clone()</b> method. 
 * When thrown checked exception or unchecked one <b>CloneNotSupported</b> 
 * exception should be thrown. 
 * 
 * @see java.lang.Cloneable
 * @see java.lang.Object#clone
 */

public interface DeepCloneable {
}
