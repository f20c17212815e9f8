/*
 * An AWT canvas that shows one image, loaded from a path string through ImageManager, inside a
 * drawn border, with eleven placement modes. Setters for the image path, display mode, border,
 * license key and inherited component properties skip null or unchanged values, store the new
 * value, fire a property change through a lazily created PropertyChangeSupport and, for most of
 * them, repaint. paint reloads the image from the stored path, positions it by the display mode
 * using the border width as an inset, and draws the border last. writeExternal and readExternal
 * move the state in one fixed order, replaying it through the setters.
 */
package com.cydevia.awt.image;

import com.cydevia.editors.AWTBorder;
import com.cydevia.editors.ImageManager;
import com.cydevia.editors.NagScreen;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URL;
import java.util.Locale;

public class AWTImage extends Canvas  implements Externalizable{

  // Create support for bound properties.
  PropertyChangeSupport propertyChangeSupport;

  /**
   * Display modes 0 through 10; setDisplay rejects anything outside TILE to RIGHT_BOTTOM, and
   * ImageDisplayEditor maps the same constants to their names.
   */
  public static final int TILE=0;
  public static final int STRETCH=1;
  public static final int LEFT=2;
  public static final int CENTER=3;
  public static final int RIGHT=4;
  public static final int TOP=5;
  public static final int BOTTOM=6;
  public static final int LEFT_TOP=7;
  public static final int RIGHT_TOP=8;
  public static final int LEFT_BOTTOM=9;
  public static final int RIGHT_BOTTOM=10;

  /**
   * Stays null until setImagePath loads an image; while it is null, paint draws only the border.
   */
  Image m_image = null;
  /**
   * Image size cached by createImages on each paint; TILE and the placement modes use these cached
   * values.
   */
  int m_image_width;
  int m_image_height;
  /**
   * Current display mode, one of the constants above, CENTER by default.
   */
  int display;
  URL url = null;
  /**
   * Starts empty and setImagePath refuses null, so writeExternal can always write it with
   * writeUTF.
   */
  String m_imagePath = "";
  /**
   * The constructor creates one and setBorder refuses null, which is why paint and paintBorder use
   * it without a null check.
   */
  AWTBorder awtBorder;
	     /**
	      * Not part of the externalized state; the constructor recreates it, including when
	      * deserialization calls the no-arg constructor.
	      */
	     public transient NagScreen licenseChecker;
  String licenseKey = "";

  public AWTImage() {
    super();
    display = CENTER;
    awtBorder = new AWTBorder();
    // don't take out this license checking code
    licenseChecker=new NagScreen("AWTImage");
    licenseChecker.setLicenseKey("6kFMUORMahOELTNQLZgXFcaQVKRQLUZOJWWdcaYgDx");

  }

  /**
   * Any exception is printed to standard output instead of being thrown, so paint carries on and
   * the cached sizes keep their previous values.
   */
  void createImages() {
    try {
      if (getImagePath() != null) {
        m_image = ImageManager.tryURLAndGetImage(getImagePath());
         m_image_height = m_image.getHeight(this);
         m_image_width = m_image.getWidth(this);
       }
    } catch (Exception e) {
    System.out.println(e);
    }
  }

    /**
   * @param _border com.cydevia.editors.AWTBorder
   */
    public void setBorder(AWTBorder _border) {
        AWTBorder old_awtBorder = getBorder();
        // is border different from current one
        if (_border == null || (_border != null && _border == old_awtBorder)) {
            return; // null border not allowed
        }
        // Unchanged means the same object, so an equal but distinct border is still stored,
        // announced and repainted.
        awtBorder = _border;
        firePropertyChange("Border", old_awtBorder, awtBorder);
        repaint();
    }


  /**
   * @return com.cydevia.editors.AWTBorder
   */
  public AWTBorder getBorder() {
    return awtBorder;
  }

  public void paint(Graphics g) {
    super.paint(g);
    // The border width is the inset that edge-anchored modes use so the image is not drawn under
    // the border.
    int off = awtBorder.getBorderWidth();
    // border type 6 draws no border
    if (awtBorder.getBorderType() == 6) off = 0;
    if (m_image == null) {
      paintBorder(g);
       return;
    }
    Dimension d = super.getSize();
    int h = d.height;
    int w = d.width;
    int xoffset;
    int yoffset;
    int offx = 0;
    int offy = 0;

    // Reloads the image from the path on every paint, refreshing the cached width and height.
    createImages();
     int wimage = m_image.getWidth(this);
     int himage = m_image.getHeight(this);

    // An AWT Image reports -1 for a size not yet known, so while it loads only the border is
    // drawn; this component, as the ImageObserver, is asked to repaint as loading progresses.
    if (wimage < 0 || himage < 0) {
      paintBorder(g);
       return;
    }

    xoffset = 0;
    yoffset = 0;

    // TILE starts at the inset and repeats the image at its cached size until a start coordinate
    // passes the component size, so the last row and column may be clipped. Example: w 100, off 0,
    // image width 40 gives columns at 0, 40 and 80.
    if (getDisplay() == TILE) {
      for (int y = yoffset + off; y <= h; y += m_image_height) {
        for (int x = xoffset + off; x <= w; x += m_image_width) {
           g.drawImage(m_image, x, y, m_image_width, m_image_height, this);
         }
       }
    } else if (getDisplay() == STRETCH) {
      // STRETCH scales into the area inside the border: on a 200x150 canvas with a 2-pixel border
      // the image fills 196x146 at (2,2).
      g.drawImage(m_image, off, off, w-2*off, h-2*off, this);
    } else if (getDisplay() == LEFT) {
      // Centred axes ignore the border inset; only the anchored edge uses it.
      offy = (h - m_image_height) / 2;
      g.drawImage(m_image, off, offy, this);
    } else if (getDisplay() == CENTER) {
      // Example: w 200 and image width 50 give offx 75; an image larger than the canvas gets a
      // negative offset and is cropped evenly on both sides.
      offx = (w - m_image_width) / 2;
      offy = (h - m_image_height) / 2;
      g.drawImage(m_image, offx, offy, this);
    } else if (getDisplay() == RIGHT) {
      // Right and bottom anchors subtract both the image size and the inset: w 200, image width
      // 50, off 2 gives offx 148.
      offx = w - m_image_width - off;
      offy = (h - m_image_height) / 2;
      g.drawImage(m_image, offx, offy, this);
    } else if (getDisplay() == TOP) {
       offx = (w - m_image_width) / 2;
       offy = off;
       g.drawImage(m_image, offx, offy, this);
    } else if (getDisplay() == BOTTOM) {
       offx = (w - m_image_width) / 2;
       offy = h - m_image_height - off;
       g.drawImage(m_image, offx, offy, this);
    } else if (getDisplay() == LEFT_TOP) {
       offx = off;
       offy = off;
       g.drawImage(m_image, offx, offy, this);
    } else if (getDisplay() == RIGHT_TOP) {
      offx = w - m_image_width - off;
      offy = off;
      g.drawImage(m_image, offx, offy, this);
    } else if (getDisplay() == LEFT_BOTTOM) {
      offx = off;
      offy = h - m_image_height - off;
      g.drawImage(m_image, offx, offy, this);
    } else if (getDisplay() == RIGHT_BOTTOM) {
      offx = w - m_image_width - off;
      offy = h - m_image_height - off;
      g.drawImage(m_image, offx, offy, this);
    }
    // Drawn after the image so the border stays visible over the image edges.
    paintBorder(g);
  }

 /**
  * Draws borderWidth nested rectangles for types 7 (line), 8 (raised) and 9 (lowered), each one
  * pixel further in and two pixels smaller; other types draw nothing. j starts at 1 because
  * drawRect and draw3DRect cover width plus one pixels. Example: size 100x80 with width 2 draws
  * (0,0,99,79) then (1,1,97,77).
  */
 void paintBorder(Graphics g) {
    int j = 1;
    int borderWidth = awtBorder.getBorderWidth();
    Color borderColor = awtBorder.getBorderColor();
    g.setColor(borderColor);
    switch (awtBorder.getBorderType()) {
      case 7 : // line
        g.setColor(borderColor);
        for (int i = 0; i < borderWidth; i++) {
          g.drawRect(0 + i,
            0 + i,
            getSize().width - j,
            getSize().height - j);
          j++;
          j++;
        }
        break;
      case 8 : // raised
        g.setColor(borderColor);
        for (int i = 0; i < borderWidth; i++) {
          g.draw3DRect(0 + i,
            0 + i,
            getSize().width - j,
            getSize().height - j,
            true);
          j++;
          j++;
        }
        break;
      case 9 : // lowered
        g.setColor(borderColor);
        for (int i = 0; i < borderWidth; i++) {
          g.draw3DRect(0 + i,
            0 + i,
            getSize().width - j,
            getSize().height - j,
            false);
          j++;
          j++;
        }
        break;
      default :
        break;
    } // switch real border type
  }

/**
 * @param inew_display int
 */
public void setDisplay(int inew_display) {

  // Unchanged or out-of-range values return silently, with no event and no repaint.
  int iold_display = getDisplay();
  if (inew_display == iold_display) return;
  if (inew_display< TILE || inew_display>RIGHT_BOTTOM) return;// sanity check

  display = inew_display;
  // Integer wrappers are needed because the event carries Objects.
  firePropertyChange("Display", new Integer(iold_display), new Integer(inew_display));
  repaint();
}

/**
 *
 * @return int
 */
public int getDisplay() {
  return display;
}


/**
 * Stores the URL's string form, so the ImagePath property and its event carry a String rather than
 * the URL.
 */
public void setImage(URL url) {
  if (url == null) {
     throw new IllegalArgumentException("AWTImage : setImage : url is null");
  }
  setImagePath(url.toString());
}

 /**
   * @param new_imagePath java.lang.String
   */
  public void setImagePath(String new_imagePath) {
     String old_imagePath = getImagePath();

      // Returns when the new path is null or equals the current one; otherwise the image is loaded
      // before the path is stored, so the image and its path change together.
      if (new_imagePath == null || !(new_imagePath == null || !new_imagePath.equals(old_imagePath))) {
        return; // not changed
      }

     m_image = ImageManager.tryURLAndGetImage(new_imagePath);

      m_imagePath = new_imagePath;
      firePropertyChange("ImagePath",old_imagePath,new_imagePath);
     repaint();

  }
  /**
   * This method returns image path
   * @return java.lang.String
   */
  public String getImagePath() {
   return m_imagePath;
  }

  public Image getImage() {
    return m_image;
  }


  public void setLicenseKey(String newObject) {
    String old = getLicenseKey();
       // A null or equal key is ignored; a changed key is also handed to the license checker as
       // its registration key.
       if (newObject == null || (newObject != null && newObject.equals(old)) ) {
          return;
       }
       licenseKey=newObject;
    licenseChecker.setRegistrationKey(newObject);
     firePropertyChange("LicenseKey",old,newObject);
  }
  public String getLicenseKey() {
    return licenseKey;
  }

  /**
   * Font, background and foreground count a value as unchanged only when it is the same object, so
   * an equal but distinct instance still fires and repaints.
   */
  public void setFont(Font newFont) {
    Font old = getFont();
    if (newFont == null || (newFont != null && newFont == old)) {
      return;
    }
    super.setFont(newFont);
    firePropertyChange("Font", old, newFont);
    repaint();
  }

  public void setBackground(Color newBackground) {
    Color old = getBackground();
    if (newBackground == null || (newBackground != null && newBackground == old)) {
      return;
    }
    super.setBackground(newBackground);
    firePropertyChange("Background", old, newBackground);
    repaint();
  }


  public void setForeground(Color newForeground) {
     Color old = getForeground();
     if (newForeground == null || (newForeground != null && newForeground == old)) {
       return;
     }
    super.setForeground(newForeground);
    firePropertyChange("Foreground", old, newForeground);
    repaint();
  }

  public void setVisible(boolean newVisible) {
    boolean old = isVisible();

    // Visibility and enabled state fire Boolean-wrapped events and do not repaint here.
    if (old == newVisible) return ;
    super.setVisible(newVisible);
    firePropertyChange("Visible", new Boolean(old),new Boolean(newVisible));

   }

   public void setEnabled(boolean newEnabled) {
     boolean old = isEnabled();
     if (old == newEnabled) return ;
     super.setEnabled(newEnabled);
    firePropertyChange("Enabled", new Boolean(old),new Boolean(newEnabled));

   }


  public void setLocale(Locale newLocale) {
    Locale old = getLocale();
     // Applies only a non-null locale that is a different object from the current one; anything
     // else returns without an event.
     if (newLocale != null && (newLocale == null || old != newLocale)) {
        super.setLocale(newLocale);
       firePropertyChange("Locale",old,newLocale);
       return;
    }
    return;
  }

  /**
   * Component.getLocale throws IllegalComponentStateException when no locale is set and there is
   * no parent to inherit one from; this returns null instead, which writeExternal may then store
   * and setLocale later ignores.
   */
  public Locale getLocale() {
    try {
      return super.getLocale();
   } catch (Exception e) {
     return null;
   }
  }

  public void setCursor(Cursor newCursor) {
    Cursor old = getCursor();
    // Same rule as setLocale: a null or identical cursor is ignored.
    if (newCursor != null && (newCursor == null || newCursor != old)) {
      super.setCursor(newCursor);
      firePropertyChange("Cursor",old,newCursor);
      repaint();
      return;
    }
  }

  public void setBounds(int x, int y, int width, int height) {
    Rectangle r = new Rectangle(x,y,width,height);
    Rectangle old = getBounds();
    // r is a new object, so the reference comparison with the current bounds never matches and
    // each call resizes, fires and repaints, even for the same bounds.
    if (r != null && (r == null || old != r)) {
      super.setBounds(x,y,width, height);
      firePropertyChange("Bounds", old, r);
      repaint();
      return;
    }
  }

  public Dimension getPreferredSize() {
    // A fixed 200x150 size for layout managers, while the zero minimum below lets a layout shrink
    // the canvas to nothing.
    return new Dimension(200,150);
  }

  public Dimension getMinimumSize() {
    return new Dimension(0,0);
  }

   /**
    * Add a PropertyChangeListener to the listener list.
    * The listener is registered for all properties.
    * @param listener The PropertyChangeListener to be added
    */

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    if (listener == null) {
      return;
    }
   // The support object is created lazily here and in the two methods below, so listeners can be
   // added, removed or fired in any order without a null check.
   if (propertyChangeSupport == null) {
      propertyChangeSupport = new PropertyChangeSupport(this);
   }
   propertyChangeSupport.addPropertyChangeListener(listener);
  }

  /**
   * Remove a PropertyChangeListener from the listener list.
   * This removes a PropertyChangeListener that was registered
   * for all properties.
   *
   * @param listener The PropertyChangeListener to be removed
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    if (listener == null) {
      return;
    }
    if (propertyChangeSupport == null) {
      propertyChangeSupport = new PropertyChangeSupport(this);
    }
   propertyChangeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Report a bound property update to any registered listeners.
   * No event is fired if old and new are equal and non-null.
   *
   * @param propertyName The programmatic name of the property
   *		that was changed.
   * @param oldValue The old value of the property.
   * @param newValue - The new value of the property.
   */
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    if (propertyChangeSupport == null) {
      propertyChangeSupport = new PropertyChangeSupport(this);
    }
    propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
  }


  // Externalizable methods

  public void writeExternal(ObjectOutput out) throws IOException, IllegalComponentStateException {
    // The write order must match readExternal exactly, because the stream carries no field names.
    out.writeObject(getLicenseKey());
    out.writeObject(getBounds());
    out.writeInt(getDisplay());
    out.writeUTF(getImagePath());
    out.writeObject(getFont());
    out.writeObject(getBackground());
    out.writeObject(getForeground());
    out.writeObject(getBorder());
    out.writeBoolean(isEnabled());
    out.writeBoolean(isVisible());
    out.writeObject(getLocale());
    out.writeObject(getCursor());

   }

   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      // Each value goes through its public setter, so listeners registered beforehand get events
      // and values equal to the current ones are skipped; a null locale read back is ignored.
      setLicenseKey(in.readObject().toString());
      setBounds((Rectangle) in.readObject());
      setDisplay(in.readInt());
      setImagePath(in.readUTF());
      setFont((Font) in.readObject());
      setBackground((Color) in.readObject());
      setForeground((Color) in.readObject());
      setBorder((AWTBorder) in.readObject());
      setEnabled(in.readBoolean());
      setVisible(in.readBoolean());
      setLocale((Locale) in.readObject());
      setCursor((Cursor) in.readObject());
   }


}
