/*
 * Helpers shared by the place tests. login starts an anonymous session against a local RelayServer
 * and blocks until it is signed in. logout signs out, stops and unloads each session. waitFor
 * polls a condition until it holds or time runs out. pageIn builds an AppletStub over a folder and
 * a parameter map.
 */
package places;

import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.community.LoginEvent;
import com.lotus.sametime.community.LoginListener;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.util.connection.Connection;
import com.lotus.sametime.core.util.connection.SocketConnection;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;
import relay.RelayServer;

/**
 * Test helper: signs a session in to a relay, waits for what the connection thread does, and hosts
 * an applet as a page in a folder would.
 */
class Community {

  static STSession login(RelayServer relay, String name) throws Exception {
    // The name and nanoTime make each session name distinct, so several sessions can run in one
    // process.
    STSession session = new STSession("test " + name + " " + System.nanoTime());
    session.loadAllComponents();
    session.start();
    CommunityService community = (CommunityService) session.getCompApi("com.lotus.sametime.community.STBase");
    // The one-element array lets the listener set a flag that the polling lambda below can read.
    boolean[] in = new boolean[1];
    community.addLoginListener(new LoginListener() {
      public void loggedIn(LoginEvent e) { in[0] = true; }
      public void loggedOut(LoginEvent e) { }
    });
    community.setConnectivity(new Connection[] {new SocketConnection(relay.getPort(), 5000)});
    community.loginAsAnon("localhost", name);
    // Returns only once login has succeeded; otherwise waitFor throws after about five seconds.
    waitFor(() -> in[0]);
    return session;
  }

  static void logout(STSession... sessions) {
    for (STSession s : sessions) {
      ((CommunityService) s.getCompApi("com.lotus.sametime.community.STBase")).logout();
      // For each session in turn, logout comes first, then stop, then unload.
      s.stop();
      s.unloadSession();
    }
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Polls up to 100 times, 50 ms apart, so the limit is about five seconds.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
    }
    // The condition is checked once more after the loop, so one that became true during the last
    // sleep still passes.
    if (!condition.getAsBoolean()) {
      throw new AssertionError("timed out");
    }
  }

  /** A page in the folder dir (the code base) that gives the applet these parameters. */
  static AppletStub pageIn(Path dir, Map<String, String> params) {
    return new AppletStub() {
      public boolean isActive() { return true; }
      // The document base is the code base, so lookups relative to either one resolve in dir.
      public URL getDocumentBase() { return getCodeBase(); }
      public URL getCodeBase() {
        try { return dir.toUri().toURL(); } catch (Exception e) { throw new RuntimeException(e); }
      }
      // Parameters not in the map come back null.
      public String getParameter(String name) { return params.get(name); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int w, int h) { }
    };
  }
}
