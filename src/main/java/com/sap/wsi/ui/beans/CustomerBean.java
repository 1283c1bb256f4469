/*
 * Holds one customer's name, number and address fields as strings, each null until its setter
 * runs. Every setter only stores its value, except setKunnr, which also assigns a new id from the
 * clock.
 */
package com.sap.wsi.ui.beans;

import java.io.Serializable;

public class CustomerBean implements Serializable {

	private String name;
	private String kunnr;
	private String strasse;
	private String strasse2;
	private String stadt;
	private String regio;
	private String pstlz;
	private String land;
	private String id;

	public String getName() {
		return name;
	}

	public String getKunnr() {
		return kunnr;
	}

	public String getStrasse() {
		return strasse;
	}

	public String getStrasse2() {
		return strasse2;
	}

	public String getStadt() {
		return stadt;
	}

	public String getRegio() {
		return regio;
	}

	public String getPstlz() {
		return pstlz;
	}

	public String getLand() {
		return land;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setKunnr(String kunnr) {

		// The id becomes the current time in milliseconds, so setting kunnr overwrites any id set
		// earlier; calling setId after setKunnr keeps that explicit id.
		setId(Long.toString(System.currentTimeMillis()));
		this.kunnr = kunnr;
	}

	public void setStrasse(String strasse) {
		this.strasse = strasse;
	}

	public void setStrasse2(String strasse2) {
		this.strasse2 = strasse2;
	}

	public void setStadt(String stadt) {
		this.stadt = stadt;
	}

	public void setRegio(String regio) {
		this.regio = regio;
	}

	public void setPstlz(String pstlz) {
		this.pstlz = pstlz;
	}

	public void setLand(String land) {
		this.land = land;
	}

	public void setId(String id) {
		this.id = id;
	}
}
