package com.sap.ip.bi.sdk.dac.olap.query.impl.factory;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIIdentifiable;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Generates identifiers and labels for query model objects.
 */
public final class BIIdLabelGenerator{
	
	
	/**
	 * A number generator for ranges.
	 */
	private static final class NumberRange{
		/**
		 * The current numeral.
		 */
		private long index = 0;
		
		/**
		 * Is called to generate the next numeral.
		 * @return The next numeral.
		 */
		public long getNext(){
			// Pre-increment makes the first number handed out 1, not 0; each class counts on its
			// own from there.
			return ++index;
		}
		
	}
	
	/**
	 * Holds the number ranges for the classes.
	 * @see NumberRange
	 */
	private static final Map numberRanges = new HashMap();
	
	/**
	 * The format for number representations.
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat("000000"); //$NON-NLS-1$

	/**
	 * The hidden constructor. Not used.
	 */
	private BIIdLabelGenerator(){
	}
	
	/**
	 * Generates a number from the number range of the given class.
	 * @param clazz The class.
	 * @return The number as {@link String String}.
	 */
	private static final String getNumberAsString(Class clazz){
		long index = 0;
		// The lock guards the shared HashMap and counter; a DecimalFormat is not thread-safe
		// either, so the format call below takes the same lock.
		synchronized(decimalFormat){
			if(!numberRanges.containsKey(clazz)){
				numberRanges.put(clazz, new NumberRange());
			}
			// Ids are unique per class within this class loader's lifetime only; counters are
			// never reset or removed.
			index = ((NumberRange)numberRanges.get(clazz)).getNext();
		}
		// Pads to at least six digits, e.g. 7 becomes "000007"; values over 999999 just print
		// longer.
		synchronized(decimalFormat){
			return decimalFormat.format(index);
		}
	}
	
	/**
	 * Sets an identifier and a label on the given model object.
	 * @param olapQueryModelObject The object.
	 */
	public static final void setIdLabel(IBIIdentifiable olapQueryModelObject){
		String fullyQualifiedName = olapQueryModelObject.getClass().getName();
		String packageName = olapQueryModelObject.getClass().getPackage().getName();
		// The +1 skips the dot after the package name, e.g. "a.b.Foo" with package "a.b" gives
		// "Foo".
		String onlyClassName = fullyQualifiedName.substring(packageName.length() + 1);
		// The id is the short class name plus the counter, e.g. "Foo_000003"; the label stays the
		// bare class name.
		olapQueryModelObject.setId(new StringBuffer(onlyClassName).append("_").append(getNumberAsString(olapQueryModelObject.getClass())).toString()); //$NON-NLS-1$
		olapQueryModelObject.setLabel(onlyClassName);
		olapQueryModelObject.setDescription(""); //$NON-NLS-1$
	}
}
