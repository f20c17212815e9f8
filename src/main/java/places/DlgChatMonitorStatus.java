/*
 * Shows a single status message in a small dialog with an OK button. Callers set the text through
 * setStatus, which can be called while the dialog is shown. Clicking OK, pressing Enter while the
 * button has focus, or closing the window each dispose the dialog.
 */
package places;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class DlgChatMonitorStatus
  extends Dialog
{
  Panel panel1 = new Panel();
  Button btnOk = new Button();
  Label lblStatus = new Label();

  /**
   * Window events are enabled so that the close box reaches processWindowEvent. A failure in
   * jbInit is only printed, leaving the panel not added and the dialog not packed.
   */
  public DlgChatMonitorStatus(Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      jbInit();
      add(panel1);
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public DlgChatMonitorStatus(Frame parent)
  {
    this(parent, "", false);
  }

  public DlgChatMonitorStatus(Frame parent, boolean modal)
  {
    this(parent, "", modal);
  }

  public DlgChatMonitorStatus(Frame parent, String title)
  {
    this(parent, title, false);
  }

  private void jbInit() throws Exception
  {
    btnOk.setLabel("OK");
    btnOk.setBounds(new Rectangle(77, 42, 89, 24));
    btnOk.addKeyListener(new DlgChatMonitorStatus_btnOk_keyAdapter(this));
    btnOk.addActionListener(new DlgChatMonitorStatus_btnOk_actionAdapter(this));
    panel1.setLayout(null);
    lblStatus.setAlignment(Label.CENTER);
    lblStatus.setText("");
    // The label starts empty and keeps its fixed 232-pixel width, since the panel has no layout
    // manager, so long status text set later may be cut off.
    lblStatus.setBounds(new Rectangle(7, 6, 232, 25));
    panel1.add(btnOk, null);
    panel1.add(lblStatus, null);
  }

  public void setStatus(String strStatus)
  {
    lblStatus.setText(strStatus);
  }

  protected void processWindowEvent(WindowEvent e)
  {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      cancel();
    }
    super.processWindowEvent(e);
  }

  void cancel()
  {
    dispose();
  }

  void btnOk_actionPerformed(ActionEvent e)
  {
    dispose();
  }

  void btnOk_keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      dispose();
    }
  }
}
