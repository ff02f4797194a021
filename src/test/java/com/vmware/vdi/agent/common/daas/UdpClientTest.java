/*
 * Runs UdpClient against HeartbeatListener sockets on loopback and checks message text, the shared
 * sequence counter, delivery to every configured host, and stop and restart. The client must be
 * started with a counter, a host list, a port and a key before heartbeats begin. Calling
 * startHeartbeat before start or after stop throws IllegalStateException. Each listener is given
 * the same key and VM list as the client.
 */
package com.vmware.vdi.agent.common.daas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import desktopmanager.HeartbeatListener;
import desktopmanager.HeartbeatListener.Received;

import java.net.InetAddress;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;

/**
 * Heartbeats and user activity to two Desktop Manager hosts on loopback.
 */
class UdpClientTest {
   /**
    * The same Base64 key goes to the client and to every listener.
    */
   private static final String KEY = Base64.getEncoder().encodeToString(new byte[32]);
   private static final String VM = "vm-0001";

   /**
    * Fails the test if nothing arrives within the poll, and checks that each datagram names the
    * expected VM.
    */
   private static Received next(HeartbeatListener listener) throws InterruptedException {
      Received r = listener.poll(5000);
      assertNotNull(r, "no datagram received");
      assertEquals(VM, r.vmId);
      return r;
   }

   @Test
   void heartbeatsActivityAndMessagesReachEveryHost() throws Exception {
      assertThrows(IllegalStateException.class, () -> new UdpClient().startHeartbeat(VM, "10.0.0.5", 1));

      try (HeartbeatListener first = new HeartbeatListener(InetAddress.getByName("127.0.0.1"), 0, KEY, List.of(VM));
            HeartbeatListener second = new HeartbeatListener(InetAddress.getByName("127.0.0.2"), first.getPort(), KEY,
                  List.of(VM))) {
         UdpClient client = new UdpClient();
         // The counter is shared. The first datagram carries 101 and the copy to the second host
         // carries 102, so each send to each host takes the next value.
         AtomicLong seq = new AtomicLong(100);
         client.start(seq, List.of("127.0.0.1", "127.0.0.2"), first.getPort(), KEY);

         client.sendHeartbeatMessage(VM, "10.0.0.5");
         Received a = next(first);
         Received b = next(second);
         // With no sessions the heartbeat ends in SESSION_DATA_NOT_AVAILABLE. Once a session is
         // added, the heartbeat instead lists that session's GUID followed by CONSOLE desktop.
         assertEquals("COMPOSITE_HEARTBEAT_VER2=" + VM + " FALSE 10.0.0.5 GATEWAYDOWN SESSION_DATA_NOT_AVAILABLE",
               a.message);
         assertEquals(101, a.sequence);
         assertEquals(102, b.sequence);

         client.addSession("1", "guid-1");
         client.startHeartbeat(VM, "10.0.0.5", 1);
         String heartbeat = "COMPOSITE_HEARTBEAT_VER2=" + VM + " FALSE 10.0.0.5 GATEWAYDOWN guid-1 CONSOLE desktop";
         assertEquals(heartbeat, next(first).message);
         assertEquals(heartbeat, next(second).message);
         client.stopHeartbeat();
         client.removeSession("1");

         client.startUserActivity(VM, "10.0.0.5", "guid-1", 1);
         await(first, "USER_ACTIVE=" + VM + " guid-1");
         client.stopUserActivity();

         client.sendMessage(VM, "AGENT_STATUS=ready");
         await(first, "AGENT_STATUS=ready");
         await(second, "AGENT_STATUS=ready");
         client.sendMessage(VM, "USER_NOTE=Zoë Ørsted ✓");
         await(first, "USER_NOTE=Zoë Ørsted ✓");
         // The two direct heartbeats, the timed heartbeats and the messages each took numbers
         // after 100, so the counter must be past 104.
         assertTrue(seq.get() > 104);

         client.stop();
         // The pause lets any datagram already in flight arrive. The loop then drains them, and a
         // silent poll shows that the heartbeat and activity timers have stopped.
         Thread.sleep(300);
         while (first.poll(0) != null) {
         }
         assertNull(first.poll(1500));
         assertThrows(IllegalStateException.class, () -> client.startHeartbeat(VM, "10.0.0.5", 1));
      }
   }

   @Test
   void eachClientKeepsItsStateThroughSessionChangesStopAndRestart() throws Exception {
      try (HeartbeatListener listener = new HeartbeatListener(InetAddress.getByName("127.0.0.1"), 0, KEY,
            List.of(VM))) {
         UdpClient client = new UdpClient();
         // A second client stopped straight away must not affect the first, so the state is held
         // per instance.
         UdpClient other = new UdpClient();
         client.start(new AtomicLong(), List.of("127.0.0.1"), listener.getPort(), KEY);
         other.start(new AtomicLong(), List.of("127.0.0.1"), listener.getPort(), KEY);
         other.stop();
         client.sendMessage(VM, "AGENT_STATUS=ready");
         await(listener, "AGENT_STATUS=ready");

         for (int i = 0; i < 50; i++) {
            client.addSession("s" + i, "guid-" + i);
         }
         // Adds and removes one session in a tight loop while heartbeats are built from the
         // session set, to check that concurrent changes do not break sending.
         Thread changer = new Thread(() -> {
            for (int i = 0; i < 200000; i++) {
               client.addSession("x", "guid-x");
               client.removeSession("x");
            }
         });
         changer.start();
         // Stops early once the changing thread has finished.
         for (int i = 0; i < 100 && changer.isAlive(); i++) {
            client.sendHeartbeatMessage(VM, "10.0.0.5");
         }
         changer.join();
         for (int i = 0; i < 50; i++) {
            client.removeSession("s" + i);
         }

         client.stop();
         // A fresh counter after stop shows the client can restart. With every session removed,
         // the heartbeat is back to SESSION_DATA_NOT_AVAILABLE.
         client.start(new AtomicLong(), List.of("127.0.0.1"), listener.getPort(), KEY);
         client.startHeartbeat(VM, "10.0.0.5", 60);
         await(listener, "COMPOSITE_HEARTBEAT_VER2=" + VM + " FALSE 10.0.0.5 GATEWAYDOWN SESSION_DATA_NOT_AVAILABLE");
         client.sendMessage(VM, "AGENT_STATUS=again");
         await(listener, "AGENT_STATUS=again");
         client.stop();
      }
   }

   /**
    * Waits for the message, passing over heartbeats still arriving.
    */
   private static void await(HeartbeatListener listener, String message) throws InterruptedException {
      // Passes over datagrams until the exact text appears. Each wait still fails if a single poll
      // times out.
      while (!next(listener).message.equals(message)) {
      }
   }
}
