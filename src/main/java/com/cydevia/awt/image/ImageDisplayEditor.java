package com.cydevia.awt.image;

import com.cydevia.editors.IntegerEditorInvalidArraysException;

/**
 * This extends IntegerEditor.
 */

public class ImageDisplayEditor extends com.cydevia.editors.IntegerEditor {

  /**
   * Index i of strInit, strDisplay and nValues describes one choice, and nValues must equal the
   * AWTImage constant of the same name.
   */
  final static String strInit[] = { "TILE", "STRETCH", "LEFT", "CENTER", "RIGHT","TOP","BOTTOM","LEFT_TOP","RIGHT_TOP","LEFT_BOTTOM","RIGHT_BOTTOM"};
  final static String strDisplay[] = { "TILE", "STRETCH", "LEFT", "CENTER", "RIGHT","TOP","BOTTOM","LEFT_TOP","RIGHT_TOP","LEFT_BOTTOM","RIGHT_BOTTOM"};

  final static int nValues[] = {AWTImage.TILE,AWTImage.STRETCH,AWTImage.LEFT,AWTImage.CENTER,AWTImage.RIGHT,AWTImage.TOP,AWTImage.BOTTOM,AWTImage.LEFT_TOP,AWTImage.RIGHT_TOP,AWTImage.LEFT_BOTTOM,AWTImage.RIGHT_BOTTOM};

  public ImageDisplayEditor()
throws IntegerEditorInvalidArraysException {
  super(strInit,strDisplay,nValues);
  // The prefix is the class name plus a dot, "com.cydevia.awt.image.AWTImage.", so a constant
  // name can be appended to it.
  strJavaInitializationStringPrefix = AWTImage.class.getName() + ".";

 }
}
