/*
 * Part of the Desktop Manager stand-in (the Desktop Manager is a server that commands other
 * machines, so it is not rebuilt here): the UDP side that receives the agent's heartbeats,
 * user-activity and other messages. Each datagram is 32 bytes of HMAC-SHA256 over the ciphertext,
 * then the AES-GCM ciphertext of "DT", an 8-byte sequence number, the vmId and the message, all
 * under the shared Base64 key. A datagram that fails the HMAC or the decryption is reported and
 * dropped; the others are printed and kept for whoever reads them.
 */
package desktopmanager;

import com.jaldetro.util.Security;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class HeartbeatListener implements AutoCloseable {
   private static final int HMAC_LENGTH = 32;
   private static final String SIGNATURE = "DT";

   /**
    * One datagram as the Desktop Manager reads it.
    */
   public static class Received {
      public final String host;
      public final long sequence;
      public final String vmId;
      public final String message;

      Received(String host, long sequence, String vmId, String message) {
         this.host = host;
         this.sequence = sequence;
         this.vmId = vmId;
         this.message = message;
      }

      @Override
      public String toString() {
         return "UDP " + host + " seq=" + sequence + " vmId=" + vmId + " message=" + message;
      }
   }

   private final DatagramSocket socket;
   private final byte[] key;
   private final Collection<String> vmIds;
   private final BlockingQueue<Received> received = new LinkedBlockingQueue<>();
   private final Thread thread;

   public HeartbeatListener(InetAddress address, int port, String key, Collection<String> vmIds) throws IOException {
      this.socket = new DatagramSocket(new InetSocketAddress(address, port));
      this.key = key.getBytes(StandardCharsets.US_ASCII);
      this.vmIds = vmIds;
      this.thread = new Thread(this::receive, "heartbeat-listener-" + address.getHostAddress());
      thread.setDaemon(true);
      thread.start();
   }

   public int getPort() {
      return socket.getLocalPort();
   }

   /**
    * The next datagram received, or null when none came within the timeout.
    */
   public Received poll(long timeoutMillis) throws InterruptedException {
      return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
   }

   private void receive() {
      String host = socket.getLocalAddress().getHostAddress();
      byte[] buffer = new byte[65536];
      while (!socket.isClosed()) {
         DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
         try {
            socket.receive(packet);
         } catch (IOException e) {
            return;
         }
         byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
         try {
            Received r = open(host, data);
            System.out.println(r);
            received.add(r);
         } catch (GeneralSecurityException | IllegalArgumentException e) {
            System.out.println("UDP " + host + " dropped a datagram from " + packet.getSocketAddress() + ": " + e);
         }
      }
   }

   private Received open(String host, byte[] data) throws GeneralSecurityException {
      if (data.length <= HMAC_LENGTH) {
         throw new IllegalArgumentException("datagram too short");
      }
      byte[] hmac = Arrays.copyOf(data, HMAC_LENGTH);
      byte[] cipherText = Arrays.copyOfRange(data, HMAC_LENGTH, data.length);
      if (!MessageDigest.isEqual(hmac, Security.digest(cipherText, key))) {
         throw new GeneralSecurityException("HMAC mismatch");
      }
      ByteBuffer plain = ByteBuffer.wrap(Security.decryptAES(cipherText, key));
      byte[] signature = new byte[SIGNATURE.length()];
      plain.get(signature);
      if (!SIGNATURE.equals(new String(signature, StandardCharsets.US_ASCII))) {
         throw new IllegalArgumentException("no DT signature");
      }
      long sequence = plain.getLong();
      String rest = StandardCharsets.UTF_8.decode(plain).toString();
      for (String vmId : vmIds) {
         if (rest.startsWith(vmId)) {
            return new Received(host, sequence, vmId, rest.substring(vmId.length()));
         }
      }
      throw new IllegalArgumentException("unknown vmId in " + rest);
   }

   @Override
   public void close() {
      socket.close();
   }
}
