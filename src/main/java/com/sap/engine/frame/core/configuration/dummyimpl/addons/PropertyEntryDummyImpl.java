/*
 * Supplies a PropertyEntry that holds no state and whose methods each throw an
 * UnsupportedOperationException with one fixed message, so a subclass overrides only the members
 * it can back. No method calls another, so overriding one member leaves every other member
 * throwing. For example, overriding setValue(Object) does nothing for setValue(Object, int).
 * Because the exception is unchecked, a missing override shows up only when it is called, and the
 * checked exceptions declared here, such as ConfigurationException or NoWriteAccessException,
 * never come from this class itself.
 */
package com.sap.engine.frame.core.configuration.dummyimpl.addons;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;

/**
 *
 * This  class is a dummy implementation of PropertyEntry interface, which has two purposes:
 * <ul>
 * 		<li>holds empty implementation for methods in PropertyEntry interface</li>
 * 		<li>provide an extension point - client can inherit from this class and redefine some of its methods if necessary</li>
 * </ul>
 * <br>All methods of this class throw UnsupportedOperationException.
 * 
 */
public class PropertyEntryDummyImpl implements PropertyEntry {

	/**
	 * Declares no checked exception, so an overriding getName may not throw
	 * ConfigurationException; only unchecked failures can leave it.
	 */
	@Override
	public String getName() { 
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}

	/**
	 * The two description getters declare ConfigurationException, which lets an override report a
	 * failed read; this version throws before any read.
	 */
	@Override
	public String getDescription() throws ConfigurationException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}

	@Override
	public String getShortDescription() throws ConfigurationException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}

	/**
	 * isSecure and setSecure are not linked here, so a subclass that overrides only the setter
	 * still gets this exception from the getter; override them together.
	 */
	@Override
	public boolean isSecure() { 
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class"); 
	}

	@Override
	public void setSecure(boolean flag) throws ConfigurationException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
		
	}

	/**
	 * Overriding a description setter does not make getDescription or getShortDescription return
	 * the stored text; each getter needs its own override.
	 */
	@Override
	public void setDescription(String description) throws ConfigurationException, NoWriteAccessException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	@Override
	public void setShortDescription(String shortDescription) throws ConfigurationException, NoWriteAccessException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	/**
	 * This one-argument form does not forward to setDefault(Object, int) with any default flags
	 * value, so each overload must be overridden on its own.
	 */
	@Override
	public void setDefault(Object value) throws ConfigurationException, InvalidValueException, NoWriteAccessException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}
	
	@Override
	public void setDefault(Object value, int flags)	throws ConfigurationException, InvalidValueException, NoWriteAccessException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}

	/**
	 * As with setDefault, this overload and setValue(Object, int) are independent; a caller may
	 * reach either one.
	 */
	@Override
	public void setValue(Object value) throws ConfigurationException,
			InvalidValueException, NoWriteAccessException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}
	
	@Override
	public void setValue(Object value, int flags) throws ConfigurationException, InvalidValueException,	NoWriteAccessException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}

	/**
	 * Takes a byte, matching the byte returned by getVisibility, so values pass between the two
	 * without conversion.
	 */
	@Override
	public void setVisibility(byte visibility) throws ConfigurationException, InvalidValueException, NoWriteAccessException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	/**
	 * getValue and getDBValue are separate accessors with no shared field here; any relation
	 * between them must come from the subclass.
	 */
	@Override
	public Object getValue() {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	@Override
	public Object getDBValue() {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	/**
	 * getDefault, getDefaultFlags and getDefaultDBValue form one group with the setDefault
	 * overloads; overriding setDefault(Object, int) without getDefaultFlags leaves the stored
	 * flags unreadable.
	 */
	@Override
	public Object getDefault() {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}
	
	@Override
	public int getDefaultFlags() {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}

	@Override
	public Object getDefaultDBValue() {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	/**
	 * getCustom, getCustomFlags and getCustomDBValue mirror the default group, and each of the
	 * three needs its own override.
	 */
	@Override
	public Object getCustom() {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}
	
	@Override
	public int getCustomFlags() {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}

	@Override
	public Object getCustomDBValue() {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	/**
	 * Unlike getName, getType and getRange declare ConfigurationException, so callers must already
	 * handle it even though this version throws only the unchecked exception.
	 */
	@Override
	public byte getType() throws ConfigurationException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	@Override
	public String getRange() throws ConfigurationException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	@Override
	public byte getVisibility() throws ConfigurationException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	/**
	 * Nothing here ties restoreDefault to the default or value getters; an override must update
	 * whatever those getters read.
	 */
	@Override
	public void restoreDefault() throws ConfigurationException, NoWriteAccessException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	@Override
	public boolean isInherited() {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	/**
	 * Returns a boolean but also declares InvalidValueException, so an override may report an
	 * out-of-range value either way; callers should handle both.
	 */
	@Override
	public boolean checkRange(Object value) throws ConfigurationException, InvalidValueException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	/**
	 * Declares ConfigurationException like getRange, the other range-related getter; overriding
	 * one does not supply the other.
	 */
	@Override
	public Object[] getPossibleValues() throws ConfigurationException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");		
	}

	/**
	 * setFinal pairs with isFinal, setProtected with isProtected, and setDisabled with isDisabled;
	 * each pair needs both halves overridden to round-trip a flag.
	 */
	@Override
	public void setFinal(boolean flag) throws ConfigurationException { 
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class"); 
	}

	@Override
	public void setProtected(boolean flag) throws ConfigurationException { 
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class"); 
	}

	/**
	 * setDisabled declares ConfigurationException while isDisabled declares none, so only the
	 * setter of this pair may report a checked failure.
	 */
	@Override
	public void setDisabled(boolean flag) throws ConfigurationException { 
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class"); 
	}
	
	@Override
	public boolean isDisabled() { 
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class"); 
	}

	/**
	 * Declares ConfigurationException, so a caller has to handle a checked failure as well as a
	 * true or false result.
	 */
	@Override
	public boolean isCallAllowed() throws ConfigurationException { 
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}

	/**
	 * Pairs with isOnlineModifiable further down; overriding only this setter leaves that getter
	 * throwing.
	 */
	@Override
	public void setOnlineModifiable(boolean flag) throws ConfigurationException { 
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}
	
	/**
	 * Nothing here links this check to the setters that declare NoWriteAccessException; a subclass
	 * decides whether they agree.
	 */
	@Override
	public boolean isWriteAccessAvailable() throws ConfigurationException { 
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}
	

	/**
	 * isProtected and isFinal declare ConfigurationException, unlike isDisabled, so a caller's
	 * handling differs between these flag getters.
	 */
	@Override
	public boolean isProtected() throws ConfigurationException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}

	@Override
	public boolean isFinal() throws ConfigurationException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}	
	
	/**
	 * Last of the flag getters; it throws the same unchecked exception until overridden.
	 */
	@Override
	public boolean isOnlineModifiable() throws ConfigurationException {
		throw new UnsupportedOperationException("Method is not supported in PropertyEntryDummyImpl and should be implemented in the extending class");
	}
}
