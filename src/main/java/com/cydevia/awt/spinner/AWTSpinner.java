/*
 * Implements an AWT spinner: a text field beside a two-row panel of up and down buttons, holding
 * one value in `current`, bounded by `minimum` and `maximum` and stepped by `increment`. In
 * INTEGER and REAL mode `current` is the number itself; in STRING mode it is an index into
 * `stringValues`. Range setters, button presses and accepted typed text all end in setCurrent,
 * which bounds and formats the value, writes the text, fires change events and re-enables the
 * buttons. Mouse and focus events from the three children are re-issued with the spinner as their
 * source. Externalizable writes the state in a fixed order that readExternal reads back in the
 * same order.
 */
package com.cydevia.awt.spinner;

import com.cydevia.editors.Direction;
import com.cydevia.editors.NagScreen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Vector;

public class AWTSpinner extends Panel
                        implements Externalizable,
                                   ActionListener,
                                   MouseListener,
                                   MouseMotionListener,
                                   FocusListener
{
    /**
     * Created lazily by the first add, remove or fire call, so it can be null until then.
     */
    PropertyChangeSupport propertyChangeSupport;

    /**
     * Type codes accepted by setDataType; any other int makes it throw IllegalArgumentException.
     */
    public static int INTEGER = 0;
    public static int REAL = 1;
    public static int STRING = 2;

    AWTDirectionButton upButton;
    AWTDirectionButton downButton;
    AWTSpinnerTextField textField;
    int dataType;

    /**
     * Display values for STRING mode; there `current`, `minimum` and `maximum` are indexes into
     * this list.
     */
    Vector stringValues = new Vector();

    /**
     * In STRING mode this is an index into stringValues.
     */
    double current = 0;
    double minimum = 0;
    double maximum = 0;
    double increment = 0;
    /**
     * When true, both buttons stay enabled, and a step past either end wraps to the other end.
     */
    boolean canCirculate = false;

    /**
     * Computed by setDirectionButtonEnablity and read by upPressed and downPressed, which ignore a
     * press while the matching flag is false.
     */
    boolean canMoveUp = false;
    boolean canMoveDown = false;

    /**
     * Number of decimal digits that setCurrent keeps, by truncation, when it displays a REAL
     * value.
     */
    int precision = 2;

    Color arrowForeground;
    Color arrowBackground;

    /**
     * String that setDataType(STRING) looks up in stringValues, so that switching to STRING mode
     * can reselect a matching entry instead of index 0.
     */
    String oldTextCurrent = "";

    /**
     * Listeners for ValueChangedEvent, created on the first add.
     */
    Vector valueChangedListenersVector;

    public AWTSpinner()
    {
        super();

        upButton = new AWTDirectionButton(Direction.UP);
        upButton.addActionListener(this);

        downButton = new AWTDirectionButton(Direction.DOWN);
        downButton.addActionListener(this);

        // The text field gets a reference back to the spinner, and its action events come here so
        // that typed text and Up/Down commands reach actionPerformed.
        textField = new AWTSpinnerTextField(this);
            textField.addActionListener(this);

        buttonsPanel = new Panel();
        buttonsPanel.setLayout(new GridLayout(2, 1));
        buttonsPanel.add(upButton);
        buttonsPanel.add(downButton);

        // No layout manager; doLayout positions and adds the children itself.
        setLayout(null);
        addListenersToReflectBackEvents(textField);
        addListenersToReflectBackEvents(upButton);
        addListenersToReflectBackEvents(downButton);

        // Needs the text field and buttons to exist already, because setCurrent writes the text
        // and enables or disables the buttons.
        setDataType(INTEGER);

        setBackground(Color.white);
        setArrowForeground(Color.black);
        setArrowBackground(Color.lightGray);

        // The license checker is built last, because it registers the validators of both buttons'
        // timers as its children.
        licenseChecker = new NagScreen("AWTSpinner");
        licenseChecker.setLicenseKey("6kFMUORMahOELTNQLZgXFcaaYSYZRfDMbQLYYfecQYFO");
        licenseChecker.addChild(upButton.m_timer.licenseValidator);
        licenseChecker.addChild(downButton.m_timer.licenseValidator);

    }

    /**
     * Holds the up and down buttons stacked in a 2x1 grid, so each button takes half the height.
     */
    Panel buttonsPanel;
    /**
     * The text field gets 75% of the width and the buttons the rest; for a width of 120 the field
     * is 90 wide, and the buttons start at x=90 and are 30 wide. The children are added here on
     * the first layout, not in the constructor; the parent checks stop them being added again on
     * later layouts.
     */
    public void doLayout()
    {
        super.doLayout();

        int width = getSize().width;
        int height = getSize().height;

        textField.setBounds(0, 0, width * 75 / 100, height);
        buttonsPanel.setBounds(textField.getSize().width, 0, width - textField.getSize().width, height);

        if (textField.getParent() != this)
        {
            add(textField);
        }

        if (buttonsPanel.getParent() != this)
        {
            add(buttonsPanel);
        }
    }

    /**
     * Numeric modes reset the range to 0..0 and the value to 0. STRING mode sets the range to
     * 0..size-1 with increment 1, and reselects oldTextCurrent if the list contains it.
     */
    public void setDataType(int dt)
    {
        final int previous = getDataType();

        if ((dt != INTEGER) && (dt != REAL) && (dt != STRING))
        {
            throw new IllegalArgumentException("invalid data type must be INTEGER, REAL or STRING");
        }
        else
        {
            dataType = dt;
        }

        if ((dt == INTEGER) || (dt == REAL))
        {
            // These setters return early when the value is unchanged, so they fire events only for
            // values that actually change.
            setMinimum(0);
            setMaximum(0);
            setIncrement(0);

            if (dt == INTEGER)
            {
                setCurrent(0);
                textField.setText("0");
            }
            else if (dt == REAL)
            {
                setCurrent(0);
                textField.setText("0.0");
            }

            // Records the list entry at the current index; when there is no such entry, the
            // exception leaves it empty.
            try
            {
                Object obj = stringValues.elementAt(new Double(getCurrent()).intValue());
                oldTextCurrent = obj.toString();
            }
            catch (Exception e)
            {
                oldTextCurrent = "";
            }
        }
        else if (dt == STRING)
        {
            setMinimum(0);

            if (stringValues.size() > 0)
            {
                setMaximum(stringValues.size()-1);
            }
            else
            {
                setMaximum(0);
            }

            setIncrement(1);

            // indexOf compares with equals and returns -1 when the string is absent, which selects
            // index 0.
            int indexOf = stringValues.indexOf(oldTextCurrent);
            if (indexOf >= 0)
            {
                setCurrent(indexOf);
            }
            else
            {
                setCurrent(0);
            }
        }

        // PropertyChangeSupport drops events whose old and new values are equal, so setting the
        // same type again fires nothing.
        firePropertyChange("DataType", new Integer(previous), new Integer(dt));
    }

    public int getDataType()
    {
        return dataType;
    }

    /**
     * A null argument is ignored. Otherwise a shallow copy of the list is stored, the spinner
     * switches to STRING mode, and the first entry is selected when the list is not empty.
     */
    public void setStringValues(Vector stringValues)
    {
        Vector previous = getStringValues();
        if (stringValues == null)
        {
            return;
        }
        else if (stringValues == null)
        {
            ;
        }
        else if (stringValues == previous)
        {
            return;
        }
        else
        {
            // Stores a copy, so later edits to the caller's Vector do not change the spinner's
            // entries.
            this.stringValues = (Vector)stringValues.clone();
        }

        if (dataType != STRING)
        {
            setDataType(STRING);
        }

        // In STRING mode setMaximum ignores its argument and uses the last index; for 3 entries
        // the range becomes 0..2.
        if (stringValues.size() > 0)
        {
            setMaximum(stringValues.size()-1);
            setCurrent(0);
        }

        firePropertyChange("StringValues", previous, stringValues);
    }

    /**
     * Returns a shallow copy; adding or removing elements in it leaves the spinner's list
     * unchanged.
     */
    public Vector getStringValues()
    {
        return (Vector)stringValues.clone();
    }

    /**
     * Does nothing when the state is unchanged; the editable flag lives only in the text field.
     */
    public void setEditable(boolean state)
    {
        if (isEditable() == state)
        {
            return;
        }
        else
        {
            ;
        }

        textField.setEditable(state);

        firePropertyChange("Editable", new Boolean(!state), new Boolean(state));
    }

    public boolean isEditable()
    {
        return textField.isEditable();
    }

    /**
     * Forced to 0 in STRING mode. Keeps minimum <= maximum by raising the maximum if needed;
     * otherwise it raises `current` into range, e.g. min 0, max 5, current 2, then setMinimum(3)
     * moves current to 3.
     */
    public void setMinimum(double minimum)
    {
        double previous = getMinimum();

        if (minimum == previous)
        {
            return;
        }
        else
        {
            ;
        }

        if (dataType == STRING)
        {
            minimum = 0;
        }

        this.minimum = minimum;

        if (maximum < minimum)
        {
            setMaximum(minimum);
        }
        else if (current < minimum)
        {
            setCurrent(minimum);
        }

        setDirectionButtonEnablity();

        firePropertyChange("Minimum", new Double(previous), new Double(minimum));
    }

    public double getMinimum()
    {
        return minimum;
    }

    /**
     * In STRING mode the argument is replaced by the last list index (0 for an empty list). Keeps
     * minimum <= maximum by lowering the minimum; otherwise it lowers `current`, e.g. max 10,
     * current 7, then setMaximum(5) moves current to 5.
     */
    public void setMaximum(double maximum)
    {
        final double previous = getMaximum();

        if (maximum == previous)
        {
            return;
        }
        else
        {
            ;
        }

        if (dataType == STRING)
        {
            if (stringValues.size() > 0)
            {
                maximum = stringValues.size()-1;
            }
            else
            {
                maximum = 0;
            }
        }

        this.maximum = maximum;

        if (minimum > maximum)
        {
            setMinimum(maximum);
        }
        else if (current > maximum)
        {
            setCurrent(maximum);
        }

        setDirectionButtonEnablity();

        firePropertyChange("Maximum", new Double(previous), new Double(maximum));
    }

    public double getMaximum()
    {
        return maximum;
    }

    /**
     * Forced to 1 in STRING mode. Button enablement is recomputed because the step size decides
     * whether another step fits in the range.
     */
    public void setIncrement(double increment)
    {
        double previous = getIncrement();

        if (increment == previous)
        {
            return;
        }
        else
        {
            ;
        }

        if (dataType == STRING)
        {
            increment = 1;
        }

        this.increment = increment;
        setDirectionButtonEnablity();

        firePropertyChange("Increment", new Double(previous), new Double(increment));
    }

    public double getIncrement()
    {
        return increment;
    }

    /**
     * In numeric modes an out-of-range value is reset to the minimum, not clamped: with range
     * 0..10, setCurrent(12) gives 0. In STRING mode an index outside the list gives 0.
     */
    public void setCurrent(double current)
    {
        final double previous = getCurrent();

        if ((dataType == INTEGER) || (dataType == REAL))
        {
            if ((current < minimum) || (current > maximum))
            {
                current = minimum;
            }
            else
            {
                ;
            }
        }
        else if (dataType == STRING)
        {
            if ((current < 0) || (current >= stringValues.size()))
            {
                current = 0;
            }
        }

        // The field keeps the full value; the REAL truncation below changes only the displayed
        // text and the new value that is reported.
        this.current = current;

        String toDisplay = "";

        if (dataType == INTEGER)
        {
            // intValue truncates toward zero, so 3.9 is shown as "3".
            int intCurrent = new Double(current).intValue();
            toDisplay = intCurrent + "";
        }
        else if (dataType == REAL)
        {
            // With precision 2: 3.14159 * 100 = 314.159, longValue gives 314, and 314 / 100 =
            // 3.14. Because this truncates, 2.999 is shown as 2.99.
            double ten4precision = Math.pow(10, new Integer(precision).doubleValue());
            long longNew = new Double(current * ten4precision).longValue();
            current = new Long(longNew).doubleValue() / ten4precision;
            toDisplay = current + "";
        }
        else if (dataType == STRING)
        {
            // Guards the lookup when the list is empty or shorter than the index.
            if (stringValues.size() > current)
            {
                Object obj = stringValues.elementAt(new Double(current).intValue());
                toDisplay = obj.toString();
            }
            else
            {
                toDisplay = "";
            }
        }

        textField.setText(toDisplay);

        firePropertyChange("Current", new Double(previous), new Double(current));

        setDirectionButtonEnablity();

        // Fired on every call, even when the value is unchanged; textChanged calls
        // setCurrent(getCurrent()) to restore the text after rejected input, and that fires it
        // too.
        fireValueChanged(new ValueChangedEvent(this));
    }

    public double getCurrent()
    {
        return current;
    }

    /**
     * Returns the raw text, which can differ from `current` while the user is typing and before an
     * action event applies it.
     */
    public String getText()
    {
        return textField.getText();
    }

    /**
     * Negative and unchanged values are ignored. Setting precision does not redisplay the value;
     * the new digit count applies from the next setCurrent.
     */
    public void setPrecision(int precision)
    {
        int previous = getPrecision();

        if ((precision == previous) || (precision < 0))
        {
            return;
        }
        else
        {
            ;
        }

        this.precision = precision;

        if (precision < 2)
        {
            precision = 2;
        }

        firePropertyChange("Precision", new Integer(previous), new Integer(precision));
    }

    public int getPrecision()
    {
        return precision;
    }

    /**
     * Null and the same Color object are ignored. The colour goes only to the two buttons, which
     * are repainted afterwards.
     */
    public void setArrowForeground(Color arrowForeground)
    {
        final Color previous = getArrowForeground();

        if (arrowForeground == null)
        {
            return;
        }
        else if (arrowForeground == null)
        {
            ;
        }
        else if (arrowForeground == previous)
        {
            return;
        }
        else
        {
            ;
        }

        this.arrowForeground = arrowForeground;

        upButton.setForeground(arrowForeground);
        downButton.setForeground(arrowForeground);

        firePropertyChange("ArrowForeground", previous, arrowForeground);

        upButton.repaint();
        downButton.repaint();
    }

    public Color getArrowForeground()
    {
        return arrowForeground;
    }

    /**
     * Null and the same Color object are ignored; only the buttons get this background, while
     * setBackground sets the text field's.
     */
    public void setArrowBackground(Color arrowBackground)
    {
        final Color previous = getArrowBackground();

        if (arrowBackground == null)
        {
            return;
        }
        else if (arrowBackground == null)
        {
            ;
        }
        else if (arrowBackground == previous)
        {
            return;
        }
        else
        {
            ;
        }

        this.arrowBackground = arrowBackground;

        upButton.setBackground(arrowBackground);
        downButton.setBackground(arrowBackground);

        firePropertyChange("ArrowBackground", previous, arrowBackground);

        upButton.repaint();
        downButton.repaint();
    }

    public Color getArrowBackground()
    {
        return arrowBackground;
    }

    /**
     * Sets the same delay on both buttons; the getter reads only the up button, so the two match
     * as long as the delay is set only through here.
     */
    public void setIncrementDelay(long delay)
    {
        long previous = getIncrementDelay();

        if (delay == previous)
        {
            return;
        }
        else
        {
            ;
        }

        upButton.setDelay(delay);
        downButton.setDelay(delay);

        firePropertyChange("IncrementDelay", new Long(previous), new Long(delay));
    }

    public long getIncrementDelay()
    {
        return upButton.getDelay();
    }

    public void setCirculating(boolean state)
    {
        boolean previous = isCirculating();

        if (state == previous)
        {
            return;
        }
        else
        {
            ;
        }

        canCirculate = state;

        firePropertyChange("Circulating", new Boolean(previous), new Boolean(canCirculate));

        // Re-evaluated because circulating decides whether the buttons are enabled at the ends of
        // the range.
        setDirectionButtonEnablity();
    }

    public boolean isCirculating()
    {
        return canCirculate;
    }

    /**
     * With min 0, max 10, increment 3 and current 9 (not circulating): up needs 12 <= 10 and is
     * disabled; down needs 6 >= 0 and stays enabled.
     */
    private void setDirectionButtonEnablity()
    {
        if (canCirculate == false)
        {
            canMoveUp = current + increment <= maximum;
            canMoveDown = current - increment >= minimum;
        }
        else
        {
            canMoveUp = true;
            canMoveDown = true;
        }

        upButton.setEnabled(canMoveUp);
        downButton.setEnabled(canMoveDown);
    }

    private double getAppropriateInteger(String valueToDisplay)
                throws NumberFormatException, NoSuchElementException
    {
        double number = 0;

        if ((dataType == INTEGER) || (dataType == REAL))
        {
            number = Integer.decode(valueToDisplay).doubleValue();    //  NumberFormatException
        }
        else if (dataType == STRING)
        {
            number = stringValues.indexOf(valueToDisplay);
            if (number < 0)
            {
                throw new NoSuchElementException();
            }
            else
            {
                ;
            }
        }

        return number;
    }

    private String getAppropriateString(double index)
                throws NumberFormatException, IndexOutOfBoundsException
    {
        String valueToDisplay = null;

        if ((dataType == INTEGER) || (dataType == REAL))
        {
            valueToDisplay = index + "";
        }
        else if (dataType == STRING)
        {
            Object obj = stringValues.elementAt(new Double(index).intValue());
            valueToDisplay = obj.toString();
        }

        return valueToDisplay;
    }

    /**
     * Null and the same Font object are ignored. The font is forwarded to the text field; the null
     * check covers calls made before the constructor creates it.
     */
    public void setFont(Font font)
    {
        final Font previous = getFont();

        if (font == null)
        {
            return;
        }
        else if (font == null)
        {
            ;
        }
        else if (font == previous)
        {
            return;
        }
        else
        {
            ;
        }

        super.setFont(font);

        if (textField != null)
        {
            textField.setFont(font);
        }
        else
        {
            ;
        }

        firePropertyChange("Font", previous, font);

        repaint();
    }

    /**
     * Only the panel and the text field get this colour; the buttons use the arrow background
     * instead.
     */
    public void setBackground(Color bg)
    {
        final Color previous = getBackground();

        if (bg == null)
        {
            return;
        }
        else if (bg == null)
        {
            ;
        }
        else if (bg == previous)
        {
            return;
        }
        else
        {
            ;
        }

        super.setBackground(bg);

        if (textField != null)
        {
            textField.setBackground(bg);
        }
        else
        {
            ;
        }

        firePropertyChange("Background", previous, bg);

        repaint();
    }

    /**
     * The foreground goes to the text field; the arrow colour of the buttons is set separately.
     */
    public void setForeground(Color fg)
    {
        final Color previous = getForeground();

        if (fg == null)
        {
            return;
        }
        else if (fg == null)
        {
            ;
        }
        else if (fg == previous)
        {
            return;
        }
        else
        {
            ;
        }

        super.setForeground(fg);

        if (textField != null)
        {
            textField.setForeground(fg);
        }
        else
        {
            ;
        }

        firePropertyChange("Foreground", previous, fg);

        repaint();
    }

    /**
     * Does nothing when visibility is unchanged, so no event is fired.
     */
    public void setVisible(boolean state)
    {
        boolean previous = isVisible();

        if (previous == state)
        {
            return;
        }
        else
        {
            ;
        }

        super.setVisible(state);
        firePropertyChange("Visible", new Boolean(previous), new Boolean(state));
    }

    public void setEnabled(boolean state)
    {
        boolean previous = isEnabled();

        if (previous == state)
        {
            return;
        }
        else
        {
            ;
        }

        super.setEnabled(state);
        firePropertyChange("Enabled", new Boolean(previous), new Boolean(state));
    }

    /**
     * Null and the same Locale object are ignored.
     */
    public void setLocale(Locale locale)
    {
        Locale previous = getLocale();

        if (locale == null)
        {
            return;
        }
        else if (locale == null)
        {
            ;
        }
        else if (previous == locale)
        {
            return;
        }
        else
        {
            ;
        }

        super.setLocale(locale);
        firePropertyChange("Locale", previous, locale);
    }

    /**
     * Component.getLocale throws IllegalComponentStateException when no locale is set and there is
     * no parent; this returns null in that case, so setLocale and writeExternal still work on a
     * detached spinner.
     */
    public Locale getLocale()
    {
        Locale locale = null;

        try
        {
            locale = super.getLocale();
        }
        catch (Exception e)
        {
            locale = null;
        }
        return locale;
    }

    /**
     * Null and the same Cursor object are ignored; the cursor is set on the panel only.
     */
    public void setCursor(Cursor cursor)
    {
        Cursor previous = getCursor();

        if (cursor == null)
        {
            return;
        }
        else if (cursor == null)
        {
            ;
        }
        else if (cursor == previous)
        {
            return;
        }
        else
        {
            ;
        }

        super.setCursor(cursor);
        firePropertyChange("Cursor", previous, cursor);

        repaint();
    }

    /**
     * Fires a Bounds change with the old and new rectangles, then repaints; the children are
     * resized in doLayout.
     */
    public void setBounds(int x, int y, int width, int height)
    {
        Rectangle newBounds = new Rectangle(x, y, width, height);
        Rectangle previous = getBounds();

        if (newBounds == null)
        {
            return;
        }
        else if (newBounds == null)
        {
            ;
        }
        else if (previous == newBounds)
        {
            return;
        }
        else
        {
            ;
        }

        super.setBounds(x, y, width, height);
        firePropertyChange("Bounds", previous, newBounds);

        repaint();
    }

    String licenseKey = "";
    /**
     * Rebuilt by the public no-arg constructor when the spinner is read back; only licenseKey is
     * written, and readExternal passes it on through setLicenseKey.
     */
    public transient NagScreen licenseChecker;

    /**
     * Null keys and keys equal by equals to the current one are ignored; the key is passed to the
     * license checker before the event is fired.
     */
    public void setLicenseKey(String key)
    {
        String previous = getLicenseKey();

        if (key == null)
        {
            return;
        }
        else if (key.equals(previous))
        {
            return;
        }
        else
        {
            ;
        }

        licenseKey = key;

        licenseChecker.setRegistrationKey(key);

        firePropertyChange("LicenseKey", previous, key);
    }

    public String getLicenseKey()
    {
        return licenseKey;
    }

    /**
     * Fixed size; it does not depend on the font or the text length.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(120, 40);
    }

    public Dimension getMinimumSize()
    {
        return new Dimension(0, 0);
    }

////////////////////////////////////////////////////////////////
//  event reflections, listeners and handlers

    public void mouseMoved(MouseEvent me)
    {
        // Each mouse handler re-issues the child's event with the spinner as its source.
        fireMouseEventBack(me);
    }

    public void mouseDragged(MouseEvent me)
    {
        fireMouseEventBack(me);
    }

    public void mousePressed(MouseEvent me)
    {
        fireMouseEventBack(me);
    }

    public void mouseClicked(MouseEvent me)
    {
        fireMouseEventBack(me);
    }

    public void mouseReleased(MouseEvent me)
    {
        fireMouseEventBack(me);
    }

    public void mouseEntered(MouseEvent me)
    {
        fireMouseEventBack(me);
    }

    public void mouseExited(MouseEvent me)
    {
        // Passes false, so the child's own coordinates are used as they are, not shifted into the
        // spinner's space.
        fireMouseEventBack(me, false);
    }

    public void focusGained(FocusEvent fe)
    {
        fireFocusEventBack(fe);
    }

    public void focusLost(FocusEvent fe)
    {
        fireFocusEventBack(fe);
    }

    /**
     * Registered only on the three children, never on the spinner, so events re-dispatched on the
     * spinner do not come back here.
     */
    private void addListenersToReflectBackEvents(Component c)
    {
        c.addFocusListener(this);
        c.addMouseListener(this);
        c.addMouseMotionListener(this);
    }

    /**
     * True only for the text field and the two buttons; the buttons panel itself is not counted.
     */
    private boolean isChild(Component c)
    {
        if ((c != upButton) && (c != downButton) && (c != textField))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Uses screen positions because the buttons sit inside buttonsPanel, so their own getLocation
     * would be relative to that panel. With the spinner at screen (100,50) and the down button at
     * (190,70), the result is (90,20).
     */
    private Point getComponentLocation(Component component)
    {
        if (isChild(component) == false)
        {
            return null;
        }
        else if ((component == textField) || (component == upButton) || (component == downButton))
        {
            Point componentLocation = component.getLocationOnScreen();
            Point myLocation = getLocationOnScreen();
            return new Point(componentLocation.x - myLocation.x, componentLocation.y - myLocation.y);
        }

        return null;
    }

    private void fireFocusEventBack(FocusEvent fe)
    {
        if (isChild(fe.getComponent()) == false)
        {
            return;
        }

        // Handed to the spinner's own focus listeners only: dispatched, it would move the focus.
        FocusEvent newEvent = new FocusEvent(this, fe.getID(), fe.isTemporary());
        processEvent(newEvent);
    }

    private void fireMouseEventBack(MouseEvent me)
    {
        fireMouseEventBack(me, true);
    }
    /**
     * A click at (5,3) in a down button at spinner offset (90,20) is re-issued at (95,23).
     */
    private void fireMouseEventBack(MouseEvent me, boolean isRelative)
    {
        if (isChild(me.getComponent()) == false)
        {
            return;
        }

        Point componentLocation = null;

        if (isRelative == true)
        {
            componentLocation = getComponentLocation(me.getComponent());
        }
        else
        {
            componentLocation = new Point(0, 0);
        }

        // Null means the component was not a child, and the event is dropped.
        if (componentLocation == null)
        {
            return;
        }
        else
        {
            componentLocation.x += me.getX();
            componentLocation.y += me.getY();
        }

        MouseEvent newEvent = new MouseEvent(this, me.getID(), me.getWhen(), me.getModifiers(), componentLocation.x, componentLocation.y, me.getClickCount(), me.isPopupTrigger());
        // dispatchEvent sends the new event through the spinner's own event processing, so it
        // reaches listeners registered on the spinner.
        dispatchEvent(newEvent);
    }

    /**
     * Applies the typed text when it is valid; otherwise setCurrent(getCurrent()) writes the
     * previous value back into the field.
     */
    void textChanged()
    {
        try
        {
            String toDisplay = textField.getText();
            double number = 0;

            if (dataType == INTEGER)
            {
                try
                {
                    // With range 0..10 and increment 2, "6" is accepted; "7" fails the remainder
                    // test and "abc" throws, so both restore the old text. With increment 0 the
                    // double remainder is NaN, so every typed value is rejected.
                    int value = Integer.parseInt(toDisplay);

                    if ((value < getMinimum()) || (value > getMaximum()))
                    {
                        setCurrent(getCurrent());
                    }
                    else if (value % getIncrement() == 0)
                    {
                        setCurrent(value);
                    }
                    else
                    {
                        setCurrent(getCurrent());
                    }
                }
                catch (Exception e)
                {
                    setCurrent(getCurrent());
                }
            }
            else if (dataType == REAL)
            {
                //  typed real values are not applied
            }
            else if (dataType == STRING)
            {
                // Needs an exact, case-sensitive match with a list entry.
                double index = stringValues.indexOf(toDisplay);

                if (index >= 0)
                {
                    setCurrent(index);
                }
                else
                {
                    setCurrent(getCurrent());
                }
            }
            else
            {
                ;
            }

        }
        catch (NumberFormatException nfe)
        {
            ;
        }
        catch (ArrayIndexOutOfBoundsException aioobe)
        {
            ;
        }
        finally
        {
            // Runs even after an exception, so button enablement always matches the final value.
            setDirectionButtonEnablity();
        }
    }

    /**
     * An overshoot wraps to the minimum; without circulation canMoveUp is already false in that
     * case, so the wrap happens only when circulating. Example: range 0..10, increment 3, current
     * 9, circulating gives 0.
     */
    private void upPressed()
                throws NullPointerException
    {
        if (canMoveUp == false)
        {
            return;
        }
        else
        {
            ;
        }

        if (this.current + this.increment <= this.maximum)
        {
            double newCurrent = this.current + this.increment;
            setCurrent(newCurrent);
        }
        else
        {
            setCurrent(minimum);
        }
    }

    /**
     * An overshoot wraps to the maximum, which again happens only when circulating; with range
     * 0..10, increment 3 and current 1 the result is 10.
     */
    private void downPressed()
                throws NullPointerException
    {
        if (canMoveDown == false)
        {
            return;
        }
        else
        {
            ;
        }

        if (this.current - this.increment >= this.minimum)
        {
            setCurrent(current - increment);
        }
        else
        {
            setCurrent(maximum);
        }
    }

    /**
     * Returns the live child field, so changes made to it bypass the spinner's setters and events.
     */
    public TextField getTextField()
    {
        return textField;
    }

    /**
     * Button presses step the value; the text field's "Up" and "Down" commands (compared ignoring
     * case) do the same, and any other text-field action applies the typed text. Any exception
     * raised while handling, including one thrown by a value-changed listener, is dropped here.
     */
    public void actionPerformed(ActionEvent ae)
    {
        try
        {
            String command = ae.getActionCommand();
            Object source = ae.getSource();
    
            if ((source == upButton) ||
                (
                    (source != null) && (source == textField) && (command.equalsIgnoreCase("Up"))
                )
               )
            {
                upPressed();
            }
            else if ((source == downButton) ||
                     (
                        (source != null) && (source == textField) && (command.equalsIgnoreCase("Down"))
                     )
                    )
            {
                downPressed();
            }
            else if (source == textField)
            {
                textChanged();
            }
        }
        catch (Exception e)
        {
            ;
        }
    }

    /**
     * Null and duplicate listeners are ignored, so each listener is called at most once per event.
     */
    public void addValueChangedListener(ValueChangedListener vcl)
    {
        if (vcl == null)
        {
            return;
        }

        if (valueChangedListenersVector == null)
        {
            valueChangedListenersVector = new Vector();
        }

        if (valueChangedListenersVector.contains(vcl) == false)
        {
            valueChangedListenersVector.addElement(vcl);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeValueChangedListener(ValueChangedListener vcl)
    {
        if (vcl == null)
        {
            return;
        }

        if (valueChangedListenersVector == null)
        {
            return;
        }

        if (valueChangedListenersVector.contains(vcl) == true)
        {
            valueChangedListenersVector.removeElement(vcl);
        }
    }

    /**
     * Listeners are called in the order they were added, on the caller's thread.
     */
    public void fireValueChanged(ValueChangedEvent vce)
    {
        if (vce == null)
        {
            return;
        }

        if (valueChangedListenersVector == null)
        {
            return;
        }

        for (int i = 0; i < valueChangedListenersVector.size(); i++)
        {
            ((ValueChangedListener)valueChangedListenersVector.elementAt(i)).valueChanged(vce);
        }
    }

    /**
     * Listeners are kept in this class's own PropertyChangeSupport.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        if (l == null)
        {
            return;
        }
        else
        {
            ;
        }

        if (propertyChangeSupport == null)
        {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        else
        {
            ;
        }

        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        if (l == null)
        {
            return;
        }
        else
        {
            ;
        }

        if (propertyChangeSupport == null)
        {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        else
        {
            ;
        }

        propertyChangeSupport.removePropertyChangeListener(l);
    }

    /**
     * Component's own setters, such as setFont and setBackground, also call this method, so
     * listeners can receive both the superclass's lowercase property name and the capitalised name
     * used here. PropertyChangeSupport fires nothing when old and new are equal and non-null.
     */
    public void firePropertyChange(String name, Object previous, Object current)
    {
        if (propertyChangeSupport == null)
        {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        else
        {
            ;
        }

        propertyChangeSupport.firePropertyChange(name, previous, current);
    }

    //implement Externalizable
    public void writeExternal(ObjectOutput oo)
                    throws IOException
    {
        // Field order is a format contract: readExternal reads these values back in exactly this
        // order, so any added field must go at the same position in both methods.
        oo.writeObject(getLicenseKey());

        oo.writeInt(getDataType());

        // Writes a copy of the list, taken through the getter.
        oo.writeObject(getStringValues());

        // Raw field values are written, then restored through the setters, which apply the range
        // rules again.
        oo.writeDouble(minimum);
        oo.writeDouble(maximum);
        oo.writeDouble(increment);
        oo.writeDouble(current);

        oo.writeBoolean(canCirculate);

        oo.writeObject(oldTextCurrent);

        oo.writeObject(getArrowForeground());
        oo.writeObject(getArrowBackground());
        oo.writeLong(getIncrementDelay());

        oo.writeObject(getFont());
        oo.writeObject(getForeground());
        oo.writeObject(getBackground());

        oo.writeBoolean(isEditable());

        oo.writeBoolean(isVisible());
        oo.writeObject(getLocale());
        oo.writeObject(getCursor());

        oo.writeInt(getPrecision());
    }

    //implement Externalizable
    public void readExternal(ObjectInput oi)
                    throws IOException, ClassNotFoundException
    {
        // The public no-arg constructor has already run, so the children and the license checker
        // exist before these setters are called.
        setLicenseKey(oi.readObject().toString());

        // Switches mode while the list is still the constructor's empty one; the list read next is
        // assigned directly, so the minimum and maximum setters below compute STRING bounds from
        // the restored list.
        setDataType(oi.readInt());

        stringValues = (Vector)(oi.readObject());

        setMinimum(oi.readDouble());
        setMaximum(oi.readDouble());
        setIncrement(oi.readDouble());
        setCurrent(oi.readDouble());

        setCirculating(oi.readBoolean());

        // Restored after the value, so it affects only a later switch into STRING mode.
        oldTextCurrent = oi.readObject().toString();

        setArrowForeground((Color)oi.readObject());
        setArrowBackground((Color)oi.readObject());
        setIncrementDelay(oi.readLong());

        setFont((Font)oi.readObject());
        setForeground((Color)oi.readObject());
        setBackground((Color)oi.readObject());

        setEditable(oi.readBoolean());

        setVisible(oi.readBoolean());
        setLocale((Locale)oi.readObject());
        setCursor((Cursor)oi.readObject());

        // Restored last, so a REAL value set above is displayed with the default precision of 2
        // until the next setCurrent.
        setPrecision(oi.readInt());

        // Final recompute, so the buttons match the fully restored range, step and circulation.
        setDirectionButtonEnablity();
    }
}
