package relay;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the community server: a small relay on loopback for the community toolkit
 * stand-in (com.lotus.sametime.*, see CommunityService for the wire). Sign-in is not rebuilt:
 * every login is accepted under the name given. It keeps in memory the users' stored
 * attributes, the online users with their status messages, and the places with their key,
 * members and transcript, and relays text, enter/leave events and files between the logins.
 * Start: java -cp target/classes relay.RelayServer [port] (1533 by default). Tests: start(0)
 * listens on a free port (getPort), close() stops it.
 */
public class RelayServer implements Closeable {
  /** The result of a query for a key that has no value. */
  static final int NOT_FOUND = 1;
  private final ServerSocket server;
  private final Thread acceptThread;
  private final List<Client> clients = new ArrayList<>();
  private final Map<String, String> statuses = new LinkedHashMap<>();
  private final Map<String, Map<Integer, String>> storage = new HashMap<>();
  private final Map<String, Place> places = new HashMap<>();

  private static class Place {
    final String key;
    final List<Client> members = new ArrayList<>();
    final List<Object[]> transcript = new ArrayList<>();

    Place(String key) {
      this.key = key;
    }
  }

  private class Client extends Thread {
    final Socket socket;
    final ObjectOutputStream out;
    String name;

    Client(Socket socket) throws IOException {
      this.socket = socket;
      out = new ObjectOutputStream(socket.getOutputStream());
      out.flush();
      setDaemon(true);
    }

    synchronized void send(Object... message) {
      try {
        out.writeObject(message);
        out.reset();
        out.flush();
      } catch (IOException e) {
        close();
      }
    }

    void close() {
      try {
        socket.close();
      } catch (IOException e) {
      }
    }

    public void run() {
      try {
        ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
        while (true) {
          handle(this, (Object[]) in.readObject());
        }
      } catch (IOException | ClassNotFoundException | RuntimeException e) {
        close();
        disconnect(this);
      }
    }
  }

  private RelayServer(int port) throws IOException {
    server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    acceptThread = new Thread(this::accept, "relay " + getPort());
    acceptThread.start();
  }

  /** Listens on the loopback port given, or on a free one for 0. */
  public static RelayServer start(int port) throws IOException {
    return new RelayServer(port);
  }

  public int getPort() {
    return server.getLocalPort();
  }

  /** Stops listening, once the port is free again, and closes every connection. */
  public void close() {
    try {
      server.close();
      // The port stays bound until the accept thread has left accept().
      acceptThread.join();
    } catch (IOException | InterruptedException e) {
    }
    synchronized (this) {
      clients.forEach(Client::close);
    }
  }

  public static void main(String[] args) throws IOException {
    RelayServer relay = start(args.length > 0 ? Integer.parseInt(args[0]) : 1533);
    System.out.println("Relay listening on " + relay.server.getLocalSocketAddress());
  }

  private void accept() {
    while (!server.isClosed()) {
      try {
        Client client = new Client(server.accept());
        synchronized (this) {
          clients.add(client);
        }
        client.start();
      } catch (IOException e) {
      }
    }
  }

  private synchronized void handle(Client c, Object[] m) throws IOException {
    String type = (String) m[0];
    if (c.name == null && !type.equals("login")) {
      return;
    }
    Place place = m.length > 1 ? places.get(m[1]) : null;
    switch (type) {
      case "login":
        c.name = (String) m[1];
        c.send("loggedIn", c.name);
        if (!statuses.containsKey(c.name)) {
          statuses.put(c.name, "");
          sendOthers(c, "online", c.name, "");
        }
        statuses.forEach((user, status) -> c.send("online", user, status));
        break;
      case "status":
        statuses.put(c.name, (String) m[1]);
        for (Client o : clients) {
          if (o.name != null) {
            o.send("status", c.name, m[1]);
          }
        }
        break;
      case "store":
        storage.computeIfAbsent(c.name, n -> new HashMap<>()).put((Integer) m[2], (String) m[3]);
        c.send("stored", m[1], 0, m[2]);
        for (Client o : clients) {
          if (o != c && c.name.equals(o.name)) {
            o.send("updated", m[2], m[3]);
          }
        }
        break;
      case "query":
        String value = storage.getOrDefault(c.name, Map.of()).get(m[2]);
        c.send("queried", m[1], value == null ? NOT_FOUND : 0, m[2], value);
        break;
      case "enter":
        if (place == null) {
          place = new Place((String) m[2]);
          places.put((String) m[1], place);
        }
        if (!place.key.equals(m[2])) {
          c.send("refused", m[1], place.key.isEmpty() ? "This place takes no key" : "Wrong key");
          break;
        }
        if (!place.members.contains(c)) {
          sendAll(place.members, "joined", m[1], c.name);
          place.members.add(c);
        }
        c.send("entered", m[1], place.members.stream().map(o -> o.name).toArray(String[]::new));
        break;
      case "leave":
        if (place != null && place.members.remove(c)) {
          sendAll(place.members, "left", m[1], c.name);
        }
        break;
      case "text":
        if (place != null && place.members.contains(c)) {
          long time = System.currentTimeMillis();
          place.transcript.add(new Object[] {c.name, m[2], time});
          for (Client o : place.members) {
            if (o != c) {
              o.send("text", m[1], c.name, m[2], m[3], time);
            }
          }
        }
        break;
      case "archive":
        if (place != null && place.members.contains(c)) {
          String archive = archive(place);
          c.send("archive", m[1], m[2], (Boolean) m[2] ? gzip(archive) : archive);
        }
        break;
      case "file":
        boolean sent = false;
        for (Client o : clients) {
          if (m[1].equals(o.name)) {
            o.send("file", c.name, m[2], m[3]);
            sent = true;
          }
        }
        if (!sent) {
          c.send("fileFailed", m[1], m[2], m[1] + " is not online");
        }
        break;
      default:
    }
  }

  private synchronized void disconnect(Client c) {
    clients.remove(c);
    if (c.name == null) {
      return;
    }
    places.forEach((name, place) -> {
      if (place.members.remove(c)) {
        sendAll(place.members, "left", name, c.name);
      }
    });
    if (clients.stream().noneMatch(o -> c.name.equals(o.name))) {
      statuses.remove(c.name);
      sendOthers(c, "offline", c.name);
    }
  }

  private void sendOthers(Client c, Object... message) {
    for (Client o : clients) {
      if (o != c && o.name != null) {
        o.send(message);
      }
    }
  }

  private static void sendAll(List<Client> to, Object... message) {
    for (Client o : to) {
      o.send(message);
    }
  }

  /** The archive format described in PlacesService.queryArchive. */
  private static String archive(Place place) {
    StringBuilder archive = new StringBuilder("< archive>");
    for (Object[] record : place.transcript) {
      archive.append("<chatrec><username>").append(escape((String) record[0]))
          .append("</username><imtext>").append(escape((String) record[1]))
          .append("</imtext><time>").append(record[2]).append("</time></chatrec>");
    }
    return archive.append("< /archive>").toString();
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  private static byte[] gzip(String s) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
      out.write(s.getBytes(StandardCharsets.UTF_8));
    }
    return bytes.toByteArray();
  }
}
