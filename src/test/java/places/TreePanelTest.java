/*
 * Checks the buddy list with users logged in to a RelayServer. panel builds a TreePanel whose
 * chooseFile returns a fixed file, so no file dialog opens; label finds a user's node and returns
 * its text, or null when there is none. Each test opens the relay in try-with-resources and
 * unloads its sessions before the relay closes.
 */
package places;

import static org.junit.jupiter.api.Assertions.*;
import static places.Community.*;

import com.lotus.sametime.core.comparch.STSession;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import pv.awt.PVNode;
import relay.RelayServer;

class TreePanelTest {
  @TempDir
  File dir;

  /** The buddy list, with the file dialogs answered by chosen. */
  static TreePanel panel(STSession session, String allowFileTransfer, File chosen) {
    // allowFileTransfer is passed as the string 0 or 1.
    return new TreePanel(session, Color.white, null, null, allowFileTransfer) {
      File chooseFile(String title, String fileName, int mode) {
        return chosen;
      }
    };
  }

  static String label(TreePanel panel, String user) {
    PVNode n = panel.tree.searchNodes(null, null, null, user);
    return n == null ? null : n.getText();
  }

  @Test
  void secondUserAppearsInFirstUsersTree() throws Exception {
    try (RelayServer relay = RelayServer.start(0)) {
      STSession alice = login(relay, "alice");
      TreePanel tree = panel(alice, "0", null);
      // With file transfer off, the popup menu has a single item.
      assertEquals(1, tree.popupMenu.getItemCount());
      STSession bob = login(relay, "bob");
      waitFor(() -> "bob".equals(label(tree, "bob")) && "alice".equals(label(tree, "alice")));
      bob.unloadSession();
      // Unloading bob's session must remove his node from alice's tree.
      waitFor(() -> label(tree, "bob") == null);
      alice.unloadSession();
    }
  }

  @Test
  void statusMessageSetByOneShowsInTheOthersTree() throws Exception {
    try (RelayServer relay = RelayServer.start(0)) {
      STSession alice = login(relay, "alice");
      STSession bob = login(relay, "bob");
      TreePanel aliceTree = panel(alice, "0", null);
      TreePanel bobTree = panel(bob, "0", null);
      // The status menu is run on its own thread; the dialog it opens is then found among the
      // shown windows and confirmed on the event thread.
      new Thread(() -> aliceTree.menuStatus_actionPerformed(null)).start();
      waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof DlgStatusDescription && w.isShowing()));
      EventQueue.invokeAndWait(() -> {
        for (Window w : Window.getWindows()) {
          if (w instanceof DlgStatusDescription && w.isShowing()) {
            ((DlgStatusDescription) w).SetStatusDescription(" Out to lunch ");
            ((DlgStatusDescription) w).btnok_actionPerformed(null);
          }
        }
      });
      // The description was set with spaces around it and must show trimmed after the user's name
      // and a dash.
      waitFor(() -> "alice - Out to lunch".equals(label(bobTree, "alice")));
      alice.unloadSession();
      bob.unloadSession();
    }
  }

  @Test
  void fileSentArrivesByteForByte() throws Exception {
    byte[] data = new byte[70000];
    // A fixed seed makes the 70000 bytes the same on every run.
    new java.util.Random(1).nextBytes(data);
    File sent = new File(dir, "sent.bin");
    File saved = new File(dir, "saved.bin");
    Files.write(sent.toPath(), data);
    try (RelayServer relay = RelayServer.start(0)) {
      STSession alice = login(relay, "alice");
      STSession bob = login(relay, "bob");
      TreePanel aliceTree = panel(alice, "1", sent);
      // bob's panel is kept only for its chooseFile, which returns saved as the file to write.
      panel(bob, "1", saved);
      waitFor(() -> label(aliceTree, "bob") != null);
      EventQueue.invokeAndWait(() -> aliceTree.tree.setSelectedNode(aliceTree.tree.searchNodes(null, null, null, "bob")));
      aliceTree.menuSendFile_actionPerformed(null);
      // The wait is on the length alone; the byte comparison after it catches reordered or altered
      // data.
      waitFor(() -> saved.length() == data.length);
      assertArrayEquals(data, Files.readAllBytes(saved.toPath()));
      alice.unloadSession();
      bob.unloadSession();
    }
  }
}
