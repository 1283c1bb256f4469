package com.sap.s2x.etc;

/**
 * Holds the attributes of one translation unit, all as plain strings. Every field starts as an
 * empty string, so a getter returns "" rather than null until its setter runs. Setters store
 * whatever they are given, null included, without checks. Values such as maxwidth or defaultlength
 * are kept as text and never parsed here.
 */
public class TranslationUnit {
	private String source = new String();
	private String id = new String();
	private String resname = new String();
	private String maxwidth = new String();
	private String restype = new String();
	private String translate = new String();	
	private String defaultlength = new String();
	private String status = new String();	

	/**
	 * Returns TU-ID.
	 * @return the translationUnitID
	 */
	public String getID() {	
		return id;
	}
	
	/**
	 * Returns maxwidth
	 * @return the maxwidth
	 */
	public String getMaxwidth() {
		return maxwidth;
	}
	
	/**
	 * Returns resname
	 * @return the resname
	 */
	public String getResname() {
		return resname;
	}
	
	/**
	 * Returns restype
	 * @return the restype
	 */
	public String getRestype() {
		return restype;
	}

	/**
	 * Returns source
	 * @return the source
	 */
	public String getSource() {
		return source;
	}
	
	/**
	 * Returns translate
	 * @return the translate
	 */
	public String getTranslate() {
		return translate;
	}
	
	/**
	 * Returns defaultlength
	 * @return the defaultlength
	 */
	public String getDefaultlength() {
		return defaultlength;
	}
	
	/**
	 * Returns status
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Sets TU-ID.
	 * @param id
	 *           TU-ID
	 */
	public void setID(String id) {
		this.id = id;	
	}

	/**
	 * Sets maxwidth.
	 * @param maxwidth
	 *           maxwidth
	 */
	public void setMaxwidth(String maxwidth) {
		this.maxwidth = maxwidth;
	}

	/**
	 * Sets resname.
	 * @param resname
	 *           resname
	 */
	public void setResname(String resname) {
		this.resname = resname;
	}
	
	/**
	 * Sets restype.
	 * @param restype
	 *           restype
	 */
	public void setRestype(String restype) {
		this.restype = restype;
	}
	
	/**
	 * Sets source.
	 * @param source
	 *           source
	 */
	public void setSource(String source) {
		this.source = source;
	}
	
	/**
	 * Sets translate.
	 * @param translate
	 *           translate
	 */
	public void setTranslate(String translate) {
		this.translate = translate;
	}
	/**
	 * Sets defaultlength.
	 * @param pDefaultlength
	 *           defaultlength
	 */
	public void setDefaultlength( String pDefaultlength) {
		defaultlength = pDefaultlength;
	}
	
	/**
	 * Sets status.
	 * @param pStatus
	 *           status
	 */
	public void setStatus(String pStatus) {
		status = pStatus;
	}
	
}
