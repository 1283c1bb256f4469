/*
 * Colors numeric cells red, yellow or green by testing the parsed double against three range lists
 * in that order, so a value in overlapping ranges takes the first match; cells that are not
 * numeric or fall in no range are written uncolored and right-aligned.
 */
package com.sap.engine.lib.text.table;

import java.util.Arrays;

public class ThresholdAnsiColorRenderer extends AnsiColorRenderer{

	private final double[] redRanges;
	private final double[] yellowRanges;
	private final double[] greenRanges;

	/**
	 * Constructor.
	 *
	 * @param redRanges pairs of lower and upper limit
	 * @param yellowRanges pairs of lower and upper limit
	 * @param greenRanges pairs of lower and upper limit
	 */
	public ThresholdAnsiColorRenderer(double[] redRanges, double[] yellowRanges, double[] greenRanges){
		// right alignment
		setAlignment(false);
		this.redRanges = redRanges;
		this.yellowRanges = yellowRanges;
		this.greenRanges = greenRanges;
	}

	protected String getColor(Object value){
		if(value != null){
			String s = String.valueOf(value);
			try{
				double d = Double.parseDouble(s);
				String color;
				if(match(d, redRanges)){
					color = COLOR_RED_ON_BLACK;
				}else if(match(d, yellowRanges)){
					color = COLOR_YELLOW_ON_BLACK;
				}else if(match(d, greenRanges)){
					color = COLOR_GREEN_ON_BLACK;
				}else{
					color = null;
				}
				return color;
			}catch(NumberFormatException e){
				// not a number: no color
			}
		}
		return null;
	}

	private static boolean match(double value, double[] range){
		// Entries are read as inclusive [lower, upper] pairs, and a trailing odd entry is a lower
		// limit with no upper bound; for example, {90, 100, 200} matches 95 and 250 but not 150,
		// and a null array matches nothing.
		for(int i = 0; range != null && i < range.length; i += 2){
			if(value >= range[i]){
				if(i + 1 == range.length){
					return true;
				}else if(value <= range[i + 1]){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean equals(Object obj){
		if(!super.equals(obj)){
			return false;
		}

		// super.equals already required the same runtime class, so this cast cannot fail.
		ThresholdAnsiColorRenderer that = (ThresholdAnsiColorRenderer) obj;

		return Arrays.equals(greenRanges, that.greenRanges) && Arrays.equals(redRanges, that.redRanges) && Arrays.equals(yellowRanges, that.yellowRanges);
	}

	@Override
	public int hashCode(){
		int result = super.hashCode();
		result = 31 * result + Arrays.hashCode(redRanges);
		result = 31 * result + Arrays.hashCode(yellowRanges);
		result = 31 * result + Arrays.hashCode(greenRanges);
		return result;
	}

}
