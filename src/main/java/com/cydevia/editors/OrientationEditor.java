/*
 * Gives an orientation property editor its two choices as three parallel arrays, whose entries at
 * each index give the label shown, the constant name used in generated Java code, and the
 * SwingConstants value.
 */
package com.cydevia.editors;

import javax.swing.SwingConstants;

/**
 * Property Editor for Swing orientation constants.
 *
 */
public class OrientationEditor 
    extends    com.cydevia.editors.IntegerEditor { 

    /**
     * Index i must describe the same orientation in all three arrays, so their order and length
     * must stay matched.
     */
    private static final String[] display = { "Horizontal", "Vertical" };
    private static final String[] init    = { "HORIZONTAL", "VERTICAL" };
    private static final int[] values 	= { SwingConstants.HORIZONTAL, SwingConstants.VERTICAL };


    public OrientationEditor(){
	super();
	
	// The prefix is "javax.swing.SwingConstants.".
	strJavaInitializationStringPrefix = SwingConstants.class.getName()+".";
					    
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
}
