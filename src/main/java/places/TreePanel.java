/*
 * Keeps a sorted PVTree in step with the community's online users through the awareness service,
 * and offers a popup menu to set the status message and, optionally, to send a file. The
 * constructor registers as awareness listener, then queues a read of the current online list on
 * the AWT thread. Every later listener callback is queued with invokeLater too, so all tree
 * changes run on that thread in the order heard. A user's node is found by the bare name stored as
 * the node's string, so showUser updates an existing node instead of adding a second.
 */
package places;

import com.cydevia.awt.splitpane.AWTSplitPane;
import com.lotus.sametime.awareness.AwarenessListener;
import com.lotus.sametime.awareness.AwarenessService;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.filetransfer.FileTransferListener;
import com.lotus.sametime.filetransfer.FileTransferService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import pv.awt.PVNode;
import pv.awt.PVTab;
import pv.awt.PVTree;

/**
 * Buddy list: a PVTree of the users online in the community, each shown with its status message.
 * Its popup menu sets my status message and, when file transfer is allowed, sends a file to the
 * selected user. Community events come on the connection thread and are applied on the AWT thread.
 */
public class TreePanel extends Panel implements AwarenessListener, FileTransferListener {
  BorderLayout borderLayout = new BorderLayout();
  PVTree tree = new PVTree();
  PopupMenu popupMenu = new PopupMenu();
  MenuItem menuStatus = new MenuItem();
  MenuItem menuSendFile = new MenuItem();
  /**
   * community and awareness are looked up from the session by component name in the constructor;
   * fileTransfer only when allowFileTransfer is "1", and it stays null otherwise.
   */
  CommunityService community;
  AwarenessService awareness;
  FileTransferService fileTransfer;

  public TreePanel(STSession session, Color appletBack, AWTSplitPane splitPane, PVTab tabs,
      String allowFileTransfer) {
    community = (CommunityService) session.getCompApi("com.lotus.sametime.community.STBase");
    awareness = (AwarenessService) session.getCompApi("com.lotus.sametime.awareness.AwarenessComp");
    this.setLayout(borderLayout);
    this.setBackground(appletBack);
    tree.setSorted(true);
    // A right click selects the user under the pointer before the menu shows.
    tree.setEnableRightMouse(true);
    tree.addMouseListener(new TreePanel_tree_mouseAdapter(this));
    this.add(tree, BorderLayout.CENTER);

    menuStatus.setLabel("Status Message...");
    menuStatus.addActionListener(new TreePanel_menuStatus_actionAdapter(this));
    menuStatus.setFont(new Font("SansSerif", Font.PLAIN, 11));
    popupMenu.add(menuStatus);
    // Only the exact string "1" enables file transfer; any other value leaves fileTransfer null
    // and the menu without Send File. The argument must not be null, as equals is called on it.
    if (allowFileTransfer.equals("1")) {
      fileTransfer = (FileTransferService) session.getCompApi("com.lotus.sametime.filetransfer.FileTransferComp");
      fileTransfer.addFileTransferListener(this);
      menuSendFile.setLabel("Send File...");
      menuSendFile.addActionListener(new TreePanel_menuSendFile_actionAdapter(this));
      menuSendFile.setFont(new Font("SansSerif", Font.PLAIN, 11));
      popupMenu.add(menuSendFile);
    }
    tree.add(popupMenu);

    // The listener is added before the list is read, so a user who comes online in between still
    // reaches showUser through the callback.
    awareness.addAwarenessListener(this);
    // The list is read on the AWT thread too, so no change heard meanwhile is lost or undone.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        Map users = awareness.getOnlineUsers();
        for (Iterator i = users.keySet().iterator(); i.hasNext();) {
          String user = (String) i.next();
          showUser(user, (String) users.get(user));
        }
      }
    });
  }

  void showUser(String user, String status) {
    // The node's string holds the bare user name and is what the lookups here and in userOffline
    // match and what menuSendFile_actionPerformed sends to, so the shown text can change freely.
    PVNode n = tree.searchNodes(null, null, null, user);
    if (n == null) {
      n = tree.addRootNode(user, -1, -1);
      n.setString(user);
    }
    // An empty status shows the name alone; user "u1" with status "away" shows "u1 - away". The
    // status must not be null.
    n.setText(status.length() == 0 ? user : user + " - " + status);
    tree.doLayout();
  }

  public void userOnline(final String user, final String statusMessage) {
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        showUser(user, statusMessage);
      }
    });
  }

  public void userOffline(final String user) {
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        // The node is looked up when the task runs, so an offline queued after an online removes
        // the node that online just added.
        tree.removeNode(tree.searchNodes(null, null, null, user));
      }
    });
  }

  public void statusChanged(String user, String statusMessage) {
    // A status change takes the same path as coming online: showUser rewrites the text of the
    // existing node, or adds one if the user has none yet.
    userOnline(user, statusMessage);
  }

  /**
   * The user is asked where to save a file received; a cancelled dialog drops it.
   */
  public void fileReceived(final String fromUser, final String fileName, final byte[] data) {
    // The received bytes are held by the queued task until the user has chosen where to save them.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        File file = chooseFile("Save file from " + fromUser, fileName, FileDialog.SAVE);
        try {
          if (file != null) {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
          }
        } catch (IOException e) {
          // A write failure is only logged to the console; the user is not told.
          Logger.logToConsole(Logger.LogTypeError, "TreePanel", "fileReceived()", e.toString());
        }
      }
    });
  }

  public void fileFailed(String toUser, String fileName, String reason) {
    // Only the file name and reason are logged; toUser is not.
    Logger.logToConsole(Logger.LogTypeError, "TreePanel", "fileFailed()", fileName + ": " + reason);
  }

  /**
   * Shows a file dialog; gives the file chosen, or null when it is cancelled.
   */
  File chooseFile(String title, String fileName, int mode) {
    // A new Frame is made as owner for each dialog. FileDialog is modal, so show returns once the
    // user has chosen or cancelled.
    FileDialog dlg = new FileDialog(new Frame(), title, mode);
    dlg.setFile(fileName);
    dlg.show();
    return dlg.getFile() == null ? null : new File(dlg.getDirectory(), dlg.getFile());
  }

  void tree_mouseClicked(MouseEvent e) {
    // The modifiers must equal the right button mask exactly, so a right click with Shift or Ctrl
    // held opens no menu.
    if (e.getModifiers() == MouseEvent.BUTTON3_MASK)
      popupMenu.show(tree, e.getX(), e.getY());
  }

  /**
   * The modal dialog opens with my current status message; when it closes, its text becomes my
   * status message.
   */
  void menuStatus_actionPerformed(ActionEvent e) {
    String me = community.getLogin().getMyUserInstance().getName();
    String status = awareness.getOnlineUsers().get(me);
    DlgStatusDescription dlg = new DlgStatusDescription(new Frame(), "Status Message", true);
    dlg.SetStatusDescription(status == null ? "" : status);
    // Centered on screen: on 1280×1024 the dialog's corner is at ((1280-295)/2, (1024-125)/2) =
    // (492, 449).
    dlg.setSize(295, 125);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    dlg.setLocation((screenSize.width - 295) / 2, (screenSize.height - 125) / 2);
    dlg.setResizable(false);
    dlg.show();
    // The text is sent even when it equals the current status.
    awareness.setStatusMessage(dlg.GetStatusDescription());
  }

  void menuSendFile_actionPerformed(ActionEvent e) {
    // The selected node's string is the recipient's bare name; with nothing selected the item does
    // nothing.
    PVNode n = tree.getSelectedNode();
    if (n == null)
      return;
    File file = chooseFile("Send File to " + n.getString(), null, FileDialog.LOAD);
    try {
      if (file != null) {
        // The whole file is read into one array sized from its length; readFully throws an
        // IOException if fewer bytes arrive, which is logged below.
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        in.readFully(data);
        in.close();
        // Only the name part of the path goes with the data.
        fileTransfer.sendFile(n.getString(), file.getName(), data);
      }
    } catch (IOException ex) {
      Logger.logToConsole(Logger.LogTypeError, "TreePanel", "menuSendFile_actionPerformed()", ex.toString());
    }
  }
}
