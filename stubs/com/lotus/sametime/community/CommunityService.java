package com.lotus.sametime.community;

import com.lotus.sametime.core.util.connection.Connection;
import com.lotus.sametime.core.util.connection.SocketConnection;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in (community toolkit): signs in to the relay server (relay.RelayServer) and carries the
 * session's messages. Sign-in is not rebuilt: a token, password or anonymous login is accepted
 * under the name given. A login connects in the background through the connections of
 * setConnectivity, tried in order, to the host given; LoginListeners then hear loggedIn, or
 * loggedOut with a LoginEvent reason code. A connection lost after login is tried again
 * (enableAutomaticReconnect: attempts, and seconds between them), each try told first as
 * loggedOut with isReconnecting true. Every event of the session, of this and its other
 * services, comes on the session's connection thread in the order the relay sent it.
 * The wire, used through send and addReceiver by the session's other services: each message is
 * an Object[] on an object stream, a type String first, then Strings, Integers, Longs, Booleans,
 * a String[] or a byte[]. Receivers also get {"loggedIn", name} after the LoginListeners, and
 * {"loggedOut"} when a login ends.
 */
public class CommunityService {
  private final List<LoginListener> loginListeners = new CopyOnWriteArrayList<>();
  private final List<Consumer<Object[]>> receivers = new CopyOnWriteArrayList<>();
  private Connection[] connectivity = {new SocketConnection(1533, 10000)};
  private int reconnectAttempts;
  private int reconnectTimeout;
  private volatile boolean loggingOut;
  private volatile Login login;
  private boolean loggedIn;
  private Socket socket;
  private ObjectOutputStream out;
  private InetSocketAddress address;

  public void addLoginListener(LoginListener listener) {
    loginListeners.add(listener);
  }

  public void setConnectivity(Connection[] connections) {
    connectivity = connections;
  }

  public void enableAutomaticReconnect(int attempts, int timeout) {
    reconnectAttempts = attempts;
    reconnectTimeout = timeout;
  }

  /**
   * The token is ignored and never sent, so any name is accepted. The toolkit's own service has
   * the server validate the token before loggedIn is heard.
   */
  public void loginByToken(String host, String name, String token) {
    login(host, name);
  }

  /**
   * The password is ignored and never sent. The toolkit's own service has the server check it and
   * reports a failed login instead of loggedIn when it does not match.
   */
  public void loginByPassword(String host, String name, String password) {
    login(host, name);
  }

  public void loginAsAnon(String host, String name) {
    login(host, name);
  }

  public void logout() {
    loggingOut = true;
    closeSocket();
  }

  /** The relay's address (host name and port) of the latest connection, null before any. */
  public synchronized InetSocketAddress getConnectionInfo() {
    return address;
  }

  /** The latest login, null before any. */
  public Login getLogin() {
    return login;
  }

  public void addReceiver(Consumer<Object[]> receiver) {
    receivers.add(receiver);
  }

  /** Sends a message to the relay; false when not connected. */
  public synchronized boolean send(Object... message) {
    if (out == null) {
      return false;
    }
    try {
      out.writeObject(message);
      out.reset();
      out.flush();
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  private void login(String host, String name) {
    loggingOut = false;
    Thread thread = new Thread(() -> run(host, name), "community " + name);
    thread.setDaemon(true);
    thread.start();
  }

  private void run(String host, String name) {
    int reason = connect(host, name);
    int attempts = loggedIn ? reconnectAttempts : 0;
    while (reason != LoginEvent.OK && attempts-- > 0) {
      fireLoggedOut(reason, true);
      try {
        Thread.sleep(reconnectTimeout * 1000L);
      } catch (InterruptedException e) {
        break;
      }
      reason = connect(host, name);
      if (loggedIn) {
        attempts = reconnectAttempts;
      }
    }
    fireLoggedOut(reason, false);
  }

  /** Connects, logs in and dispatches messages until the connection ends; gives the reason. */
  private int connect(String host, String name) {
    loggedIn = false;
    Socket s = null;
    int reason = LoginEvent.CONNECTION_ERROR;
    for (int i = 0; s == null && i < connectivity.length && !loggingOut; i++) {
      try {
        s = connectivity[i].open(host);
      } catch (IOException e) {
        reason = reasonOf(e);
      }
    }
    if (loggingOut) {
      return LoginEvent.OK;
    }
    if (s == null) {
      return reason;
    }
    try {
      synchronized (this) {
        socket = s;
        out = new ObjectOutputStream(s.getOutputStream());
        address = new InetSocketAddress(host, s.getPort());
      }
      if (loggingOut) {
        return LoginEvent.OK;
      }
      send("login", name);
      ObjectInputStream in = new ObjectInputStream(s.getInputStream());
      while (true) {
        dispatch(s, (Object[]) in.readObject());
      }
    } catch (IOException | ClassNotFoundException e) {
      return loggingOut ? LoginEvent.OK : reasonOf(e);
    } finally {
      closeSocket();
    }
  }

  private void dispatch(Socket s, Object[] message) throws IOException {
    try {
      if (message[0].equals("loggedIn")) {
        s.setSoTimeout(0);
        login = new Login((String) message[1]);
        loggedIn = true;
        LoginEvent event = new LoginEvent(this, LoginEvent.OK, false);
        for (LoginListener listener : loginListeners) {
          listener.loggedIn(event);
        }
      }
      for (Consumer<Object[]> receiver : receivers) {
        receiver.accept(message);
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  private void fireLoggedOut(int reason, boolean reconnecting) {
    LoginEvent event = new LoginEvent(this, reason, reconnecting);
    for (LoginListener listener : loginListeners) {
      listener.loggedOut(event);
    }
    if (loggedIn) {
      loggedIn = false;
      for (Consumer<Object[]> receiver : receivers) {
        receiver.accept(new Object[] {"loggedOut"});
      }
    }
  }

  private synchronized void closeSocket() {
    try {
      if (socket != null) {
        socket.close();
      }
    } catch (IOException e) {
    }
    socket = null;
    out = null;
  }

  private static int reasonOf(Exception e) {
    if (e instanceof ConnectException) {
      return LoginEvent.CONNECTION_REFUSED;
    } else if (e instanceof SocketTimeoutException) {
      return LoginEvent.CONNECTION_TIMED_OUT;
    } else if (e instanceof UnknownHostException) {
      return LoginEvent.SERVER_NOT_FOUND;
    } else if (e instanceof EOFException) {
      return LoginEvent.CONNECTION_CLOSED;
    } else if (e instanceof SocketException) {
      return LoginEvent.CONNECTION_RESET;
    }
    return LoginEvent.CONNECTION_ERROR;
  }
}
