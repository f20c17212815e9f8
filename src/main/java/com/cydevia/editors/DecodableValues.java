/*
 * Stores typed key/value settings as strings and packs them into one text form that can be parsed
 * back. Each addValue overload turns its value into a string in a Hashtable, and null becomes the
 * text "null". getDecodableString joins the pairs with DIVIDER and SEPARATOR, and decodeFromString
 * clears the map and refills it from such a text. The typed getters read a stored string through
 * getValue, parse it, and turn any failure into an IllegalArgumentException.
 */
package com.cydevia.editors;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

public class DecodableValues {

    /**
     * Held as a one-character string because it is passed to StringTokenizer as its set of
     * delimiter characters.
     */
    private String SEPARATOR;		// separates key/value pairs

    private String DIVIDER;			// separates key and value
    /**
     * Used by decodeFromString to step past the divider to where the value starts.
     */
    private int	DIVIDERLEN;			// length of divider
	
    /**
     * Set to the last string built by getDecodableString or passed to decodeFromString.
     */
    private String m_strValues = "";
    private Map m_mapValues = null;
	
	
    public DecodableValues(){
	// The default separator is the '\0' character, so a whole decodable string with the default
	// divider reads like "a=1\0b=2".
	this('\0', "=");	// null char
    }

    public DecodableValues( char cSeparator, String strDivider ){
	m_mapValues = new Hashtable();
	SEPARATOR = ""+cSeparator;
	DIVIDER = strDivider;
	DIVIDERLEN = DIVIDER.length();
    }


    /**
     * A stored "null" comes back from getValue as null, so a real string "null" also reads back as
     * null.
     */
    public void addValue( String strKey , Object Value ){
	if( Value == null ){
	    m_mapValues.put( strKey, "null" );
	} else{
	    m_mapValues.put( strKey, Value.toString() );
	}
    }


    public void addValue( String strKey , String strValue ){
	addValue( strKey, (Object)strValue );
    }

    public void addValue( String strKey , Color ColorVal ){
	// Stores the packed RGB integer, which includes alpha, so opaque red is stored as -65536;
	// getColor hands that text to Color.decode.
	addValue( strKey, ColorVal.getRGB() );
    }

    public void addValue( String strKey , boolean bValue ){
	addValue( strKey, new Boolean( bValue ) );
    }

    public void addValue( String strKey , int nValue ){
	addValue( strKey, new Integer( nValue ) );
    }

    public void addValue( String strKey , long lValue ){
	addValue( strKey, new Long( lValue ) );
    }

    public void addValue( String strKey , float fValue ){
	addValue( strKey, new Float( fValue ) );
    }

    public void addValue( String strKey , double dValue ){
	addValue( strKey, new Double( dValue ) );
    }


    /**
     * Returns a decodable string with keys and values from the map
     * @return decodable string
     */
    public String getDecodableString(){
	String strCompleteString = "";
									
	if( !m_mapValues.isEmpty() ){
	    // get an array
	    Object[] aTmpKeys = m_mapValues.keySet().toArray();
	    // Keys and values are paired by array index, which relies on the map giving both views in
	    // the same order.
	    Object[] aTmpValues = m_mapValues.values().toArray();
	    int nCount = aTmpKeys.length;
	    // The loop stops one pair short so that no separator follows the last pair; with ';' and
	    // "=", pairs w→3 and on→true give "w=3;on=true", in map order.
	    for( int i=0; i<nCount-1; i++ ){
		String strKey = (String)aTmpKeys[i];
		strCompleteString +=  strKey + DIVIDER + aTmpValues[i];
		strCompleteString += SEPARATOR;
	    }
	    String strKey = (String)aTmpKeys[nCount-1];
	    strCompleteString +=  strKey + DIVIDER + aTmpValues[nCount-1];
	} else{
	    // An empty map encodes as the empty string, which decodes back to no entries.
	    strCompleteString = "";
	}

	m_strValues = strCompleteString;
	
	return strCompleteString;
    }
	

    public void decodeFromString( String strValues ) throws IllegalArgumentException {
	m_strValues = strValues;
	m_mapValues.clear();

	// StringTokenizer skips empty tokens, so "a=1;;b=2" still yields two entries and an empty
	// string yields none.
	StringTokenizer st = new StringTokenizer( strValues, SEPARATOR );
	
	while( st.hasMoreTokens() ){
	    String tmpToken = st.nextToken();

	    // This finds the first divider only, so "x=a=b" gives key "x" and value "a=b"; the key is
	    // trimmed but the value is not.
	    int nIndex = tmpToken.indexOf( DIVIDER );
	    if( nIndex == -1 ){
		// By now the map has been cleared and may already hold the pairs that came before the bad
		// token.
		throw new IllegalArgumentException( "Not a valid value: " + tmpToken );
	    }

	    String strProperty = tmpToken.substring( 0, nIndex ).trim();
	    String strValue = tmpToken.substring( nIndex+DIVIDERLEN );

	    m_mapValues.put( strProperty, strValue );
	    // Each decoded pair is also printed to standard output.
	    System.out.println("Property: " + strProperty + ", Value: " + strValue );
	}
    }
	

    /**
     * Gets the value corresponding to <code>strProperty</code>.
     * @param strProperty String to index into a property
     * @return the corresponding property value
     */
    public String getValue( String strProperty ) throws NoSuchFieldException{
	// This cast expects String values, as addValue and decodeFromString store them.
	String strValue = (String)m_mapValues.get( strProperty );

	if( strValue == null ){
	    // A missing key is kept apart from a stored "null", which returns null instead of
	    // throwing.
	    throw new NoSuchFieldException("Can't find field/property : " + strProperty );

	} else if( strValue.equals( "null" ) ){
	    strValue = null;
		
	}
	return strValue;
    }


	
    /**************************************************************************
     * API
     *
     **************************************************************************/

    /**
     * Gets the Color object associated with a key
     * @param strProperty String to search a color for
     * @return Color object corresponding to <code>strProperty</code>
     */
    public Color getColor( String strProperty ) throws IllegalArgumentException, 
    NoSuchFieldException{	
	String strValue = "";
	Color color = null;
	
	// The catch also covers getValue, so a missing key reaches the caller as an
	// IllegalArgumentException whose message ends in an empty "Found is".
	try{
	    strValue = getValue( strProperty );
	    color = Color.decode( strValue );
	} catch( Exception ex ){
	    String strError = "Invalid value. Expected color integer for " + strProperty +
		". Found is " + strValue;
	    throw new IllegalArgumentException( strError );
	}
	
	return color;
    }


    public boolean getBoolean( String strProperty ) throws IllegalArgumentException, 
    NoSuchFieldException{
		
	String strValue = "";
	boolean bVal = true;
	try{
	    strValue = getValue( strProperty );
	    // Only "true", in any case, gives true; any other text, and null from a stored "null",
	    // gives false without throwing.
	    bVal = ( new Boolean( strValue ) ).booleanValue();
	} catch( Exception ex ){
	    String strError = "Invalid value. Expected boolean for " + strProperty +
		". Found is " + strValue;
	    throw new IllegalArgumentException( strError );
	}
	
	return bVal;	
    }


    public int getInteger( String strProperty ) throws IllegalArgumentException, 
    NoSuchFieldException{
		
	String strValue = "";
	int nValue = 0;
	
	try{
	    strValue = getValue( strProperty );
	    // A stored "null" reaches valueOf as null and throws, so the message reads "Found is
	    // null".
	    nValue = Integer.valueOf( strValue ).intValue();
	} catch( Exception ex ){
	    String strError = "Invalid value. Expected integer for " + strProperty +
		". Found is " + strValue;
	    throw new IllegalArgumentException( strError );
	}
	
	return nValue;
    }


    public long getLong( String strProperty ) throws IllegalArgumentException, 
    NoSuchFieldException{
		
	String strValue = "";
	long lValue = 0;
	try{
	    strValue = getValue( strProperty );
	    lValue = Long.valueOf( strValue ).longValue();
	} catch( Exception ex ){
	    String strError = "Invalid value. Expected long for " + strProperty +
		". Found is " + strValue;
	    throw new IllegalArgumentException( strError );
	}
	
	return lValue;
    }


    public float getFloat( String strProperty ) throws IllegalArgumentException, 
    NoSuchFieldException{
		
	String strValue = "";
	float fVal = 0;
	try{
	    strValue = getValue( strProperty );
	    fVal = Float.valueOf( strValue ).floatValue();
	} catch( Exception ex ){
	    String strError = "Invalid value. Expected float for " + strProperty +
		". Found is " + strValue;
	    throw new IllegalArgumentException( strError );
	}
	
	return fVal;
    }
	

    public double getDouble( String strProperty ) throws IllegalArgumentException, 
    NoSuchFieldException{
	
	String strValue = "";
	double fVal = 0;
	try{
	    strValue = getValue( strProperty );
	    fVal = Double.valueOf( strValue ).doubleValue();
	} catch( Exception ex ){
	    String strError = "Invalid value. Expected double for " + strProperty +
		". Found is " + strValue;
	    throw new IllegalArgumentException( strError );
	}
	
	return fVal;
    }
}
