package com.sap.dictionary.runtime;

import com.sap.typeservices.IModifiableTextServices;
import com.sap.typeservices.ITextServices;

import java.util.Locale;

/**
 * This class relies on delegation - holds simple type services and delegates
 * in case custom texts are not set.
 */
public class DdModifiableTextService implements ITextServices, IModifiableTextService {
    ITextServices textServices = null;

    String fieldLabel = null;
    String columnLabel = null;
    String quickInfo = null;
    String description = null;

    Locale locale = null;

    /**
     * The locale is only recorded for getLocale. The text getters never use it.
     */
    DdModifiableTextService(ITextServices textServices, Locale locale) {
        this.textServices = textServices;
        this.locale = locale;
    }

   /**
    * Set custom text for field label.
    * @param fieldLabel
    */
   public void setFieldLabel(String fieldLabel){
       this.fieldLabel = fieldLabel;
   }
   /**
   * Set custom text for column label.
   * @param columnLabel
   */
  public void setColumnLabel(String columnLabel){
      this.columnLabel = columnLabel;
  }
  /**
   * Set custom text for quickinfo.
   * @param quickInfo
   */
  public void setQuickInfo(String quickInfo){
      this.quickInfo = quickInfo;
  }
  /**
   * Set custom text for description.
   * @param description
   */
  public void setDescription(String description){
      this.description = description;
  }
    /**
     * Retrieve field label text. Locale is ignored.
     *
     * @param locale ignored
     * @return field label text, empty string if no text exists
     */
    public String getFieldLabel(Locale locale){
        return getFieldLabel();
    }

    /**
     * Retrieve the custom field label text if set, otherwise the one of the underlying text services.
     *
     * @return field label text, empty string if no text exists
     */
    public String getFieldLabel(){
        // A custom text overrides the delegate even when it is an empty string. Only null falls
        // through.
        if (fieldLabel != null){
            return fieldLabel;
        }
        if (textServices != null){
            return textServices.getFieldLabel();
        }
        else {
            // With no delegate and no custom text the result is "" rather than null.
            return "";
        }
    }

    /**
     * Retrieve column label text. Locale is ignored.
     *
     * @param locale ignored
     * @return column label text, empty string if no text exists
     */
    public String getColumnLabel(Locale locale){
        return getColumnLabel();
    }

    /**
     * Retrieve the custom column label text if set, otherwise the one of the underlying text services.
     *
     * @return column label text, empty string if no text exists
     */
    public String getColumnLabel(){
        if (columnLabel != null){
            return columnLabel;
        }
        if (textServices != null){
            return textServices.getColumnLabel();
        }
        else {
            return "";
        }
    }

    /**
     * Retrieve quick info text. Locale is ignored.
     *
     * @param locale ignored
     * @return quick info text, empty string if no text exists
     */
    public String getQuickInfo(Locale locale){
        return getQuickInfo();
    }

    /**
     * Retrieve the custom quick info text if set, otherwise the one of the underlying text services.
     *
     * @return quick info text, empty string if no text exists
     */
    public String getQuickInfo(){
        if (quickInfo != null){
            return quickInfo;
        }
        if (textServices != null){
            return textServices.getQuickInfo();
        }
        else {
            return "";
        }
    }

    /**
     * Retrieve description text. Locale is ignored.
     *
     * @param locale ignored
     * @return description text, empty string if no text exists
     */
    public String getDescription(Locale locale){
        return getDescription();
    }

    /**
     * Retrieve the custom description text if set, otherwise the one of the underlying text services.
     *
     * @return description text, empty string if no text exists
     */
    public String getDescription(){
        if (description != null){
            return description;
        }
        if (textServices != null){
            return textServices.getDescription();
        }
        else {
            return "";
        }
    }

    /**
     * Return the locale for which this TextService is made.
     * @return {@link java.util.Locale} for which this TextService is made
     */
    public Locale getLocale(){
        return locale;
    }

    /**
     * Return a copy of this {@link com.sap.dictionary.runtime.DdModifiableTextService}
     * sharing the same underlying text services.
     *
     * @return the clone in the form of {@link java.lang.Object}
     */
    public Object clone(){
       // Custom texts are copied, but the delegate is shared with the original.
       DdModifiableTextService copy = new DdModifiableTextService(textServices, locale);
       copy.fieldLabel = fieldLabel;
       copy.columnLabel = columnLabel;
       copy.quickInfo = quickInfo;
       copy.description = description;
       return copy;
    }

    /**
     * Not supported; always returns null.
     */
    public IModifiableTextServices getModifiableVariant(){
        return null;
    }
}
