package com.sap.miniapps.graphics;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

public class CategoryData {
	static public final String __PerforceId = "$Id: //bas/BIN/src/java/com/sap/miniapps/graphics/CategoryData.java#22 $";

	/*
	 * variables
	 */
	public static int numberOfPiles; 
	private static final String DELIMITER1 = "@.";
	private static final String DELIMITER2 = "@,";

	public static final int DB_UNDEFINED 		= 0;
	public static final int DB_ORG_VALS 		= 1;
	public static final int DB_NORM_ANGLES 		= 2;
	public static final int DB_NORM_PERCENT 	= 3;
	public static final int DB_NORM_STACKED 	= 4;
	public static final int DB_NEG_VALS 		= -1;
	public static final int DB_POS_VALS 		= 1;

	/**
	 * Simple class for set the temporary data
	 */
	class TempData {
		String catName;
		float value;
		URL url;
		String tooltip;
		int colorIndex;

		TempData(String catName, float value, URL url, String tooltip, int colorIndex) {
			this.catName = catName;
			this.value = value;
			this.url = url;
			this.tooltip = tooltip;
			this.colorIndex = colorIndex;
		}
	}

	/**
	 * Number of DataRows 
	 * This is equal to the number of series.
	 */
	private int num_of_datarows=-1;

	/**
	 * Number of Categories. This is also the number of point per series.
	 */
	private int num_of_categories=-1;

	/**
	 * the requested query value style.
	 */
	private int dbquerystyle = DB_ORG_VALS;

	/**
	 * the style the values were last normalized to.
	 */
	private int dbnormedstyle = DB_UNDEFINED;

	/** Internal data */ 
	private float[][] org_values; /*as in database */

	/** Internal data */ 
	private float[][] norm_values; /* normalized */

	/** Internal data */ 
	private URL[][] urls;

	/** Internal data */ 
	private String[][] tooltips;

	/** Internal data */ 
	private int[][]	colorIndices;

	/** Data model */
	private String[] seriesNames;

	/** Data model */
	private String[] categoryNames;

	/** Data model */
	private String categoryAxisName;

	/** Data model */
	private String valueAxisName;

	/** Data model */
	float minval;
	float maxval;
	float axisMinVal;
	float axisMaxVal;
	boolean axisMinIsSet = false;
	boolean axisMaxIsSet = false;
	int dbStatus = DB_UNDEFINED;

	/**
	 * Clear data. This has nothing to do whether the data are set or not.
	 * 
	 * @param num_of_datarows
	 * @param num_of_categories
	 */
	public void init(int num_of_datarows, int num_of_categories) {
		this.num_of_datarows = num_of_datarows;
		this.num_of_categories = num_of_categories;

		dbStatus = DB_UNDEFINED;

		// inform CustomFactory about the change
		CustomFactory.setRowsAndColumns(this.num_of_datarows, this.num_of_categories);
		// reset arrays
		org_values = new float[this.num_of_datarows][this.num_of_categories];
		norm_values = new float[this.num_of_datarows][this.num_of_categories];
		urls = new URL[this.num_of_datarows][this.num_of_categories];
		tooltips = new String[this.num_of_datarows][this.num_of_categories];
		seriesNames = new String[this.num_of_datarows];
		categoryNames = new String[this.num_of_categories];
		colorIndices = new int[this.num_of_datarows][this.num_of_categories];
		for (int i=0; i<this.num_of_datarows; i++) {
		    for (int j=0; j<this.num_of_categories; j++) {
			colorIndices[i][j] = -1;
		    }
		}
	}

	/**
	 * checks whether the given char[] contains at least one non-whitespace character  or not.
	 * 
	 * @param char[]
	 * @return boolean
	 */
	private boolean isEmpty(char[] word) {
		if (word == null) {
			return true;
		}

		for (int i = 0; i < word.length; i++) {
			// Only spaces count as blank; tabs and newlines count as content.
			if (word[i] != ' ') {
				return false;
			}
		}
		return true;
	}

	/**
	 *  Initializes the data. 
	 *  Form of s: series1@,cat1@,val1@,url1@,tooltip1@,colorIndex1@.series2@,cat1@,val2@,url2@,tooltip2@,colorIndex2@.series1@,cat2@,val3@,url3@,tooltip3@,colorIndex3[...]@. 
	 * 
	 * @param s
	 */
	public void initData(String s) {

		if (s == null) {
			SetEmptyData();
			return;
		}

		if (s.length() == 0) {

			SetEmptyData();
			return;
		}

		// tokenize the string
		Parser current = new Parser(s, DELIMITER1);

		int elements = current.countTokens();
		// Vector for the temporary data
		Vector tempDataVector = new Vector();
		Vector tempCatVector = new Vector();
		// Vector for the vectors of current dataRow
		Vector tempCurrentVector = null;
		// String for actual token
		String token;
		int index;

		char[] seriesChars;
		char[] valueChars;

		// Values for initializing
		String catName;
		String tooltip;
		float value;
		URL url;
		int colorIndex;

		for (int i = 0; i < elements; i++) {
			seriesChars = current.nextToken();
			if (!isEmpty(seriesChars)) {
				Parser currentSeries = new Parser(seriesChars, DELIMITER2);

				token = new String(currentSeries.nextToken());
				// check if the current series exists
				index = tempCatVector.indexOf(token);
				if (index == -1) {
					// series does not exist, make a new vector 
					tempCurrentVector = new Vector();
					tempDataVector.addElement(tempCurrentVector);
					// remember the series
					tempCatVector.addElement(token);
				} else {
					// series exists 
					tempCurrentVector = (Vector) tempDataVector.elementAt(index);
				}

				// get category name
				catName = new String(currentSeries.nextToken());

				// get value
				valueChars = currentSeries.nextToken();

				// replace commas
				for (int j = 0; j < valueChars.length; j++) {
					if (valueChars[j] == ',') {
						valueChars[j] = '.';
					}
				}

				try {
					// A trailing minus marks a negative number, so "12-" parses as -12; an empty
					// value token falls through to the plain parse.
					if (valueChars.length > 0 && valueChars[valueChars.length - 1] == '-') {
						value = -Float.valueOf(String.valueOf(valueChars, 0, valueChars.length - 1)).floatValue();
					} else {
						value = Float.valueOf(String.valueOf(valueChars)).floatValue();
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					// Values that fail to parse fall back to 1.0 rather than aborting the whole
					// input.
					value = (float) 1.0;
				}

				// get url
				token = new String(currentSeries.nextToken());
				// A single-space URL means no link; a malformed URL is logged and also ignored.
				if (" ".equals(token)) {
					url = null;
				} else {
					try {
						url = new URL(token);
					} catch (MalformedURLException e) {
						e.printStackTrace();
						url = null;
					}
				}

				// get tooltip
				token = new String(currentSeries.nextToken());
				if (" ".equals(token)) {
					tooltip = null;
				} else {
					tooltip = token;
				}

				// get colorIndex
				token = new String(currentSeries.nextToken());
				
				// A single space is the placeholder for an absent field; an empty color token is
				// accepted too.
				if (" ".equals(token) || "".equals(token)) {
					colorIndex = -1;
				} else {
					try {
						colorIndex = Integer.parseInt(token);
						// if the colorIndex  is in the allowd area set the index from api to internal column index
						if (colorIndex >= 1 && colorIndex <= 64 ) {
							colorIndex -= 1;
						}
						// otherwise set it to the undefined value -1
						else {
							colorIndex = -1;
						}
					}
					catch (NumberFormatException e) {
						e.printStackTrace();
						colorIndex = -1;
					}
				}

				// check if current category already exists
				boolean alreadyExists = false;

				Enumeration enu = tempCurrentVector.elements();
				while (enu.hasMoreElements()) {
					TempData temp = (TempData) enu.nextElement();
					// A repeated category within the same series overwrites the earlier entry, so
					// the last occurrence wins and the series length does not grow.
					if (temp.catName.equals(catName)) {
						// category already exists -> update the category 
						alreadyExists = true;
						temp.value = value;
						temp.url = url;
						temp.tooltip = tooltip;
						temp.colorIndex = colorIndex;
					}
				}
				if (!alreadyExists) {
					tempCurrentVector.addElement(new TempData(catName, value, url, tooltip, colorIndex));
				}
			}
		}

		// update the number of categories
		Vector currVector;
		Enumeration enu1 = tempDataVector.elements();
		num_of_categories = 0;
		while (enu1.hasMoreElements()) {
			//checks the size of this vector
			currVector = (Vector)enu1.nextElement();
			// num_of_categories is reset before this loop, so the result is the length of the
			// longest series.
			num_of_categories = Math.max (num_of_categories, currVector.size());
		}

		// init the chart with the given number of data rows and categories
		init(tempDataVector.size(), num_of_categories);

		// update the rows with data
		Vector tempVector;
		Enumeration enu2;
		int i, j;
		i = 0;
		j = 0;
		// enumerate the rows
		enu1 = tempDataVector.elements();
		while (enu1.hasMoreElements()) {
			// Series names and data vectors were appended together, so index i in tempCatVector
			// matches the i-th data vector.
			seriesNames[i] = (String) tempCatVector.elementAt(i);

			// enumerate a row
			tempVector = (Vector) enu1.nextElement();
			enu2 = tempVector.elements();
			while (enu2.hasMoreElements()) {
				// set the values of a category
				TempData temp = (TempData) enu2.nextElement();
				org_values[i][j] = temp.value;
				urls[i][j] = temp.url;
				tooltips[i][j] = temp.tooltip;
				// init already filled colorIndices with -1, so only defined indices need writing.
				if ( temp.colorIndex != -1 ) {
					colorIndices[i][j] = temp.colorIndex;
				}
				// Category names are taken by position, so a later series with different names at
				// the same index overwrites earlier ones; names must come in the same order in
				// every series.
				categoryNames[j] = temp.catName;
				// next category
				j++;
			}
			// next data row
			i++;
			j = 0;
		}
	}

	/**
	 * Sets dummy data and resets the normalized style.
	 * Number of Data Rows and number of categories must be set before!
	 */
	public void setValues() {

		// make some dummy values for a first view
		for (int i = 0; i < num_of_datarows; i++) {
			for (int j = 0; j < num_of_categories; j++) {
				// Random values in 0..10000 fill the grid as a first view; the arrays must already
				// be sized by init.
				org_values[i][j] = (float) Math.random() * 10000.0f;
			}
		}

		// make some dummy names
		seriesNames = new String[num_of_datarows];
		categoryNames = new String[num_of_categories];

		for (int i = 0; i < num_of_datarows; i++) {
			seriesNames[i] = new StringBuffer("Series").append(i + 1).toString();
		}

		for (int i = 0; i < num_of_categories; i++) {
			categoryNames[i] = new StringBuffer("Category").append(i + 1).toString();
		}

		// After the values are set off, the data query value must be set off
		dbnormedstyle = DB_UNDEFINED;
		dbStatus = DB_UNDEFINED;
	}


	/**
	 * Sets dummy data. At this point, the dummy date were selected in a special way to avoid errors for the 
	 * single line chart.
	 */
	public void SetEmptyData() {
		init(1,1);
		setValues();
		// A single cell of 1 replaces the random value so that single-line charts always get a
		// defined, positive value.
		org_values[0][0] = 1;
	}



	/**
	 * Generates normalized values from the original values.
	 * The mode parameter takes one of the four options:
	 * 
	 *  - DB_ORG_VALS	= 1;
	 *  - DB_NORM_ANGLES	= 2;
	 *  - DB_NORM_PERCENT	= 3;
	 *  - DB_NORM_STACKED	= 4;
	 * 
	 * The normalization puts each value into [0,360] for DB_NORM_ANGLES, 
	 * and [0,1] for DB_NORM_PERCENT. 
	 * We dont touch the org values which are only set by datamodel.
	 * 
	 * @param mode
	 */
	public void normalizeValues(int mode) {

		switch (mode) {
		case DB_UNDEFINED:
		case DB_ORG_VALS:
			dbnormedstyle = mode;
			// Original-value mode keeps no normalized data and clears min and max to 0.
			minval = 0.0f;
			maxval = 0.0f;
			return;
		case DB_NORM_ANGLES: // normalize to angles for pie chart
			float rowSum;
			//normalize the sum of each row to equal 360 degrees;
			for (int i = 0; i < num_of_datarows; i++) {
				// compute row sum
				rowSum = 0.0f;
				for (int j = 0; j < num_of_categories; j++) {
					// check for negative values
					if (org_values[i][j] > 0) {
						rowSum += org_values[i][j];
					}
				}
				// now distribute the row
				for (int j = 0; j < num_of_categories; j++) {
					if (rowSum > 0) {
						if (org_values[i][j] > 0) {
							norm_values[i][j] = org_values[i][j] / rowSum * 360;
						} else {
							norm_values[i][j] = 0;
						}
					} else {
						norm_values[i][j] = 0;
					}
				}

				// ensure that after rounding up/down we always have 360 degrees
				if (rowSum > 0) {
					int sum = 0;
					for (int j = 1; j < num_of_categories; j++) {
						sum += (int)norm_values[i][j];
					}
					// The first slice absorbs the truncation remainder so the integer parts of a
					// row add up to 360; for example, three equal values of 120.0 each give 360 -
					// 240 = 120 for slice 0, which stays a fractional float rather than an
					// integer.
					norm_values[i][0] = 360 - sum;
				}

			}
			minval = 0.0f;
			maxval = 0.0f;
			break;
			// end of DB_NORM_ANGLES

		case DB_NORM_PERCENT: // normalize the values to some range
			float tmparr;

			//get the max/min value again (in case of data changed when between)
			minval = 0.0f;
			maxval = 0.0f;

			for (int i = 0; i < num_of_datarows; i++) {
				for (int j = 0; j < num_of_categories; j++) {
					if (org_values[i][j] > maxval) {
						maxval = org_values[i][j];
					}
					// minval and maxval start at 0, so the range always includes zero even when
					// all values are positive or all negative.
					if (org_values[i][j] < minval) {
						minval = org_values[i][j];
					}
				}
			}
			
			// consider axis range overwrites
			float localMinVal = minval;
			float localMaxVal = maxval;
			if (axisMinIsSet) {
				localMinVal = axisMinVal;
			}
			// An axis maximum only widens the range, never narrows it below the data maximum.
			if (axisMaxIsSet && axisMaxVal > maxval) {
				localMaxVal = axisMaxVal;
			}

			for (int i = 0; i < num_of_datarows; i++) {
				for (int j = 0; j < num_of_categories; j++) {
					tmparr = (1 * org_values[i][j]);
					// A zero range, as when all values are 0 and no axis bounds are set, yields 0
					// instead of dividing by zero.
					if (localMaxVal- localMinVal != 0) {
						norm_values[i][j] = ((tmparr - localMinVal) / (localMaxVal- localMinVal));
					}
					else {
						norm_values[i][j] = 0;
					}
				}
			}
			break;
			// end DB_NORM_PERCENT

		case DB_NORM_STACKED: // normalize the values to some range

			//get the max value again (in case of data changed when between)
			maxval = 0.0f;
			rowSum = 0.0f;

			for (int j = 0; j < num_of_categories; j++) {
				rowSum = 0.0f;
				for (int i = 0; i < num_of_datarows; i++) {
					// Negative values are skipped in the stacking, so their norm_values cell keeps
					// whatever it held before.
					if (org_values[i][j] >= 0) {
						rowSum += org_values[i][j];
						// norm_values holds the running cumulative sum down each category, for
						// example values 2, 3, 5 give 2, 5, 10; maxval becomes the tallest stack.
						norm_values[i][j] = rowSum;
					}
				}
				if (rowSum > maxval) {
					maxval = rowSum;
				}
			}

			// normalize to range [0..1]
			// consider axis range overwrites
			localMinVal = 0.0f;
			localMaxVal = maxval;
			if (axisMinIsSet) {
				localMinVal = axisMinVal;
			}
			if (axisMaxIsSet && axisMaxVal > maxval) {
				localMaxVal = axisMaxVal;
			}
			
			for (int j = 0; j < num_of_categories; j++) {
				for (int i = 0; i < num_of_datarows; i++) {
					if (localMaxVal - localMinVal > 0.0f) {
						norm_values[i][j] = ((norm_values[i][j] - localMinVal) / (localMaxVal- localMinVal));
					}
					else {
						norm_values[i][j] = 0;
					}
				}
			}
			
			// distribute the values 
			for (int j = 0; j < num_of_categories; j++) {
				// Walking from the bottom up turns the scaled cumulative tops back into per-series
				// segment heights; going upward would subtract already-differenced values.
				for (int i = num_of_datarows - 1; i >= 1; i--) {
					norm_values[i][j] = norm_values[i][j] - norm_values[i-1][j];
				}
			}
			break;
			// end DB_NORM_STACKED

		default:
			// nothing
			break;
		}
		// remember the style the values are normalized to
		dbnormedstyle = mode;
	}

	public float getMinVal() {
		return minval;
	}
	public float getMaxVal() {
		return maxval;
	}
	public boolean isAxisMinSet() {
		return axisMinIsSet;
	}
	public boolean isAxisMaxSet() {
		return axisMaxIsSet;
	}
	public boolean isAxisRangeSet() {
		if  (axisMinIsSet || axisMaxIsSet) {
			return true;
		}
		return false;
	}
	public void setAxisMinVal(float min) {
		axisMinVal = min;
		// Setting the axis minimum also moves minval, so getMinVal reflects it until the next
		// percent normalization.
		minval = min;
		axisMinIsSet= true;
	}
	public  void setAxisMaxVal(float max) {
		axisMaxVal = max;
		axisMaxIsSet= true;
	}
	public void setAxisValRange(float min, float max) {
		setAxisMinVal(min);
		setAxisMaxVal(max);
	}
	public void resetAxisValRange() {
		axisMaxVal = 0;
		axisMinVal = 0;
		axisMaxIsSet = false;
		axisMinIsSet = false;		
	}

	public float getAxisMinVal() {
		if ( axisMinIsSet ) {
			return axisMinVal;
		}
		else {
			return minval;
		}
	}
	public float getAxisMaxVal() {
		float val=maxval;

		if (axisMaxIsSet) {
			// As in normalization, the axis maximum can only raise the reported maximum.
			val = Math.max(axisMaxVal, maxval);
		}
		return val;
	}

	public int getDataBaseStatus() {
		// The sign status is cached and reset only by init and setValues; org_values changed in
		// between are not rechecked.
		if (dbStatus != DB_UNDEFINED) {
			return dbStatus;
		}

		// if we have no data in the database we return 0
		if (num_of_datarows < 1 || num_of_categories < 1) {
			return DB_UNDEFINED;
		}

		// go through the rows ...
		for (int i = 0; i < num_of_datarows; i++) {
			// ... and columns to check value signes
			for (int j = 0; j < num_of_categories; j++) {
				// we need only one negative value to change the status
				if (org_values[i][j] < 0) {
					dbStatus = DB_NEG_VALS;
					return DB_NEG_VALS;
				}
			}
		}

		// no negative values found
		dbStatus = DB_POS_VALS;
		return dbStatus;
	}

	public String getCategoryAxisName() {
		return categoryAxisName;
	}
	public String getValueAxisName() {
		return valueAxisName;
	}
	public void setCategoryAxisName(String categoryAxisName) {
		this.categoryAxisName = categoryAxisName;
	}
	public void setValueAxisName(String valueAxisName) {
		this.valueAxisName = valueAxisName;
	}
	public String getCategoryName(int category) {
		if (category >= categoryNames.length) {
			throw new IllegalArgumentException("illegal category: " + category);
		}
		return categoryNames[category];
	}
	public String[] getCategoryNames() {
		return categoryNames;
	}
	public String getDataRowName(int dataRow) {
		if (dataRow >= seriesNames.length) {
			throw new IllegalArgumentException("illegal dataRow: " + dataRow);
		}
		return seriesNames[dataRow];
	}
	public String[] getDataRowNames() {
		return seriesNames;
	}

	/********************************************************************
	 * Query the data for some data series, and/or normalize.
	 ********************************************************************/
	/** 
	 * Sets the value style for queries and normalizes if it differs.
	 * The mode parameter takes one of the four options:
	 * 
	 *  - DB_ORG_VALS			= 1;
	 *  - DB_NORM_ANGLES	= 2;
	 *  - DB_NORM_PERCENT	= 3;
	 *  - DB_NORM_STACKED	= 4;
	 */
	public void setQueryValueStyle(int dbstyle) {
		dbquerystyle = dbstyle;

		// The requested data-query style is different from the normed
		// style, so we need to renoramlize the **only** internal data
		// based on the values in org_values, for further use 
		if (dbquerystyle != dbnormedstyle) {
			// Normalization runs lazily only when the requested style differs from the last one
			// applied.
			normalizeValues(dbquerystyle);
		}
	}

	public float getRowSum(int dataRow) {
		float sum = 0;
		// default value for exeption	
		if (dataRow >= num_of_datarows) {
			return 0.0f;
		}

		for (int j=0; j < num_of_categories; j++) {
			// Unlike the pie normalization, negative values are included in this sum.
			sum+=org_values[dataRow][j];
		}
		return sum;

	}

	/**
	 * Rows or categories beyond the upper bound return 0. Negative parameters 
	 * are not checked and cause ArrayIndexOutOfBoundsException.
	 * 
	 * @param dataRow
	 * @param category
	 * @return
	 */
	public float getValue(int dataRow, int category) {
		float val = 0.0f;
		// default value for exeption	
		if (dataRow >= num_of_datarows) {
			return 0.0f;
		}
		if (category >= num_of_categories) {
			return 0.0f;
		}


		// The requested data-query style is different from the normed
		// style, so we need to renoramlize the **only** internal data
		// based on the values in org_values, for further use 
		if (dbquerystyle != dbnormedstyle) {
			normalizeValues(dbquerystyle);
		}

		switch (dbquerystyle) {
		case DB_ORG_VALS:
			val = org_values[dataRow][category];
			break;

		case DB_NORM_ANGLES:
			val = norm_values[dataRow][category];
			break;

		case DB_NORM_PERCENT:
		case DB_NORM_STACKED:
			// Percent and stacked results are clamped to 0..100, though normalization produces
			// fractions near 0..1.
			if (norm_values[dataRow][category] <= 0.0f) {
				val = 0.0f;
			}
			else if (norm_values[dataRow][category] > 100.0f) {
				val = 100.0f;
			}
			else {
				val = norm_values[dataRow][category];
			}
			break;
		default: // undefined query style
		}

		return val;
	}

	/**
	 * gets the original Value
	 * @param dataRow The number of requested dataRow
	 * @param category The number of the category
	 * @return the original value
	 */
	public float getOrgValue(int dataRow, int category) {

		// default value for exeption	
		if (dataRow >= num_of_datarows) {
			return 0.0f;
		}
		if (category >= num_of_categories) {
			return 0.0f;
		}

		return org_values[dataRow][category];
	}

	public URL getURL(int dataRow, int category) {
		// default value for exeption	
		if (dataRow >= num_of_datarows) {
			return null;
		}
		if (category >= num_of_categories) {
			return null;
		}

		return urls[dataRow][category];
	}


	public String getRollOver (int dataRow, int category) {
		// No bounds check is made here, so out-of-range indices throw
		// ArrayIndexOutOfBoundsException.
		return tooltips[dataRow][category];
	}


	/**
	 * Returns -1 if no data is available. Rows or categories beyond the upper 
	 * bound cause IllegalArgumentException.
	 * 
	 * @param dataRow
	 * @param category
	 * @return
	 */
	public int getColorIndex(int dataRow, int category) {
		//check that there is data available
		if (num_of_datarows < 0 ) {
			return -1;
		}
		if (num_of_categories < 0) {
			return -1;
		}
		// check valid parameters
		if (dataRow >= num_of_datarows ) {
			throw new IllegalArgumentException ("invalid datarow: " + dataRow);
		}
		if (category >=  num_of_categories) {
			throw new IllegalArgumentException ("invalid category: " + category);
		}
		return colorIndices[dataRow][category];
	}

	public int getNumOfDataRows() { 
		return num_of_datarows;
	}

	public int getNumOfCategories() {
		return num_of_categories;
	}

	public int getNumberOfPiles (){

	        // This also updates the shared static field, so the last instance to call it wins.
	        numberOfPiles = (num_of_datarows*num_of_categories); 
	        return numberOfPiles;

	}
}
