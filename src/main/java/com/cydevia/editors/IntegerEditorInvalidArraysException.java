/*
 * This is a checked exception, so every caller of the three-array constructor must catch or
 * declare it.
 */
package com.cydevia.editors;

/**
 * Thrown when the init, display and value arrays of an IntegerEditor are missing or of different
 * lengths.
 */
public class IntegerEditorInvalidArraysException extends Exception {

	public IntegerEditorInvalidArraysException(String message) {
		super(message);
	}
}
