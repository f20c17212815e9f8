/*
 * Shows a small dialog that asks for the name to show in the chat, and lets the caller read it
 * back through GetUserName. The constructor lays out a panel with no layout manager and fixed
 * bounds, then packs the dialog. The OK button, Enter in the name field and the window's close box
 * each end in dispose. None of them records which path was taken or checks the text.
 */
package places;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class AnonymousLogin extends Dialog
{
  Panel panel = new Panel();
  Label lblDesc = new Label();
  Label lblName = new Label();
  TextField txtUserName = new TextField();
  Button btnOk = new Button();

  /**
   * Window events are enabled so processWindowEvent sees the close request. If jbInit throws, the
   * stack trace is printed and the dialog is left without its panel added or packed.
   */
  public AnonymousLogin(Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      jbInit();
      add(panel);
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public AnonymousLogin(Frame parent)
  {
    this(parent, "", false);
  }

  public AnonymousLogin(Frame parent, boolean modal)
  {
    this(parent, "", modal);
  }

  public AnonymousLogin(Frame parent, String title)
  {
    this(parent, title, false);
  }

  private void jbInit() throws Exception
  {
    btnOk.setLabel("OK");
    btnOk.setBounds(new Rectangle(250, 65, 50, 23));
    btnOk.addActionListener(new AnonymousLogin_btnOk_actionAdapter(this));
    lblDesc.setAlignment(Label.LEFT);
    lblDesc.setText(
         "How do you want your name to appear in the chat ?");
    lblDesc.setBounds(new Rectangle(6, 12, 294, 24));
    panel.setLayout(null);
    lblName.setText("Name");
    lblName.setBounds(new Rectangle(7, 39, 39, 20));
    txtUserName.setText("");
    txtUserName.setBounds(new Rectangle(51, 38, 249, 22));
    txtUserName.addKeyListener(new AnonymousLogin_txtUserName_keyAdapter(this));
    panel.add(lblDesc, null);
    panel.add(txtUserName, null);
    panel.add(lblName, null);
    panel.add(btnOk, null);
  }

  protected void processWindowEvent(WindowEvent e)
  {
    if(e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      cancel();
    }
    super.processWindowEvent(e);
  }

  /**
   * Returns the field's current text as typed, which may be empty; nothing here trims or checks
   * it.
   */
  public String GetUserName()
  {
    return this.txtUserName.getText();
  }

  void cancel()
  {
    dispose();
  }

  void btnOk_actionPerformed(ActionEvent e)
  {
    dispose();
  }

  void txtUserName_keyPressed(KeyEvent e)
  {
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      dispose();
    }
  }
}
