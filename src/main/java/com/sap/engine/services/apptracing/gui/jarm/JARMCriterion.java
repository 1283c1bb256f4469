package com.sap.engine.services.apptracing.gui.jarm;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * This class is one criterion of a filtering rule.
 */
final class JARMCriterion {
    
    /**
     * If the entered number is not parsable, this special negative value is used for an illegal value. 
     * 
     */
    private static final int INVALID_NUMBER = -2;
    
    /** The version of this class. Used to check if we are not reading old settings files. */
    private static final int VERSION = 1;

    
    /**  the frame which this criterion belongs to, needed for error dialog */
    private final FilterConfigurationDialog frame;
    /** the number of the page in which this criterion lays on: used for error dialog */
    private final int tabNumber;
    
    /** textfield for entering text or numbers or dates/time.  */
    JTextField jTextField = null;
    /**
     * Holds the relation or yes/no selection. It stays null for types 0 and 1.
     */
    JComboBox jComboBox = null;
    
    /** the value of the JTextField when the user pressed apply, restore */
    String savedText = "";
    /** the value of the ComboBox when the user pressed apply, restore */
    int savedComboSelect = 0;
    /** The number (as long) of the textfield when the user last pressed apply, restore 
     * -2 means: not up to date (maybe illegal input from the user)
     */
    long savedNumber = INVALID_NUMBER;
    
    
    /** 
     * the last number the user entered. As long as the user did not press OK, this is the most recent
     * input, otherwise it is the last input when he pressed apply. If there is no legal number, 
     * it is set to -2.
     */  
    private long number = INVALID_NUMBER;
    
    /** name, like for example "sessionID % (Regular expression)" */
    private final String name;
    /** the attribute to apply the filter on */
    final String fieldName;
    /** the class to apply the filter on */
    private final String className;
    
    
    /**
     * Pattern for month/day/two-digit-year, hour 1-24 ('k'), minutes, seconds and a fraction. A
     * complete entry has 21 characters, e.g. "01/21/02 19:12:35.123". This one instance is shared
     * and SimpleDateFormat keeps state, so every parse here runs on the event thread through
     * invokeLater.
     */
    private final static SimpleDateFormat formatter =
       new SimpleDateFormat("MM/dd/yy k:mm:ss.S");
    
    
    
    /**
     * Chooses the editor. 0 is free text, 1 and 3 are numbers, and 2 is a date/time; 2 and 3 also
     * get a relation combo. 4 is a yes/no combo only.
     */
    final int type;
    
    /** Needed because it is possible that focus lost is called twice. To prevent this as quick as possible */
    private boolean allreadyIn = false;

    /**
     * An array of String objects. This is the field, which defines which constant belongs to which name. 
     * Therefore it is very important not to modify the order in any way.
     */
    private final static Object[] comboType1 = FilterConfigurationDialog.DATA_FOR_RELATIONS;

    /**
     * Array of String. This is the field, which defines which constant belongs to which name. 
     */
    private final static String[] comboType2 = {"", "yes", "no"};
    
    
    /**
     * Builds the controls for the type. Any type outside 0..4 gets neither control, so isTypeOk
     * then accepts everything.
     */
    JARMCriterion(String name_in, String className_in, String fieldName_in, int type_in, 
                 FilterConfigurationDialog frame_in, int tabNumber_in) {
        
        type = type_in;
        name = name_in;
        className = className_in;
        fieldName = fieldName_in;
        frame = frame_in;
        tabNumber = tabNumber_in;
            
        switch(type) {
            // Figure out which one of the types we have and create a combobox or textfield correspondingly
            case 0:
            case 1:
                jTextField = new JTextField();
                jTextField.addFocusListener(new myFocusListener());
                jTextField.addKeyListener(FilterConfigurationDialog.ignoreEnterKey);
                
                break;
                
            case 2:
            case 3:
                jComboBox = new JComboBox(comboType1);
                jTextField = new JTextField();
                jTextField.addFocusListener(new myFocusListener());
                jTextField.addKeyListener(FilterConfigurationDialog.ignoreEnterKey);
            
                break;

            case 4: 
                jComboBox = new JComboBox(comboType2);
                break;
            
            
        }
    }
    
    
    /**
     * Checks the text field against the type and, as a side effect, sets number. An empty or
     * all-space entry is valid and sets number to -2. A parse failure also sets -2 but returns
     * false.
     */
    private boolean isTypeOk() {
        // I am not used in the case of a combo box only.
        if (jTextField == null) return true;
        
        String testString = jTextField.getText();
        if (testString.equals("")) {
            number = INVALID_NUMBER;
            return true;
        }
        
        
        // we don't mind if all characters are space ' ':
        boolean nurLeerzeichen = true; 
        // The scan does not stop at the first non-space, so the whole string is always read.
        for (int i=0; i<testString.length(); i++) {
            if (testString.charAt(i) != ' ') {
                nurLeerzeichen = false;
            }
        }
        if (nurLeerzeichen) {
            number = INVALID_NUMBER;
            return true;
        }
        
        // Type 0 keeps the text unparsed and leaves number unchanged.
        switch (type) {
            case 0:
                // let's keep the entered spaces
                return true;
            
            case 1:
            case 3:
                // remove leading and trailing spaces:
                testString = testString.trim();
                
                try {
                    number = Long.parseLong(testString);
                } catch (Exception e) {
                    number = INVALID_NUMBER;
                    return false;
                }
                
                // write back the trimmed string,
                // so that the user sees has much as possible when he scrolled to the right
                jTextField.setText(testString.trim());
                return true;
            
            
            
            case 2:
                // remove leading and trailing spaces:
                testString = testString.trim();
                
                // Accepts seconds with no fraction (17 chars) up to three fraction digits (21).
                // Zeros pad it to 21, so "...35" becomes "...35.000" and "...35.1" (19) becomes
                // "...35.100".
                if ((testString.length() >= 17) && (testString.length() <= 21)) {
                    // 01/21/02 19:12:35.123
                    
                    if (testString.length() == 17) {
                        testString += ".000";
                    }
                    if (testString.length() == 18) {
                        testString += "000";
                    }
                    if (testString.length() == 19) {
                        testString += "00";
                    }
                    if (testString.length() == 20) {
                        testString += "0";
                    }
                    // The separator positions are checked on the padded 21-character form.
                    if ((testString.charAt(2) == '/') && (testString.charAt(5) == '/')
                            && (testString.charAt(8) == ' ') && (testString.charAt(11) == ':')
                            && (testString.charAt(14) == ':')) {

                        ParsePosition pos = new ParsePosition(0);
                        Date date = null;
                        try {
                            // Non-lenient parsing rejects out-of-range fields such as month 13
                            // instead of rolling them over.
                            formatter.setLenient(false);
                            // With a ParsePosition, parse returns null on failure rather than
                            // throwing.
                            date = formatter.parse(testString, pos);
                        } catch (Exception e) {
                            number = INVALID_NUMBER;
                            return false;
                        }
                        if (date != null) {
                            // write back the trimmed string
                            jTextField.setText(testString);
                            
                            // Milliseconds since the epoch, read in the default time zone.
                            number = date.getTime();
                            
                            return true;
                        } else {
                            number = INVALID_NUMBER;
                            return false;
                        }
                    } else {
                        number = INVALID_NUMBER;
                        return false;
                    }
                } else {
                    number = INVALID_NUMBER;
                    return false;
                }
                

            default:
                return false;
        } // end switch

    }
    
    
    /**
     * Runs only after validation has failed. It returns true, which suppresses the error dialog,
     * when focus moved to Cancel or Clear, so discarding input does not raise an error. Otherwise
     * it returns false.
     */
    private boolean specialFocusLost() {
        boolean funktioniert = false;
        
        if (frame.cancelButton.hasFocus()) return true;
        if (frame.clearButton.hasFocus())  return true;
        
        Component c = frame.getFocusOwner();
        
        // With no focus owner in the dialog, the error is reported.
        if (c == null) return false;
        
        
        // Die folgenden beiden Zeilen dienen dazu, das Combo zum Verschwinden 
        // zu bringen 
        c.invalidate();
        // Toggling enabled off and on again makes the buttons repaint.
        if (c instanceof JButton) {
            frame.okButton.setEnabled(false);
            frame.clearButton.setEnabled(false);
            frame.applyButton.setEnabled(false);
            
            
            frame.okButton.setEnabled(true);
            frame.clearButton.setEnabled(true);
            frame.applyButton.setEnabled(true);
        }
        
        if (c instanceof JComboBox) {
            c.setEnabled(false);
            c.setEnabled(true);
        }
        
        return funktioniert;
    }
    
    /**
     *  In this function the criterion is set to the statement, which was apply last time.
     */
    public void restoreSave(JARMCriterion saved) {
        savedText = saved.savedText;
        number = saved.number;
        
        savedNumber = saved.savedNumber;
        
        savedComboSelect = saved.savedComboSelect;
        
        if (jTextField != null) {
            jTextField.setText(savedText);
        }
        if (jComboBox != null) {
            jComboBox.setSelectedIndex(savedComboSelect);
        }
    }
    
    /**
     * In this case the criterion has to copy itself to the savedXXX variable.
     */
    public void save() {
        if (jTextField != null) {
            // The saved text is trimmed, so restore shows it without surrounding spaces.
            savedText = jTextField.getText().trim();
        }
            
        if (jComboBox != null) {
            savedComboSelect = jComboBox.getSelectedIndex();
        }

        // Only the numeric and date types carry a number; types 0 and 4 leave savedNumber
        // untouched.
        if ((type == 2) || (type == 1) || (type == 3)) {
            savedNumber = number;
        }
        
    }
    
    /**
     *  the criterion is set to nothing to be filtered for
     * 
     */
    public void clear() {
        number = INVALID_NUMBER;
        if (jTextField != null) {
            jTextField.setText("");
        }
        if (jComboBox != null) {
            // Index 0 is the empty entry, meaning no filtering.
            jComboBox.setSelectedIndex(0);
        }
        
    }
    
    /**
     *  In this function the criterion is set to the statement, which was apply last time.
     */
    public void restore() {
        number = savedNumber;
        if (jTextField != null) {
            jTextField.setText(savedText);
        }
        if (jComboBox != null) {
            jComboBox.setSelectedIndex(savedComboSelect);
        }
    }
    
    /**
     * The key names must match those PropertyMatchs and readProperties read. Version lets older
     * settings be rejected.
     */
    public Properties createProperties() {
        Properties prop = new Properties();
        
        prop.setProperty("Class", this.getClass().getName());
        prop.setProperty("Version", VERSION + "");
        prop.setProperty("ClassToApplyOn", className);
        prop.setProperty("AttributToApplyOn", fieldName);
        prop.setProperty("type", type + "");
        
        prop.setProperty("savedText", savedText);
        prop.setProperty("savedComboSelect", Integer.toString(savedComboSelect));
        prop.setProperty("savedNumber", savedNumber + "");
        prop.setProperty("number", number + "");
        
        return prop;
    }
    
    /**
     * A missing key makes getProperty return null, and then equals throws NullPointerException.
     */
    boolean PropertyMatchs(Properties prop) {
        if (!prop.getProperty("Class").equals(this.getClass().getName())) {
            return false;
        }
        if (!prop.getProperty("Version").equals(VERSION + "")) {
            return false;
        }

        if (!prop.getProperty("ClassToApplyOn").equals(className)) {
            return false;
        }
        if (!prop.getProperty("AttributToApplyOn").equals(fieldName)) {
            return false;
        }
        if (!prop.getProperty("type").equals(type + "")) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Call this only after PropertyMatchs accepted prop. A non-numeric value throws
     * NumberFormatException, and a combo index out of range throws from setSelectedIndex.
     */
    public void readProperties(Properties prop) {
        savedText = prop.getProperty("savedText");
        number = Long.parseLong(prop.getProperty("number"));
        savedNumber = Long.parseLong(prop.getProperty("savedNumber"));
        savedComboSelect = Integer.parseInt(prop.getProperty("savedComboSelect"));
        
        if (jTextField != null) {
            jTextField.setText(savedText);
        }
        if (jComboBox != null) {
            jComboBox.setSelectedIndex(savedComboSelect);
        }
    }
    
    
    final class myFocusListener implements FocusListener {
                                           
        public void focusGained(FocusEvent f) {
            
        }
        
        
        public void focusLost(FocusEvent f) {
            // the check runs later on the event thread, once the new focus owner is known
            Runnable doIt = new Runnable() {
                public void run()
                {
                    // Blocks a second focusLost while the first is still being handled.
                    if (!allreadyIn) {
                        
                        allreadyIn = true;
                        
                        // Because of the short-circuit, specialFocusLost runs only for invalid
                        // input.
                        if ( (isTypeOk()==false) && (specialFocusLost()==false)) {
                            String message;
                            switch (type) {
                                case 1: message = "should be a cardinal number, e.g. 924328"; break;
                                case 3: message = "should be a cardinal number, e.g. 924328"; break;
                                case 2: message = "should be a date/time, e.g. 12/31/01 23:59:59.999"; break;
                                default:        message = "";
                            }
                            
                            frame.makeInputErrorDialog(message, tabNumber);
                            // Returns focus to the field so the user corrects the entry there.
                            jTextField.requestFocus();                                    
                            jTextField.setVisible(true);
                        } 
                        // Cleared so the next focus loss is checked again.
                        allreadyIn = false;
                    
                    }
                }
            };
            SwingUtilities.invokeLater(doIt);
        }
        
    }
   
    
}
