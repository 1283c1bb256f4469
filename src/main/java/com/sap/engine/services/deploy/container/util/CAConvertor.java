package com.sap.engine.services.deploy.container.util;

import com.sap.engine.services.deploy.container.ContainerInterface;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Object Convertor
 */
public class CAConvertor 
{	
	/**
	 * Given a set of files will return the name (the last part from the path).
	 * 
	 * @param source			array of Files
	 * @return					array of file names
	 */
	public static String[] cObject(File[] source)
	{
		// Null input gives null output, not an empty array.
		if (source == null) {
			return null;
		}
		String[] result = new String[source.length];
		for (int i=0; i<source.length; i++) {
			// A null element throws NullPointerException; only the last path part is kept.
			result[i] = source[i].getName();
		}
		return result;
	}
	
	/**
	 * Given an array of objects will return a set
	 * 
	 * @param source 			array of objects
	 * @return					a set with the objects
	 */
	@Deprecated
	public static Set cObject(Object[] source)
	{
		return asSet(source);
	}
	
	/**
	 * Given an array of objects will return a set
	 * 
	 * @param source 			array of objects
	 * @return					a set with the objects
	 */
	public static<T> Set<T> asSet(T[] source)
	{
		if (source == null) {
			return null;
		}
		// LinkedHashSet keeps the first occurrence of each element in array order and drops later
		// duplicates.
		Set<T> result = new LinkedHashSet<T>();
		for (int i=0; i<source.length; i++) {
			result.add(source[i]);
		}
		return result;
	}
	
	/**
	 * Given an set of objects will return
	 * their string representartion.
	 * 
	 * @param source			object set
	 * @return					array of String
	 */
	public static String[] cObject(Collection source)
	{
		if (source == null) {
			return null;
		}
		String[] result = new String[source.size()];
		Iterator sIter = source.iterator();
		// Starts at -1 so the pre-increment writes the first element at index 0.
		int i = -1;
		while (sIter.hasNext()) {
			i++;
			// A null element throws NullPointerException.
			result[i] = sIter.next().toString();
		}
		return result;
	}
	
	/**
	 * Given a set of String() will return an 
	 * array of integers.
	 * 
	 * @param source			object set
	 * @return					array of int
	 */
	public static int[] cInteger(Set source)
	{
		if (source == null) {
			return null;
		}
		int[] result = new int[source.size()];
		Iterator sIter = source.iterator();
		int i = -1;
		while (sIter.hasNext()) {
			i++;
			// Every element must be a String holding a decimal int; anything else throws
			// ClassCastException or NumberFormatException.
			result[i] = Integer.parseInt((String) sIter.next());
		}
		return result;
	}
	
	/**
	 * Null prints as shift + "null". The order of checks matters: PrintIt is tried before File,
	 * Map and the arrays, so an object that is several of these uses the first match.
	 */
	public static String toString(Object obj, String shift)
	{
		if (obj == null) {
			return shift + "null";
		}
		if (obj instanceof PrintIt) {
			return ((PrintIt)obj).print(shift);
		}
		if (obj instanceof File) {
			return toString(((File)obj).getAbsolutePath(), shift);
		}
		if (obj instanceof Map) {
			return toString((Map)obj, shift);
		}
		if (obj instanceof ContainerInterface) {
			// Prints only the container name, never the container itself.
			return toString(((ContainerInterface) obj).getContainerInfo().getName(), shift);
		}
		// Object[] also matches arrays of any reference type, such as String[]; int[] needs its
		// own branch because it is not an Object[].
		if (obj instanceof Object[]) {
			return toString((Object[])obj, shift);
		}
		if (obj instanceof int[]) {
			return toString((int[])obj, shift);
		}
		return shift + obj.toString();
	}

	public static String toString(int[] source, String shift)
	{
		StringBuffer target = new StringBuffer();
		if (source == null) {
			return target.toString();
		}
		target.append("[");
		for (int i=0; i<source.length; i++) {
			// The shift goes before each number, so shift "  " and {1,2} give "[  1,   2  ]".
			target.append(shift + source[i] + (i + 1 < source.length ? ", " : ""));
		}
		// The closing bracket gets the shift as well, because it goes through toString(Object,
		// String).
		target.append(toString("]", shift));
		return target.toString();
	}
	
	public static String toString(Object[] source, String shift)
	{
		StringBuffer target = new StringBuffer();
		if (source == null) {
			return target.toString();
		}
		target.append("[");
		for (int i=0; i<source.length; i++) {
			target.append(toString(source[i], shift) + (i + 1 < source.length ? ", " : ""));
		}
		target.append(toString("]", shift));
		return target.toString();
	}
	
	/**
	 * The overload is chosen at compile time; toString(Object, String) never calls this method, so
	 * a Set given that way is printed through its own toString.
	 */
	public static String toString(Set source, String shift)
	{
		StringBuffer target = new StringBuffer();
		if (source == null) {
			return target.toString();
		}
		target.append("[");
		Iterator sIter = source.iterator();
		int i = -1;
		while (sIter.hasNext()) {
			i++;
			target.append(toString(sIter.next(), shift) + (i + 1 < source.size() ? ", " : ""));
		}
		target.append(toString("]", shift));
		return target.toString();
	}
	
	
	public static String toString(Map source, String shift)
	{
		StringBuffer target = new StringBuffer();
		if (source == null) {
			return target.toString();
		}
		int count = source.size();
		// An empty map prints as "", not "[]", unlike the array and set forms.
		if (count == 0) {
			return target.toString();
		}
		target.append("[");
		Iterator keys = source.keySet().iterator();
		Object key = null;
		Object array = null;
		while (keys.hasNext()) {
			key = keys.next();
			array = source.get(key);
			// Counting down from the size puts a comma after every entry but the last.
			count --;
			target.append(key + "=" + toString(array, shift) + (count > 0 ? ", " : "") );
		}
		target.append(toString("]", shift));
		return target.toString();
	}
}
