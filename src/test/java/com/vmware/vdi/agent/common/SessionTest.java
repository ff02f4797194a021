/*
 * Checks Session construction and lifecycle: three constructor forms, how the user SID and the
 * session-info string are derived, state changes with their timestamps, and reconnect preparation.
 * Each test builds fresh Session objects, so nothing is shared between them.
 */
package com.vmware.vdi.agent.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Sessions.
 */
class SessionTest {

   @Test
   void constructorsBuildSessionInfoAndSid() {
      // The fourteen-argument form takes the user DN second. The SID is the first RDN's value
      // lowercased, so "CN=S-1-5-21-7,OU=Users" gives "s-1-5-21-7".
      Session s = new Session("ctx", "CN=S-1-5-21-7,OU=Users", "bob", "CORP", "c1", "l1", "cn=srv", Protocol.BLAST,
            SessionType.DESKTOP, 22443, "ep", "gw", new String[] {"f"}, null);
      assertEquals("s-1-5-21-7", s.getUserSID());
      assertEquals("CORP\\bob(CN=S-1-5-21-7,OU=Users)/0@cn=srv:BLAST:22443:DESKTOP:" + s.getSessionID(),
            s.getSessionInfo());
      assertEquals("bob", s.getLoggedinAsUser());
      assertTrue(s.isSessionPending());
      assertTrue(s.isSessionEmpty());
      assertEquals("", s.getClientName());

      // This DN starts with an OU, so no SID is extracted. The final true argument makes this a
      // pre-launch application session.
      Session app = new Session(null, "ou=users,cn=x", "ann", "pw", "1234", "reader", "CORP", "c", "l", "srv",
            Protocol.RDP, SessionType.APPLICATION, 3389, null, null, null, "app1", "calc.exe", "-x", null, true);
      assertNull(app.getUserSID());
      assertTrue(app.isAppSession());
      assertTrue(app.isPreLaunchSession());
      assertEquals("calc.exe", app.applicationExecutable);
      assertNotEquals(s.getSessionID(), app.getSessionID());

      // The eighteen-argument form carries a user GUID and leaves pre-launch off.
      Session local = new Session(null, null, "eve", null, null, null, "CORP", "c", "l", "srv", Protocol.CONSOLE,
            SessionType.DESKTOP, 0, null, null, null, "user-guid", null);
      assertEquals("user-guid", local.getUserGuid());
      assertNull(local.getUserSID());
      assertFalse(local.isPreLaunchSession());
   }

   @Test
   void stateChangesStampTimesAndReconnectKeepsTheOldGuid() {
      // Each transition yields a fixed state string and stamps a time. The disconnect time must be
      // no earlier than the connect time.
      Session s = new Session(null, "cn=a", "bob", "CORP", "c1", "l1", "srv", Protocol.PCOIP, SessionType.DESKTOP,
            4172, null, null, null, null);
      assertEquals("ConnectPending", s.getState());
      s.setStateConnected();
      assertEquals("Connected", s.getState());
      assertTrue(s.getConnectTime() > 0);
      s.setStateDisconnected();
      assertEquals("Disconnected", s.getState());
      assertTrue(s.isSessionDisconnected());
      assertTrue(s.getDisconnectTime() >= s.getConnectTime());

      String guid = s.getGuid();
      assertFalse(s.isReconnectingSession());
      // Reconnect preparation keeps the current GUID as the previous one, takes the new
      // connection, server and port, and puts the session back to pending.
      s.prepareToReconnectSession("c2", "l2", "srv2", 4173);
      assertTrue(s.isReconnectingSession());
      assertEquals(guid, s.getPreviousGuid());
      assertEquals("c2", s.getConnectionID());
      assertTrue(s.getSessionInfo().contains("srv2:PCOIP:4173"));
      assertTrue(s.isSessionPending());

      // The history keeps both order and duplicates and joins them with commas.
      s.addAppIdToHistory("a");
      s.addAppIdToHistory("b");
      s.addAppIdToHistory("a");
      assertEquals("a,b,a", s.getAppIdHistoryAsString());

      // Clearing resets both shadow fields to null together.
      s.setShadowSessionId("3");
      s.setShadowSessionConnectedCount("2");
      s.clearShadowSessionInfo();
      assertNull(s.getShadowSessionId());
      assertNull(s.getShadowSessionConnectedCount());
   }
}
