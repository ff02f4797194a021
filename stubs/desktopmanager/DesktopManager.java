/*
 * The Desktop Manager stand-in. The Desktop Manager is a server that commands other machines, so
 * it is not rebuilt here: this program publishes the collector web service (CollectorService) over
 * HTTPS on localhost:8443 at the address CollectorWebServiceClient builds, with the self-signed
 * certificate in localhost.p12 (password "changeit"), and listens for the agent's UDP datagrams
 * (HeartbeatListener) on 127.0.0.1 at the port and key that inventory.json names.
 *
 * Run: mvn -B -q compile exec:java -Dexec.mainClass=desktopmanager.DesktopManager
 * (an argument names another folder holding inventory.json and localhost.p12).
 */
package desktopmanager;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HexFormat;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.ws.Endpoint;

public class DesktopManager implements AutoCloseable {
   public static final int SOAP_PORT = 8443;
   public static final String SOAP_PATH = "/dt-collector-ws/services/CollectorWebService";
   private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

   private final HttpsServer server;
   private final Endpoint endpoint;
   private final CollectorService collector;
   private final HeartbeatListener heartbeats;

   private DesktopManager(Path dir) throws Exception {
      Inventory inventory = Inventory.load(dir.resolve("inventory.json"));
      KeyStore keyStore = KeyStore.getInstance("PKCS12");
      try (InputStream in = Files.newInputStream(dir.resolve("localhost.p12"))) {
         keyStore.load(in, KEYSTORE_PASSWORD);
      }
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(keyStore, KEYSTORE_PASSWORD);
      SSLContext ssl = SSLContext.getInstance("TLS");
      ssl.init(kmf.getKeyManagers(), null, null);
      byte[] certificate = keyStore.getCertificate("localhost").getEncoded();
      String thumbprint = HexFormat.ofDelimiter(":").withUpperCase()
            .formatHex(MessageDigest.getInstance("SHA-256").digest(certificate));

      collector = new CollectorService(inventory, thumbprint);
      server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), SOAP_PORT), 0);
      server.setHttpsConfigurator(new HttpsConfigurator(ssl));
      server.start();
      endpoint = Endpoint.create(collector);
      endpoint.publish(server.createContext(SOAP_PATH));
      heartbeats = new HeartbeatListener(InetAddress.getLoopbackAddress(), inventory.udpPort, inventory.udpKey,
            inventory.vmIds());
      System.out.println("Desktop Manager stand-in: SOAP on https://localhost:" + SOAP_PORT + SOAP_PATH
            + ", UDP on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + inventory.udpPort);
   }

   public static DesktopManager start(Path dir) throws Exception {
      return new DesktopManager(dir);
   }

   public CollectorService getCollector() {
      return collector;
   }

   @Override
   public void close() {
      endpoint.stop();
      server.stop(0);
      heartbeats.close();
   }

   public static void main(String[] args) throws Exception {
      start(Path.of(args.length > 0 ? args[0] : "stubs/desktopmanager"));
      Thread.currentThread().join();
   }
}
