/*
 * Builds the messages the agent sends about itself and its sessions, in two forms: string
 * key/value maps for single session events and XML fragments for installed applications, icons and
 * periodic status. Every session event map starts from the base map of address and pool keys, then
 * adds the session's own fields, the counts of all sessions by state, and a STATE literal that
 * differs per event. The XML builders append tags to a StringBuilder with no root element or line
 * breaks and return the text for a caller to embed. All methods are static, and the logger is the
 * only state they share.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.AgentResponseCodes;
import com.vmware.vdi.agent.common.Session;
import com.vmware.vdi.agent.common.SessionType;
import com.vmware.vdi.commonobjects.AgentLoadBalancePreference;
import com.vmware.vdi.commonobjects.Icon;
import com.vmware.vdi.commonobjects.InstalledApplication;
import com.vmware.vdi.commonobjects.OtherFileType;
import com.vmware.vdi.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Factory class to build messages sent from the Agent to Pool.
 */
public class AgentCommonMessageFactory {

   /**
    * Used only by includeSessionCounts, to write the computed counts at debug level.
    */
   private static Logger log = Logger.getLogger(AgentCommonMessageFactory.class);

   /*
    * useful for building map of Agent response info
    */
   protected static HashMap buildNotificationResponseMap(final String ipv4Address,
                                                         final String ipv6Address,
                                                         final String poolDn,
                                                         final String managed) {

      // Base map shared by all six session event maps, which add their own keys on top. DYNAMICIP,
      // DYNAMICIP6 and POOLDN are stored even when null, since HashMap accepts null values; only
      // VCMANAGED is skipped when null.
      HashMap<String, String> map = new HashMap<String, String>();

      map.put("DYNAMICIP", ipv4Address);
      map.put("DYNAMICIP6", ipv6Address);
      map.put("POOLMESSAGETYPE", "AGENTNOTIFICATION");
      // A null managed flag leaves VCMANAGED out of the map entirely, rather than storing a null
      // value under it.
      if (managed != null) {
         map.put("VCMANAGED", managed);
      }
      map.put("POOLDN", poolDn);

      return map;
   }

   /**
    * Builds the event map for a session that has become connected, from the base map plus session
    * fields and counts. Session times are read in seconds; the *TICK keys hold them times 1000,
    * and STARTTIME holds the raw seconds.
    */
   protected static HashMap sessionConnectedResponseMap(final String ipv4Address,
                                                        final String ipv6Address,
                                                        final String poolDn,
                                                        final Session session,
                                                        final List<Session> allSessions,
                                                        final String managed) {
      HashMap<String, String> map = buildNotificationResponseMap(ipv4Address,
         ipv6Address, poolDn,
         managed);
      // A fresh random UUID on every call, so two maps built for the same session still carry
      // different EVENTID values.
      map.put("EVENTID", UUID.randomUUID().toString());
      map.put("APPIDHISTORY", session.getAppIdHistoryAsString());
      map.put("BROKERUSERSID", session.getUserSID());
      map.put("CLIENTADDRESS", session.getClientAddress());
      map.put("CLIENTNAME", session.getClientName());
      // includeSessionCounts adds the four count keys to this same map and returns it, so the
      // reassignment keeps the same instance.
      map = includeSessionCounts(map, allSessions);
      map.put("CONNECTIONID", session.getConnectionID());
      map.put("DOMAINNAME", session.getDomainName());
      map.put("LOGGEDINASDOMAIN", session.getLoggedinAsDomain());
      // Seconds become milliseconds here: a first connect time of 90 gives FIRSTCONNECTTICK
      // "90000". A zero time gives "0".
      map.put("FIRSTCONNECTTICK",
         Long.toString((session.getFirstConnectTime()) * 1000L));
      map.put("LASTCONNECTTICK",
         Long.toString((session.getConnectTime()) * 1000L));
      map.put("LASTDISCONNECTTICK",
         Long.toString((session.getDisconnectTime()) * 1000L));
      map.put("LOCATIONID", session.getLocationID());
      map.put("LOGOFFTICK", "0");
      map.put("PROTOCOL", session.getSessionProtocol());
      map.put("SESSIONGUID", session.getGuid());
      map.put("SESSIONID", session.getSessionID());
      // REMOTABLECONTENT is the negation of isSessionEmpty, so an empty session reports "false".
      map.put("REMOTABLECONTENT", String.valueOf(!session.isSessionEmpty()));
      map.put("PRELAUNCH", String.valueOf(session.isPreLaunchSession()));
      // SESSIONTYPE is left out when the session has no type, instead of holding the text "null".
      SessionType sessionType = session.getSessionType();
      if (sessionType != null) {
         map.put("SESSIONTYPE", sessionType.toString());
      }
      map.put("STARTTICK",
         Long.toString((session.getStartTime()) * 1000L));
      // STARTTIME keeps the raw value of getStartTime, while STARTTICK above holds the same value
      // times 1000.
      map.put("STARTTIME",
         Long.toString(session.getStartTime()));
      map.put("STATE", "Connected");
      map.put("USERDN", session.getUserDN());
      map.put("USERNAME", session.getUsername());
      map.put("LOGGEDINASUSER", session.getLoggedinAsUser());
      map.put("USERSID", session.getUserSID());
      // PREVIOUSSESSIONGUID is only present for a reconnecting session; other connected events
      // omit the key.
      if (session.isReconnectingSession()) {
         map.put("PREVIOUSSESSIONGUID", session.getPreviousGuid());
      }
      return map;
   }

   /**
    * Builds the event map for a locked session, with STATE "LOCKED" and the caller's lockID.
    * Beyond the connected map's fields it adds LOCKID, BROKERINGENDPOINTID and SECURITYGATEWAYID.
    * It does not add PREVIOUSSESSIONGUID.
    */
   protected static HashMap sessionLockedMessageMap(final String ipv4Address,
                                                   final String ipv6Address,
                                                   final String poolDn,
                                                   final Session session,
                                                   final List<Session> allSessions,
                                                   final String managed,
                                                   final String lockID) {
      HashMap<String, String> map = buildNotificationResponseMap(ipv4Address,
         ipv6Address, poolDn,
         managed);
      map.put("EVENTID", UUID.randomUUID().toString());
      // DYNAMICIP and POOLMESSAGETYPE are written again with the values the base map already
      // holds, so the entries stay as they were.
      map.put("DYNAMICIP", ipv4Address);
      map.put("POOLMESSAGETYPE", "AGENTNOTIFICATION");
      map.put("APPIDHISTORY", session.getAppIdHistoryAsString());
      map.put("BROKERUSERSID", session.getUserSID());
      map.put("CLIENTADDRESS", session.getClientAddress());
      map.put("CLIENTNAME", session.getClientName());
      map = includeSessionCounts(map, allSessions);
      map.put("CONNECTIONID", session.getConnectionID());
      map.put("DOMAINNAME", session.getDomainName());
      map.put("LOGGEDINASDOMAIN", session.getLoggedinAsDomain());
      map.put("FIRSTCONNECTTICK",
         Long.toString(((session.getFirstConnectTime()) * 1000L))); // in milliseconds
      map.put("LASTCONNECTTICK",
         Long.toString(((session.getConnectTime()) * 1000L)));// in milliseconds
      map.put("LASTDISCONNECTTICK",
         Long.toString(((session.getDisconnectTime()) * 1000L)));// in milliseconds
      map.put("LOCATIONID", session.getLocationID());
      map.put("LOGOFFTICK", "0");
      map.put("REMOTABLECONTENT", String.valueOf(!session.isSessionEmpty()));
      map.put("PRELAUNCH", String.valueOf(session.isPreLaunchSession()));
      map.put("PROTOCOL", session.getSessionProtocol());
      map.put("SESSIONGUID", session.getGuid());
      map.put("SESSIONID", session.getSessionID());
      SessionType sessionType = session.getSessionType();
      if (sessionType != null) {
         map.put("SESSIONTYPE", sessionType.toString());
      }
      map.put("STARTTICK",
         Long.toString(((session.getStartTime()) * 1000L))); // in milliseconds
      map.put("STARTTIME",
         Long.toString(session.getStartTime()));
      map.put("STATE", "LOCKED");
      map.put("USERDN", session.getUserDN());
      map.put("USERNAME", session.getUsername());
      map.put("LOGGEDINASUSER", session.getLoggedinAsUser());
      map.put("USERSID", session.getUserSID());
      // lockID is stored as given, so a null lockID becomes a null value under LOCKID rather than
      // a missing key.
      map.put("LOCKID", lockID);
      // LOGGEDINASUSER and LOGGEDINASDOMAIN were already set above from the same getters; these
      // puts replace them with the same results.
      map.put("BROKERINGENDPOINTID", session.getBrokeringEndpointId());
      map.put("LOGGEDINASUSER", session.getLoggedinAsUser());
      map.put("LOGGEDINASDOMAIN", session.getLoggedinAsDomain());
      map.put("SECURITYGATEWAYID", session.getSecurityGatewayId());
      return map;

   }

   /**
    * Builds the map for a session whose STATE is "PENDING_EXPIRED". All tick keys are fixed at
    * "0", and REMOTABLECONTENT and PRELAUNCH are not included.
    */
   protected static HashMap sessionExpiredMessageMap(final String ipv4Address,
                                                     final String ipv6Address,
                                                     final String poolDn,
                                                     final Session session,
                                                     final List<Session> allSessions,
                                                     final String managed) {

      HashMap<String, String> map = buildNotificationResponseMap(ipv4Address,
         ipv6Address, poolDn,
         managed);
      map.put("EVENTID", UUID.randomUUID().toString());
      map.put("APPIDHISTORY", session.getAppIdHistoryAsString());
      map.put("BROKERUSERSID", session.getUserSID());
      map.put("CLIENTADDRESS", session.getClientAddress());
      map.put("CLIENTNAME", session.getClientName());
      map = includeSessionCounts(map, allSessions);
      map.put("CONNECTIONID", session.getConnectionID());
      map.put("DOMAINNAME", session.getDomainName());
      map.put("LOGGEDINASDOMAIN", session.getLoggedinAsDomain());
      // FIRSTCONNECTTICK, LASTCONNECTTICK and LASTDISCONNECTTICK are zero here whatever the
      // session's times are.
      map.put("FIRSTCONNECTTICK",
         Long.toString(0));
      map.put("LASTCONNECTTICK",
         Long.toString(0));
      map.put("LASTDISCONNECTTICK",
         Long.toString(0));
      map.put("LOCATIONID", session.getLocationID());
      map.put("LOGOFFTICK", "0");
      map.put("PROTOCOL", session.getSessionProtocol());
      map.put("SESSIONGUID", session.getGuid());
      map.put("SESSIONID", session.getSessionID());
      SessionType sessionType = session.getSessionType();
      if (sessionType != null) {
         map.put("SESSIONTYPE", sessionType.toString());
      }
      map.put("STARTTICK",
         Long.toString(0));
      // STARTTIME still carries the session's raw start time in seconds, even though STARTTICK
      // above is forced to zero.
      map.put("STARTTIME",
         Long.toString(session.getStartTime()));
      map.put("STATE", "PENDING_EXPIRED");
      map.put("USERDN", session.getUserDN());
      map.put("USERNAME", session.getUsername());
      map.put("LOGGEDINASUSER", session.getLoggedinAsUser());
      map.put("USERSID", session.getUserSID());
      return map;

   }

   /**
    * Builds the map for a session in STATE "PENDING". Unlike the other five session event maps, it
    * writes no SESSIONID key, and it stores EVENTID after the session fields instead of first.
    */
   protected static HashMap sessionPendingMessageMap(final String ipv4Address,
                                                     final String ipv6Address,
                                                     final String poolDn,
                                                     final Session session,
                                                     final List<Session> allSessions,
                                                     final String managed) {

      HashMap<String, String> map = buildNotificationResponseMap(ipv4Address,
         ipv6Address, poolDn,
         managed);
      map.put("APPIDHISTORY", session.getAppIdHistoryAsString());
      map.put("BROKERUSERSID", session.getUserSID());
      map.put("CLIENTADDRESS", session.getClientAddress());
      map.put("CLIENTNAME", session.getClientName());
      map = includeSessionCounts(map, allSessions);
      map.put("CONNECTIONID", session.getConnectionID());
      map.put("REMOTABLECONTENT", String.valueOf(!session.isSessionEmpty()));
      map.put("PRELAUNCH", String.valueOf(session.isPreLaunchSession()));
      map.put("DOMAINNAME", session.getDomainName());
      map.put("LOGGEDINASDOMAIN", session.getLoggedinAsDomain());
      // DOMAINNAME is put again on the next line with the same getter, so the map keeps a single
      // entry for it.
      map.put("EVENTID", UUID.randomUUID().toString());
      map.put("DOMAINNAME", session.getDomainName());
      map.put("FIRSTCONNECTTICK",
         Long.toString(((session.getFirstConnectTime()) * 1000L))); // in milliseconds
      map.put("LASTCONNECTTICK",
         Long.toString(((session.getConnectTime()) * 1000L)));// in milliseconds
      map.put("LASTDISCONNECTTICK",
         Long.toString(((session.getDisconnectTime()) * 1000L)));// in milliseconds
      map.put("LOCATIONID", session.getLocationID());
      map.put("LOGOFFTICK", "0");
      map.put("PROTOCOL", session.getSessionProtocol());
      // No SESSIONID is stored for a pending session.
      map.put("SESSIONGUID", session.getGuid());
      SessionType sessionType = session.getSessionType();
      if (sessionType != null) {
         map.put("SESSIONTYPE", sessionType.toString());
      }
      map.put("STARTTICK", Long.toString((session.getStartTime()) * 1000L));// in
                                                                            // milliseconds
      map.put("STARTTIME", Long.toString(session.getStartTime()));
      map.put("STATE", "PENDING");
      map.put("USERDN", session.getUserDN());
      map.put("USERNAME", session.getUsername());
      map.put("LOGGEDINASUSER", session.getLoggedinAsUser());
      map.put("USERSID", session.getUserSID());
      return map;
   }

   /**
    * Builds the map for a session in STATE "Ended". It is the only session event map whose
    * LOGOFFTICK comes from the session's logoff time rather than the constant "0".
    */
   protected static HashMap sessionEndedMessageMap(final String ipv4Address,
                                                   final String ipv6Address,
                                                   final String poolDn,
                                                   final Session session,
                                                   final List<Session> allSessions,
                                                   final String managed) {

      HashMap<String, String> map = buildNotificationResponseMap(ipv4Address,
         ipv6Address, poolDn,
         managed);
      map.put("EVENTID", UUID.randomUUID().toString());
      map.put("APPIDHISTORY", session.getAppIdHistoryAsString());
      map.put("BROKERUSERSID", session.getUserSID());
      map.put("CLIENTADDRESS", session.getClientAddress());
      map.put("CLIENTNAME", session.getClientName());
      map = includeSessionCounts(map, allSessions);
      map.put("CONNECTIONID", session.getConnectionID());
      map.put("DOMAINNAME", session.getDomainName());
      map.put("LOGGEDINASDOMAIN", session.getLoggedinAsDomain());
      map.put("FIRSTCONNECTTICK",
         Long.toString(((session.getFirstConnectTime()) * 1000L))); // in milliseconds
      map.put("LASTCONNECTTICK",
         Long.toString(((session.getConnectTime()) * 1000L)));// in milliseconds
      map.put("LASTDISCONNECTTICK",
         Long.toString(((session.getDisconnectTime()) * 1000L)));// in milliseconds
      map.put("LOCATIONID", session.getLocationID());
      // Logoff time in seconds times 1000: a logoff time of 120 gives "120000".
      map.put("LOGOFFTICK", Long.toString(((session.getLogoffTime()) * 1000L))); // in
                                                                                 // milliseconds
      map.put("PROTOCOL", session.getSessionProtocol());
      map.put("SESSIONGUID", session.getGuid());
      map.put("SESSIONID", session.getSessionID());
      SessionType sessionType = session.getSessionType();
      if (sessionType != null) {
         map.put("SESSIONTYPE", sessionType.toString());
      }
      map.put("STARTTICK", Long.toString((session.getStartTime()) * 1000L));// in
                                                                            // milliseconds
      map.put("STARTTIME", Long.toString(session.getStartTime()));
      map.put("STATE", "Ended");
      map.put("USERDN", session.getUserDN());
      map.put("USERNAME", session.getUsername());
      map.put("LOGGEDINASUSER", session.getLoggedinAsUser());
      map.put("USERSID", session.getUserSID());
      return map;

   }

   /**
    * Builds the map for a session in STATE "disconnected". Its keys match the connected map, apart
    * from PREVIOUSSESSIONGUID. STATE spellings are not uniform across these methods ("Connected",
    * "LOCKED", "Ended", "disconnected"), so each literal stands on its own.
    */
   protected static HashMap sessionDisconnectedMessageMap(final String ipv4Address,
                                                          final String ipv6Address,
                                                          final String poolDn,
                                                          final Session session,
                                                          final List<Session> allSessions,
                                                          final String managed) {

      HashMap<String, String> map = buildNotificationResponseMap(ipv4Address,
         ipv6Address, poolDn,
         managed);
      map.put("EVENTID", UUID.randomUUID().toString());
      map.put("APPIDHISTORY", session.getAppIdHistoryAsString());
      map.put("BROKERUSERSID", session.getUserSID());
      map.put("CLIENTADDRESS", session.getClientAddress());
      map.put("CLIENTNAME", session.getClientName());
      map = includeSessionCounts(map, allSessions);
      map.put("CONNECTIONID", session.getConnectionID());
      map.put("REMOTABLECONTENT", String.valueOf(!session.isSessionEmpty()));
      map.put("PRELAUNCH", String.valueOf(session.isPreLaunchSession()));
      map.put("DOMAINNAME", session.getDomainName());
      map.put("LOGGEDINASDOMAIN", session.getLoggedinAsDomain());
      map.put("FIRSTCONNECTTICK",
         Long.toString(((session.getFirstConnectTime()) * 1000L))); // in milliseconds
      map.put("LASTCONNECTTICK",
         Long.toString(((session.getConnectTime()) * 1000L)));// in milliseconds
      map.put("LASTDISCONNECTTICK",
         Long.toString(((session.getDisconnectTime()) * 1000L)));// in milliseconds
      map.put("LOCATIONID", session.getLocationID());
      // Logoff has not happened for a disconnected session, so LOGOFFTICK is the constant "0".
      map.put("LOGOFFTICK", "0"); // in milliseconds
      map.put("PROTOCOL", session.getSessionProtocol());
      map.put("SESSIONGUID", session.getGuid());
      map.put("SESSIONID", session.getSessionID());
      SessionType sessionType = session.getSessionType();
      if (sessionType != null) {
         map.put("SESSIONTYPE", sessionType.toString());
      }
      map.put("STARTTICK", Long.toString((session.getStartTime()) * 1000L));// in
                                                                            // milliseconds
      map.put("STARTTIME", Long.toString(session.getStartTime()));
      map.put("STATE", "disconnected");
      map.put("USERDN", session.getUserDN());
      map.put("USERNAME", session.getUsername());
      map.put("LOGGEDINASUSER", session.getLoggedinAsUser());
      map.put("USERSID", session.getUserSID());
      return map;

   }

   // helper method that adds all the session count to the map.
   private static HashMap includeSessionCounts(HashMap map, List<Session> allSessions) {
      // Generate and add session count info.
      int pendingSessionCount = 0;
      // The counters stay zero when there are no sessions, so all four count keys are still
      // written, as "0".
      int connectedSessionCount = 0;
      int disconnectedSessionCount = 0;

      // A null list counts as zero sessions, and the loop below is skipped for both null and empty
      // lists.
      int totalSessionCount = (allSessions != null ? allSessions.size() : 0);

      if (allSessions != null && totalSessionCount > 0) {
         for (Session s : allSessions) {
            // Connected is tested before disconnected, and any session that is neither is counted
            // as pending. Each session lands in exactly one bucket, so the three counts add up to
            // SESSIONCOUNT: one connected, one disconnected and two others give 1, 1, 2 and a
            // total of 4. A null element in the list throws NullPointerException here.
            if (s.isSessionConnected()) {
               connectedSessionCount++;
            } else if (s.isSessionDisconnected()) {
               disconnectedSessionCount++;
            } else {
               pendingSessionCount++;
            }
         }
      }

      map.put("CONNECTEDSESSIONCOUNT", String.valueOf(connectedSessionCount));
      map.put("DISCONNECTEDSESSIONCOUNT", String.valueOf(disconnectedSessionCount));
      map.put("PENDINGSESSIONCOUNT", String.valueOf(pendingSessionCount));
      map.put("SESSIONCOUNT", String.valueOf(totalSessionCount));

      log.debug("Current sessions count: total[" + totalSessionCount + "], connected["
               + connectedSessionCount + "], disconnected[" + disconnectedSessionCount
               + "], pending[" + pendingSessionCount + "]");

      // Returns the map it was given, now with CONNECTEDSESSIONCOUNT, DISCONNECTEDSESSIONCOUNT,
      // PENDINGSESSIONCOUNT and SESSIONCOUNT added.
      return map;
   }

   /**
    * Emits one ICON element per icon, in list order, with its hash, width, height and image data.
    * A null list throws NullPointerException in the loop, and an empty list gives an empty string.
    */
   protected static String getIconsXml(List<Icon> icons, String defaultIconImgData) {
      StringBuilder xml = new StringBuilder();

      for (Icon icon : icons) {
         xml.append("   <ICON>");
         xml.append("      <ICONHASH>"
                  + icon.getId() + "</ICONHASH>");
         xml.append("      <WIDTH>"
                  + icon.getWidth() + "</WIDTH>");
         xml.append("      <HEIGHT>"
                  + icon.getHeight() + "</HEIGHT>");
         // Image bytes are decoded as UTF-8 and appended as is, with no XML escaping. An icon
         // without image data gets defaultIconImgData instead, so every ICON element has an
         // ICONDATA child.
         if (icon.getImageData() != null) {
            String imgData = new String(icon.getImageData(), StandardCharsets.UTF_8);
            xml.append("      <ICONDATA>"
                     + imgData + "</ICONDATA>");
         } else {
            xml.append("      <ICONDATA>" + defaultIconImgData + "</ICONDATA>");
         }
         xml.append("   </ICON>");
      }

      return xml.toString();
   }

   /**
    * Emits one APPLICATION element per installed application: its executable, optional name,
    * publisher and version, the hashes of its icons, and its registered file extensions and other
    * file types. Icon hashes are looked up in iconsDataMapping, so the icons themselves are
    * expected to be sent separately, as getIconsXml produces them.
    */
   protected static String listApplicationXml(List<InstalledApplication> applications,
                                              Map<String, Icon> iconsDataMapping) {
      StringBuilder xml = new StringBuilder();
      for (InstalledApplication application : applications) {
         xml.append("   <APPLICATION>");
         // APPEXECUTABLE is always written. The three elements after it are only written when
         // their values are non-null.
         xml.append("      <APPEXECUTABLE>"
                  + StringEscapeUtils.escapeXml10(application.getExecutablePath())
                  + "</APPEXECUTABLE>");
         if (application.getDisplayName() != null) {
            xml.append("      <APPNAME>"
                     + StringEscapeUtils.escapeXml10(application.getDisplayName()) + "</APPNAME>");
         }
         if (application.getPublisher() != null) {
            xml.append("      <APPPUBLISHER>"
                     + StringEscapeUtils.escapeXml10(application.getPublisher()) + "</APPPUBLISHER>");
         }
         if (application.getVersion() != null) {
            xml.append("      <APPVERSION>"
                     + StringEscapeUtils.escapeXml10(application.getVersion()) + "</APPVERSION>");
         }

         // for the icon ids associated with the current application
         if (!application.getIconIds().isEmpty()) {
            xml.append("      <ICONS>");
            for (String id : application.getIconIds()) {
               // An icon id with no entry in the mapping is skipped. An application whose ids all
               // miss still gets an empty ICONS element, and the hash written comes from the Icon
               // object found, not from the id key.
               Icon iconData = iconsDataMapping.get(id);
               if (iconData != null) {
                  xml.append("         <ICONHASH>" + iconData.getId() + "</ICONHASH>");
               }
            }
            xml.append("      </ICONS>");
         }

         // With neither extensions nor other file types, a self-closing REGISTERED-EXTENSIONS
         // element is written, so the element is present for every application.
         if (application.getExtensions().isEmpty() && application.getOtherFileTypes().isEmpty()) {
            xml.append("      <REGISTERED-EXTENSIONS/>");
         } else {
            xml.append("      <REGISTERED-EXTENSIONS>");

            if (!application.getExtensions().isEmpty()) {
               Set<Map.Entry<String, String>> registeredFileExtensions = application.getExtensions()
                        .entrySet();
               // Each map entry becomes one EXTENSION: the key is written as VALUE and the map
               // value as FRIENDLYNAME, in the map's own iteration order.
               for (Map.Entry<String, String> activationFileExtension : registeredFileExtensions) {
                  xml.append("         <EXTENSION>");
                  xml.append("            <VALUE>"
                           + StringEscapeUtils.escapeXml10(activationFileExtension.getKey())
                           + "</VALUE>");
                  xml.append("            <FRIENDLYNAME>"
                           + StringEscapeUtils.escapeXml10(activationFileExtension.getValue())
                           + "</FRIENDLYNAME>");
                  xml.append("         </EXTENSION>");
               }
            }

            if (!application.getOtherFileTypes().isEmpty()) {
               List<OtherFileType> registeredOtherFileTypes = application.getOtherFileTypes();
               for (OtherFileType otherFileType : registeredOtherFileTypes) {
                  xml.append("         <OTHER-FILE-TYPE>");
                  // String.valueOf turns a null field into the text "null" before escaping, so
                  // these three child elements are always written.
                  xml.append("            <TYPE>"
                           + StringEscapeUtils.escapeXml10(String.valueOf(otherFileType.getType()))
                           + "</TYPE>");
                  xml.append("            <VALUE>"
                           + StringEscapeUtils.escapeXml10(String.valueOf(otherFileType.getValue()))
                           + "</VALUE>");
                  xml.append("            <FRIENDLYNAME>"
                           + StringEscapeUtils.escapeXml10(String.valueOf(otherFileType.getFriendlyName()))
                           + "</FRIENDLYNAME>");
                  xml.append("         </OTHER-FILE-TYPE>");
               }
            }
            xml.append("      </REGISTERED-EXTENSIONS>");
         }

         xml.append("   </APPLICATION>");
      }
      return xml.toString();
   }

   /**
    * Builds the agent's status fragment: host and agent details, session counts by state, one
    * PROTOCOL element per listening protocol, two DOMAIN elements, the load index when it is in
    * range, one SESSION element per session, and finally any caller-supplied XML. protocols,
    * agentErrorCode and, when loadIndex is in range, loadBalancePreference are dereferenced
    * without null checks.
    */
   protected static String asyncNotificationMessageXml(long agentStartTimeMilliSeconds,
                                                       String dnsName,
                                                       Map<String, Integer> protocols,
                                                       String domainName,
                                                       List<Session> mySessions,
                                                       int maxSessions,
                                                       boolean terminalServicesSupported,
                                                       String agentVersion,
                                                       String buildNum,
                                                       String platform,
                                                       String osversionMajor,
                                                       String osversionMinor,
                                                       int loadIndex,
                                                       AgentLoadBalancePreference loadBalancePreference,
                                                       AgentResponseCodes.AgentErrorCode agentErrorCode,
                                                       StringBuilder additionalXmlProp) {

      // A null session list is treated as zero sessions, both for SESSIONCOUNT and for the state
      // loop and session details below.
      int sessionCount = (mySessions != null ? mySessions.size() : 0);

      StringBuilder xml = new StringBuilder();

      // Fixed placeholder values for RAM bytes (64GB) and CPU cores.
      xml.append(
                 "   <RAMBYTES>68719476736</RAMBYTES>");
      xml.append(
                 "   <CPUCORES>8</CPUCORES>");

      xml.append("   <PLATFORM>" + platform + "</PLATFORM>");
      xml.append("   <OSVERMAJOR>" + osversionMajor + "</OSVERMAJOR>");
      xml.append("   <OSVERMINOR>" + osversionMinor + "</OSVERMINOR>");
      xml.append("   <AGENTVERSION>" + agentVersion + "</AGENTVERSION>");
      xml.append("   <AGENTBUILDNUM>" + buildNum + "</AGENTBUILDNUM>");
      // The boolean is written with Java's own formatting, so it appears in lower case as "true"
      // or "false", while AGENTREADY and ACCEPTINGCONNECTIONS below are the constant "TRUE".
      xml.append("   <TERMINALSERVICESENABLED>" + terminalServicesSupported
               + "</TERMINALSERVICESENABLED>");
      xml.append("   <STARTTIME>" + Long.toString(agentStartTimeMilliSeconds)
               + "</STARTTIME>");
      xml.append(
                 "   <AGENTREADY>TRUE</AGENTREADY>"); // hard-coded
      xml.append(
                 "   <ACCEPTINGCONNECTIONS>TRUE</ACCEPTINGCONNECTIONS>"); // hard-coded
      // ERROR-CODE carries the enum's toString text, not a numeric code.
      xml.append("   <ERROR-CODE>"
               + agentErrorCode.toString() + "</ERROR-CODE>");
      xml.append("   <MAXSESSIONS>"
               + maxSessions + "</MAXSESSIONS>");

      xml.append("   <SESSIONCOUNT>"
               + sessionCount + "</SESSIONCOUNT>");

      int pendingSessionCount = 0;
      int connectedSessionCount = 0;
      int disconnectedSessionCount = 0;

      // Same bucketing as includeSessionCounts: connected first, then disconnected, and anything
      // else counts as pending.
      if (mySessions != null && sessionCount > 0) {


         // Loop thru all the sessions and sort them in three
         // different groups based on state
         // CONNECTED,DISCONNECTED,PENDING
         for (Session s : mySessions) {
            if (s.isSessionConnected()) {
               connectedSessionCount++;
            } else if (s.isSessionDisconnected()) {
               disconnectedSessionCount++;
            } else {
               pendingSessionCount++;
            }
         }

      }

      xml.append("   <PENDINGSESSIONCOUNT>"
               + pendingSessionCount + "</PENDINGSESSIONCOUNT>");

      xml.append("   <CONNECTEDSESSIONCOUNT>"
               + connectedSessionCount + "</CONNECTEDSESSIONCOUNT>");
      xml.append("   <DISCONNECTEDSESSIONCOUNT>"
               + disconnectedSessionCount + "</DISCONNECTEDSESSIONCOUNT>");

      String protocolName;
      String port;
      // One PROTOCOL element per map entry, in the map's iteration order. The map value is the
      // port number.
      for (Map.Entry<String, Integer> protocol : protocols.entrySet()) {
         protocolName = protocol.getKey();
         // intValue on the Integer means an entry with a null port throws NullPointerException.
         port = Integer.toString(protocol.getValue().intValue());
         xml.append("   <PROTOCOL>");
         xml.append("      <NAME>" + protocolName
                  + "</NAME>");
         xml.append(
                    "      <PORT>" + port + "</PORT>");
         // PCOIP and BLAST, matched without regard to case, get status "negotiate"; every other
         // protocol name gets "ready".
         if (("PCOIP".equalsIgnoreCase(protocolName)) ||
             ("BLAST".equalsIgnoreCase(protocolName))) {
            xml.append("      <STATUS>negotiate</STATUS>");
         } else {
            xml.append("      <STATUS>ready</STATUS>");
         }
         xml.append("   </PROTOCOL>");
      }


      // Two DOMAIN elements are written, the domain name first and the DNS name second. Both names
      // are XML-escaped.
      xml.append(
                 "   <DOMAIN>");
      xml.append("      <NAME>"
               + StringEscapeUtils.escapeXml10(domainName) + "</NAME>");
      xml.append(
                 "   </DOMAIN>");
      xml.append(
                 "   <DOMAIN>");
      xml.append("      <NAME>"
               + StringEscapeUtils.escapeXml10(dnsName) + "</NAME>");
      xml.append(
                 "   </DOMAIN>");

      // Both LOADINDEX and LBPREFERENCE are written only for a load index from 0 to 100 inclusive;
      // -1 or 101 leaves both out.
      if (loadIndex >= 0 && loadIndex <= 100) {
         xml.append("   <LOADINDEX>" + Integer.toString(loadIndex) + "</LOADINDEX>");
         xml.append("   <LBPREFERENCE>" + loadBalancePreference.name() + "</LBPREFERENCE>");
      }

      // Now append the details of each session, if any
      if (mySessions != null && sessionCount > 0) {

         for (Session session : mySessions) {
            xml.append(
                       "   <SESSION>");
            xml.append("      <LOCATIONID>"
                     + session.getLocationID() + "</LOCATIONID>");
            xml.append("      <SESSIONGUID>"
                     + session.getGuid() + "</SESSIONGUID>");

            // Only sessions that are not pending get STARTTIME, USERSID, REMOTABLECONTENT,
            // PRELAUNCH and real client and protocol values.
            if (!session.isSessionPending()) {
               xml.append("      <STARTTIME>"
                        + Long.toString(session.getStartTime()) + "</STARTTIME>");
               xml.append("      <USERSID>"
                        + session.getUserSID() + "</USERSID>");
               xml.append("      <REMOTABLECONTENT>"
                        + !session.isSessionEmpty() + "</REMOTABLECONTENT>");
               xml.append("      <PRELAUNCH>"
                        + session.isPreLaunchSession() + "</PRELAUNCH>");
               xml.append("      <CLIENTNAME>"
                        + StringEscapeUtils.escapeXml10(session.getClientName()) + "</CLIENTNAME>");
               xml.append("      <CLIENTADDRESS>"
                        + StringEscapeUtils.escapeXml10(session.getClientAddress()) + "</CLIENTADDRESS>");
               xml.append("      <CLIENTVERSION>"
                        + StringEscapeUtils.escapeXml10(session.getClientVersion()) + "</CLIENTVERSION>");
               xml.append("      <PROTOCOL>"
                        + session.getSessionProtocol() + "</PROTOCOL>");

            } else {
               // Pending sessions still get the four client and protocol elements, but empty, so
               // those elements appear for every session.
               xml.append("         <CLIENTNAME></CLIENTNAME>");
               xml.append("         <CLIENTADDRESS></CLIENTADDRESS>");
               xml.append("         <CLIENTVERSION></CLIENTVERSION>");
               xml.append("         <PROTOCOL></PROTOCOL>");
            }
            // Tick elements are seconds times 1000 and are written for every session, pending ones
            // included.
            xml.append("         <STARTTICK>"
                     + Long.toString(session.getStartTime() * 1000L) + "</STARTTICK>");
            xml.append("         <FIRSTCONNECTTICK>"
                     + Long.toString(session.getFirstConnectTime() * 1000L) + "</FIRSTCONNECTTICK>");
            xml.append("      <LASTCONNECTTICK>"
                     + Long.toString(session.getConnectTime() * 1000L) + "</LASTCONNECTTICK>");
            xml.append("      <LASTDISCONNECTTICK>"
                     + Long.toString(session.getDisconnectTime() * 1000L) + "</LASTDISCONNECTTICK>");
            xml.append("         <USERDN>"
                     + StringEscapeUtils.escapeXml10(session.getUserDN()) + "</USERDN>");
            xml.append("         <BROKERUSERSID>"
                     + session.getUserSID() + "</BROKERUSERSID>");
            xml.append("         <DOMAINNAME>"
                     + StringEscapeUtils.escapeXml10(session.getDomainName()) + "</DOMAINNAME>");
            xml.append("         <USERNAME>"
                     + StringEscapeUtils.escapeXml10(session.getUsername()) + "</USERNAME>");
            xml.append("         <LOGGEDINASDOMAIN>"
                     + StringEscapeUtils.escapeXml10(session.getLoggedinAsDomain())
                     + "</LOGGEDINASDOMAIN>");
            xml.append("         <LOGGEDINASUSER>"
                     + StringEscapeUtils.escapeXml10(session.getLoggedinAsUser())
                     + "</LOGGEDINASUSER>");
            xml.append("         <CONNECTIONID>"
                     + session.getConnectionID() + "</CONNECTIONID>");
            // A pending session's SESSIONID is written as -1 rather than read from the session.
            if (session.isSessionPending()) {
               xml.append("         <SESSIONID>-1"
                        + "</SESSIONID>");
            } else {
               xml.append("         <SESSIONID>"
                        + session.getSessionID() + "</SESSIONID>");
            }
            xml.append("         <STATE>"
                     + session.getState() + "</STATE>");
            // A null session type is concatenated as the text "null", whereas the event maps leave
            // SESSIONTYPE out in that case.
            xml.append("         <SESSIONTYPE>"
                     + session.getSessionType() + "</SESSIONTYPE>");
            // BROKERINGENDPOINTID, SECURITYGATEWAYID and APPIDHISTORY are written as empty
            // elements when null, while HOSTPODID is left out entirely when null.
            if (null != session.getBrokeringEndpointId()) {
               xml.append("         <BROKERINGENDPOINTID>"
                        + session.getBrokeringEndpointId() + "</BROKERINGENDPOINTID>");
            } else {
               xml.append("         <BROKERINGENDPOINTID></BROKERINGENDPOINTID>");
            }
            if (null != session.getHostPodId()) {
               xml.append("         <HOSTPODID>"
                        + session.getHostPodId() + "</HOSTPODID>");
            }
            if (null != session.getSecurityGatewayId()) {
               xml.append("         <SECURITYGATEWAYID>"
                        + session.getSecurityGatewayId() + "</SECURITYGATEWAYID>");
            } else {
               xml.append("         <SECURITYGATEWAYID></SECURITYGATEWAYID>");
            }
            if (null != session.getAppIdHistoryAsString()) {
               xml.append("         <APPIDHISTORY>"
                        + session.getAppIdHistoryAsString() + "</APPIDHISTORY>");
            } else {
               xml.append("         <APPIDHISTORY></APPIDHISTORY>");
            }
            // Optional shadow session elements are appended inside this SESSION, before it is
            // closed.
            shadowSessionAsynXml(xml, session);
            xml.append(
                       "   </SESSION>");
         }
      }

      // Caller-supplied XML is appended verbatim after all sessions, with no escaping or checking.
      if (additionalXmlProp != null) {
         xml.append(additionalXmlProp);
      }
      return xml.toString();
   }

   /**
    * Adds up to five shadow session elements, each only when its value is non-null. Only the
    * owner's full name is XML-escaped; the other values are appended as returned.
    */
   private static void shadowSessionAsynXml(StringBuilder xml, Session session) {
      if (null != session.getShadowSessionId()) {
         xml.append("<SHADOWSESSIONID>");
         xml.append(session.getShadowSessionId());
         xml.append("</SHADOWSESSIONID>");
      }
      // Reads the session's userName field directly, not through a getter.
      if (null != session.userName) {
         xml.append("<SESSIONOWNERFULLNAME>");
         xml.append(StringEscapeUtils.escapeXml10(session.userName));
         xml.append("</SESSIONOWNERFULLNAME>");
      }
      if (null != session.getShadowSessionAllowedUserSids()) {
         xml.append("<SHADOWSESSIONALLOWEDUSERSIDS>");
         xml.append(session.getShadowSessionAllowedUserSids());
         xml.append("</SHADOWSESSIONALLOWEDUSERSIDS>");
      }
      if (null != session.getShadowSessionConnectedUserSids()) {
         xml.append("<SHADOWSESSIONCONNECTEDUSERSIDS>");
         xml.append(session.getShadowSessionConnectedUserSids());
         xml.append("</SHADOWSESSIONCONNECTEDUSERSIDS>");
      }
      if (null != session.getShadowSessionConnectedCount()) {
         xml.append("<SHADOWSESSIONCONNECTEDCOUNT>");
         xml.append(session.getShadowSessionConnectedCount());
         xml.append("</SHADOWSESSIONCONNECTEDCOUNT>");
      }
   }
}
