package com.cydevia.editors;

import javax.swing.SwingConstants;

/**
 * Property Editor for Swing orientation constants.
 *
 */
public class OrientationEditor 
    extends    com.cydevia.editors.IntegerEditor { 

    /**
     * These are parallel arrays, with index i pairing a display name, a constant name and a value;
     * 0 and 1 match SwingConstants.HORIZONTAL and VERTICAL.
     */
    private static final String[] display = { "Horizontal", "Vertical" };
    private static final String[] init    = { "HORIZONTAL", "VERTICAL" };
    private static final int[] values 	= { SwingConstants.HORIZONTAL, SwingConstants.VERTICAL };

    static Class swingConstantsClass;


    public OrientationEditor(){
	super();
	
	// The class is loaded once and cached, giving the prefix "javax.swing.SwingConstants.".
	strJavaInitializationStringPrefix = (swingConstantsClass == null ?
					    (swingConstantsClass = loadClass ("javax.swing.SwingConstants")) :
					     swingConstantsClass).getName()+".";
					    
    }
    
    public String[] getDisplayArray(){
	return display;
    }
    
                    
    public String[] getInitArray(){
	return init;
    }

    
    public int[] getValueArray(){
	return values;
    }
    	
    
    /**
     * Helper method.  Obtains Class objects.
     */
    static Class loadClass(String s){
	try{
	    return Class.forName( s );
	}
	catch (ClassNotFoundException ex) {
	    // A missing class becomes an Error rather than a checked exception.
	    throw new NoClassDefFoundError (ex.getMessage ());
	}
    }
}
