/*
 * Edits a PVTree's settings as a JavaBeans customizer. setObject binds one tree, reads its current
 * values into nine checkboxes, four choice lists and an indentation field, and places them at
 * fixed pixel positions. Choice and text edits go to the tree at once. Checkbox states go to the
 * tree only when Update is pressed, through fix, which then fires a property change to the
 * registered listeners. The once flag holds back choice and text events until every control has
 * been built and given its initial value.
 */
package pv.awt;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class PVTreeCustomizer extends Container implements Customizer, ItemListener, TextListener, ActionListener
{
    PVTree tree;
    Checkbox checkboxes[];
    Choice choices[];
    TextField ti;
    /**
     * False while setObject fills and selects controls, so that those changes are not sent back to
     * the tree.
     */
    boolean once;

    PropertyChangeSupport support = new PropertyChangeSupport(this);

    /**
     * The null layout means every child is placed by the explicit setBounds calls in setObject.
     */
    public PVTreeCustomizer()
    {
        once = false;
        setLayout(null);
        setSize(225, 250);
        setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
    }

    public void actionPerformed(ActionEvent e)
    {
        fix();
    }

    // ---------- PropertyChangeListener ----------
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        support.addPropertyChangeListener(l);
    }

    /**
     * Border style packs the style index into the low byte and the width factor into bits 8 to 10.
     * Each branch keeps the other half through a mask. For example, with style 0x203, choosing
     * style 5 gives 5 | (0x203 & 0x700) = 0x205.
     */
    void doItem(Object src)
    {
        if (src == choices[0])
            tree.setBorderStyle(choices[0].getSelectedIndex() |
                                (tree.getBorderStyle()&0x700));
        else
            if (src == choices[1])
                tree.setBorderStyle((choices[1].getSelectedIndex()<<8) |
                                    (tree.getBorderStyle()&0xFF));
            else
                if (src == choices[2])
                    tree.setShadow(choices[2].getSelectedIndex());
                else
                    if (src == choices[3])
                        tree.setShadowWidth(choices[3].getSelectedIndex());
    }

    // copy changed checkbox states to the tree, then notify listeners
    void fix()
    {
        // Index i matches the order the checkboxes are created in setObject. A setter is called
        // only when the box differs from the tree's current value.
        for (int i = checkboxes.length - 1; i >= 0; i--)
        {
            boolean b = checkboxes[i].getState();
            switch (i)
            {
                case 0:
                    if (b != tree.getCaseSensitive()) tree.setCaseSensitive(b);
                    break;
                case 1:
                    if (b != tree.getNodeEditing()) tree.setNodeEditing(b);
                    break;
                case 2:
                    if (b != tree.getSorted()) tree.setSorted(b);
                    break;
                case 3:
                    if (b != tree.getLinesAtRoot()) tree.setLinesAtRoot(b);
                    break;
                case 4:
                    if (b != tree.getLines()) tree.setLines(b);
                    break;
                case 5:
                    if (b != tree.getButtons()) tree.setButtons(b);
                    break;
                case 6:
                    if (b != tree.getImages()) tree.setImages(b);
                    break;
                case 7:
                    if (b != tree.getExpandedImageForFocusNode()) tree.setExpandedImageForFocusNode(b);
                    break;
                case 8:
                    if (b != tree.getDarkSelectedImages()) tree.setDarkSelectedImages(b);
                    break;
                default:
                    break;
            }
        }
        // PropertyChangeSupport still fires when both values are null, so listeners are told that
        // something changed without naming a property.
        support.firePropertyChange("", null, null);
    }

    public java.awt.Dimension getPreferredSize()
    {
        // Matches the size set in the constructor.
        return new Dimension(225, 250);
    }

    public void itemStateChanged(ItemEvent e)
    {
        if (once)
            doItem(e.getSource());
    }

    public void paint(Graphics g)
    {
        Color clr = getBackground();
        g.setColor(clr);
        g.fillRect(0, 0, getSize().width, getSize().height);

        // Drawing the heading in white and then in black, one pixel lower and to the right, gives
        // a raised text effect.
        String s = "Example Tree";
        g.setFont(new Font("SansSerif", Font.BOLD, 18));
        g.setColor(Color.white);
        g.drawString(s, 6, 14);
        g.setColor(Color.black);
        g.drawString(s, 7, 15);

        g.setFont(new Font("Courier", Font.BOLD, 13));
        g.drawString("www.vendor.example", 8, 29);

        try
        {
            // Paints the child controls over the background. Any exception this throws is
            // discarded.
            super.paint(g);
        }
        catch (Exception e)
        { }
    }


    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        support.removePropertyChangeListener(l);
    }

    public void setObject(Object obj)
    {
        // Only the first call binds a tree. Later calls are ignored. A non-PVTree argument fails
        // the cast.
        if (tree != null)
            return;
        tree = (PVTree)obj;

        once = false;
        checkboxes = new Checkbox[9];

        checkboxes[0] = new Checkbox("Case Of Sorting", tree.getCaseSensitive());
        checkboxes[1] = new Checkbox("Node Editing", tree.getNodeEditing());
        checkboxes[2] = new Checkbox("Sorted", tree.getSorted());
        checkboxes[3] = new Checkbox("Lines At Root", tree.getLinesAtRoot());
        checkboxes[4] = new Checkbox("Show Lines", tree.getLines());
        checkboxes[5] = new Checkbox("Show Buttons", tree.getButtons());
        checkboxes[6] = new Checkbox("Show Images", tree.getImages());
        checkboxes[7] = new Checkbox("Expanded Focus", tree.getExpandedImageForFocusNode());
        checkboxes[8] = new Checkbox("Dark Selection", tree.getDarkSelectedImages());

        Label labels[] = new Label[5];
        labels[0] = new Label("Border Style");
        labels[1] = new Label("Border Width Factor");
        labels[2] = new Label("Shadow Style");
        labels[3] = new Label("Shadow Width");
        labels[4] = new Label("Node Indentation");

        ti = new TextField(String.valueOf(tree.getIndentation()), 20);

        choices = new Choice[4];
        for (int i = 0; i < 4; i++)
        {
            choices[i] = new Choice();
            choices[i].addItemListener(this);
            // The index picks the column (i/2) and the row (i%2). For example, i = 3 gives x = 120
            // and y = 210, with its label 13 pixels higher at y = 197.
            choices[i].setBounds(i / 2 * 110 + 10, i % 2 * 40 + 170, 100, 20);
            labels[i].setBounds(i / 2 * 110 + 10, i % 2 * 40 + 157, 100, 13);
            add(choices[i]);
            add(labels[i]);
        }

        // Holds 81 entries: None plus ten each of eight styles. The index equals the style byte
        // doSelect writes.
        choices[0].addItem("None");
        for (int i = 1; i < 11; i++)
            choices[0].addItem("Plain " + i);
        for (int i = 1; i < 11; i++)
            choices[0].addItem("Raised " + i);
        for (int i = 1; i < 11; i++)
            choices[0].addItem("Sunken " + i);
        for (int i = 1; i < 11; i++)
            choices[0].addItem("Outdent " + i);
        for (int i = 1; i < 11; i++)
            choices[0].addItem("Indent " + i);
        for (int i = 1; i < 11; i++)
            choices[0].addItem("Picture " + i);
        for (int i = 1; i < 11; i++)
            choices[0].addItem("Raised++ " + i);
        for (int i = 1; i < 11; i++)
            choices[0].addItem("Sunken++ " + i);

        choices[1].addItem("Single");
        choices[1].addItem("Double");
        choices[1].addItem("Triple");
        choices[1].addItem("4 Times");
        choices[1].addItem("5 Times");
        choices[1].addItem("6 Times");
        choices[1].addItem("7 Times");

        choices[2].addItem("None");
        choices[2].addItem("Right Bottom");
        choices[2].addItem("Left Bottom");
        choices[2].addItem("Left Top");
        choices[2].addItem("Right Top");

        choices[2].select(tree.getShadow());
        // Entries 0 to 15, so the index equals the width.
        for (int i = 0; i < 16; i++)
            choices[3].addItem(String.valueOf(i));
        choices[3].select(tree.getShadowWidth());


        int i = tree.getBorderStyle();
        // The border choices are set only when no bits above 0x7FF are set. The style is selected
        // only if its byte falls inside the 81 entries.
        if ((i & (~0x7ff)) == 0)
        {
            if ((i&0xff) < 81) choices[0].select(i & 0xFF);
            choices[1].select((i >> 8) & 7);
        }

        for (int ii = 0; ii < 9; ii++)
        {
            add(checkboxes[ii]);
            // The first three boxes go in the left column, 20 pixels apart. The rest go in the
            // right column, 16 pixels apart.
            if (ii < 3) checkboxes[ii].setBounds(10, 50 + ii * 20, 100, 20);
            else checkboxes[ii].setBounds(120, 50 + (ii - 3) * 16, 105, 16);
        }
        ti.addTextListener(this);
        add(ti);
        add(labels[4]);
        labels[4].setBounds(10, 116, 100, 13);
        ti.setBounds(10, 130, 50, 20);

        Button b = new Button("Update");
        add(b);
        b.setBounds(140, 0, 80, 18);
        b.addActionListener(this);
        // Set last, so the select calls above do not trigger doItem.
        once = true;
    }


    public void textValueChanged(TextEvent e)
    {
        if (!once) return;


        String s = ti.getText();
        int ii = 0;
        // An empty or null field leaves ii at 0, which is then applied. Text that does not parse
        // is ignored.
        if (s != null && s.length() != 0) try
            {
                ii = Integer.valueOf(s).intValue();
            }
            catch (Exception eee)
            {
                return;
            }
        // Only 0 to 499 is accepted. For example, "600" leaves the indentation unchanged.
        if (ii >= 0 && ii < 500)
            tree.setIndentation(ii);
    }
}
