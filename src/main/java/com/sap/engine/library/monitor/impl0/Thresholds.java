/*
 * Stores four integer thresholds that govern transitions between green, yellow and red states,
 * plus a direction telling whether red lies above or below green. The constructors assign all four
 * values, derive the direction from green-to-yellow versus red-to-yellow and then validate the
 * ordering for that direction. Each setter validates the proposed combination before assigning, so
 * a rejected value leaves the object unchanged. Equality, hashing, toString and toXml all read the
 * same four fields.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.MonitorException;

import java.io.Serializable;

public class Thresholds implements Serializable, IThresholds {

	private static final long serialVersionUID = 1L;

	private int m_thresholdFromGreenToYellow;
	private int m_thresholdFromYellowToRed;
	private int m_thresholdFromYellowToGreen;
	private int m_thresholdFromRedToYellow;


	/*
	 * 1 (UP): the red thresholds lie above the green ones
	 * -1 (DOWN): the red thresholds lie below the green ones
	 */
	private int m_direction = 0;


	public Thresholds(int thresholdG2Y, int thresholdY2R) throws MonitorException{
		// Reuses the green-to-yellow value as yellow-to-green and yellow-to-red as red-to-yellow,
		// so (70, 90) becomes (70, 90, 70, 90) with direction UP.
		this( thresholdG2Y, thresholdY2R, thresholdG2Y, thresholdY2R);
	}



	public Thresholds(int thresholdG2Y, int thresholdY2R, int thresholdY2G, int thresholdR2Y) throws MonitorException{
		m_thresholdFromGreenToYellow = thresholdG2Y;
		m_thresholdFromYellowToRed = thresholdY2R;
		m_thresholdFromYellowToGreen = thresholdY2G;
		m_thresholdFromRedToYellow = thresholdR2Y;

		// Direction must be set first because checkConsistency chooses its rule set from
		// m_direction; equal green-to-yellow and red-to-yellow values make this call throw, so a
		// constructed object always has direction 1 or -1.
		calculateDirection();
		checkConsistency(thresholdG2Y, thresholdY2R, thresholdY2G, thresholdR2Y);
	}



	public void setThresholdFromGreenToYellow(int thresholdG2Y) throws MonitorException{

		// The direction is not recomputed here, so a new value is checked against the direction
		// fixed at construction.
		checkConsistency( thresholdG2Y, m_thresholdFromYellowToRed, m_thresholdFromYellowToGreen,
				m_thresholdFromRedToYellow);

		m_thresholdFromGreenToYellow = thresholdG2Y;
	}



	public int getThresholdFromGreenToYellow(){
		return m_thresholdFromGreenToYellow;
	}



	public void setThresholdFromYellowToGreen(int thresholdY2G) throws MonitorException{
		checkConsistency(m_thresholdFromGreenToYellow, m_thresholdFromYellowToRed, thresholdY2G,
				m_thresholdFromRedToYellow);


		m_thresholdFromYellowToGreen = thresholdY2G;
	}

	public int getThresholdFromYellowToGreen(){
		return m_thresholdFromYellowToGreen;
	 }



	public void setThresholdFromYellowToRed(int thresholdY2R) throws MonitorException{
		checkConsistency(m_thresholdFromGreenToYellow, thresholdY2R, m_thresholdFromYellowToGreen,
				m_thresholdFromRedToYellow);
		m_thresholdFromYellowToRed = thresholdY2R;
	}



	public int getThresholdFromYellowToRed(){
		return m_thresholdFromYellowToRed;
	}



	public void setThresholdFromRedToYellow(int thresholdR2Y) throws MonitorException{
		checkConsistency(m_thresholdFromGreenToYellow, m_thresholdFromYellowToRed, m_thresholdFromYellowToGreen,
				thresholdR2Y);
		m_thresholdFromRedToYellow = thresholdR2Y;
	}



	public int getThresholdFromRedToYellow(){
		return m_thresholdFromRedToYellow;
	}



	/**
	 * @see com.sap.engine.library.monitor.IThresholds#getDirection()
	 */
	public int getDirection(){
		return m_direction;
	}

	/**
	 * @param obj
	 * @return true if the parameters passed to the equals method are the same as the correspondent variables in the obj object
	 */
	public boolean equals(Object obj){
		// Direction is not compared, but it is derived from two of the compared fields at
		// construction.
		return obj instanceof Thresholds 
				&& getClass().equals(obj.getClass()) 
				&& m_thresholdFromGreenToYellow == ((Thresholds)obj).getThresholdFromGreenToYellow() 
				&& m_thresholdFromYellowToRed == ((Thresholds)obj).getThresholdFromYellowToRed()
				&& m_thresholdFromYellowToGreen == ((Thresholds)obj).getThresholdFromYellowToGreen()
				&& m_thresholdFromRedToYellow == ((Thresholds)obj).getThresholdFromRedToYellow();
	}

	public int hashCode(){
		int hash = 0;
		// XOR of the four Integer hash codes, which equal the int values; for (70, 90, 60, 80) the
		// result is 70^90^60^80.
		hash = new Integer(m_thresholdFromGreenToYellow).hashCode() ^ new Integer(m_thresholdFromYellowToRed).hashCode() ^
				new Integer(m_thresholdFromYellowToGreen).hashCode() ^ new Integer(m_thresholdFromRedToYellow).hashCode();
		return hash;
	}

	public String toString(){
		return "(" + (m_direction == 1 ?  "UP" : "DOWN")+ ", " + m_thresholdFromGreenToYellow + ", " + m_thresholdFromYellowToRed + ", " +
		m_thresholdFromYellowToGreen + ", " + m_thresholdFromRedToYellow + ")";
	}

	/**
	 * @throws MonitorException if green to yellow equals red to yellow
	 */
	protected void calculateDirection() throws MonitorException{
		// For example G2Y 70 and R2Y 80 give UP (1), while G2Y 80 and R2Y 70 give DOWN (-1).
		if(m_thresholdFromGreenToYellow < m_thresholdFromRedToYellow){
			m_direction = 1;
		}else if(m_thresholdFromGreenToYellow > m_thresholdFromRedToYellow){
			m_direction = -1;
		}else{
			throw new MonitorException( "Thresholds " + " green to yellow: " + m_thresholdFromGreenToYellow +
					" yellow to red: " + m_thresholdFromYellowToRed +
					"yellow to green: " + m_thresholdFromYellowToGreen + 
					"red to yellow: " + m_thresholdFromRedToYellow + 
					" are inconsistent.");
		}
	}


	protected void checkConsistency(int gTy, int yTr, int yTg, int rTy) throws MonitorException{
		boolean consistent = true;

		if( m_direction == 1){
			// For UP, yellow-to-green may not exceed green-to-yellow, red-to-yellow must exceed
			// green-to-yellow, and yellow-to-red may not be below red-to-yellow: (70, 90, 60, 80)
			// passes since 70>=60, 80>70 and 90>=80.
			if( !(gTy >= yTg) || !( rTy > gTy ) || !(yTr >= rTy)){
				consistent = false;
			}
		}else{
			// The DOWN rule mirrors UP: (30, 10, 40, 20) passes since 30<=40, 20<30 and 10<=20.
			if( !(gTy <= yTg ) || !(rTy < gTy ) || !(yTr <= rTy)){
				consistent = false;
			}
		}
		if(!consistent){
			throw new MonitorException( "Thresholds " + " green to yellow: " + gTy + " yellow to red: " + yTr +
											   "yellow to green: " + yTg + "red to yellow: " + rTy + " are inconsistent."
											   );
		}
	}


	public String toXml(){
		// Direction is written as UP or DOWN, followed by the four thresholds in the same order as
		// toString.
		return "<threshold direction=\""+(m_direction == 1 ? "UP" : "DOWN")+"\" greenToYellow=\""+m_thresholdFromGreenToYellow
		+ "\" yellowToRed=\""+ m_thresholdFromYellowToRed + "\" yellowToGreen=\""+m_thresholdFromYellowToGreen+
		"\" RedToYellow=\"" + m_thresholdFromRedToYellow +"\"/>";
	}

}
