package com.sap.engine.gui;

/**
 *  String scroll field for NA value
 */
public class CStringScrollField extends CScrollField{
  protected int naValue;
  protected String STRING_NA_VALUE="N/A"; 

  /** constructor */
  public CStringScrollField(int min,int max){
    // one value below the minimum is reserved for the N/A value
    if(min!=Integer.MIN_VALUE) min--;
    setMinimumValue(min);
    setMaximumValue(max);
    naValue=min;
    value=naValue;
    // The field starts by showing N/A, and its value starts as the N/A value.
    theTextField.setText(STRING_NA_VALUE);
  }

  protected void setTextFieldText(String text){
    // Every display path goes through here, so the reserved value always shows as N/A.
    if(value==naValue) theTextField.setText(STRING_NA_VALUE);
    else theTextField.setText(text);
  }

  protected int getTextValue(){
    // Matching ignores case and surrounding spaces.
    if(theTextField.getText().trim().equalsIgnoreCase(STRING_NA_VALUE)) return naValue;
    return super.getTextValue();
  }

  protected void theTextFieldAction(){
    if(theTextField.getText().trim().equalsIgnoreCase(STRING_NA_VALUE)){
      value=naValue;
      // N/A is the minimum, so moving down is impossible.
      if((!loop)&&isEnabled()) theDownButton.setEnabled(false);
    } else super.theTextFieldAction();
  }
}
