/*
 * Builds agent lifecycle Event objects from machine, pool and session data. Each public factory
 * method creates its own HashMap and fills it through the private helpers in a fixed order: common
 * attributes, then desktop attributes, then session attributes and times where the event needs
 * them. It then wraps the map in an Event of the matching EventType, passing the machine name as
 * the Event's third argument. The helpers only put entries, so a later helper writing the same key
 * would replace an earlier value.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.Session;
import com.vmware.vdi.events.Event;
import com.vmware.vdi.events.enums.EventAttribute;
import com.vmware.vdi.events.enums.EventType;
import com.vmware.vdi.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class AgentEventFactory {

    private static Logger log = Logger.getLogger(AgentEventFactory.class);

    /**
     * Agent event kinds declared alongside the factory; the factory methods pass EventType
     * constants to Event, not these values.
     */
    public enum AgentEventType {
        AGENT_CONNECTED,
        AGENT_DISCONNECTED,
        AGENT_ENDED,
        AGENT_PENDING_EXPIRED,
        AGENT_PENDING,
        AGENT_RECONFIGURED,
        AGENT_SHUTDOWN,
        AGENT_STARTUP
    }

    /**
     * Stamps each event with this factory's class name as its source and sets the acknowledge flag
     * to TRUE.
     */
    private static void addCommonAttributes(Map<String, Object> attrs) {
        attrs.put(EventAttribute.PROP_SOURCE.toString(), AgentEventFactory.class.getName());
        attrs.put(EventAttribute.PROP_ACK.toString(), Boolean.TRUE); // Acknowledge all events
    }

    /**
     * Stores machine id, machine name and pool id exactly as given; HashMap accepts null values,
     * so missing arguments become null entries rather than errors.
     */
    private static void addDesktopAttributes(String machineName, String machineId, String poolId,
                        Map<String, Object> attrs) {
        attrs.put(EventAttribute.PROP_MACHINE_ID.toString(), machineId);
        attrs.put(EventAttribute.PROP_MACHINE_NAME.toString(), machineName);
        attrs.put(EventAttribute.PROP_POOL_ID.toString(), poolId);
    }

    private static void addSessionAttributes(Session session, Map<String, Object> attrs) {
        attrs.put(EventAttribute.PROP_USER_SID.toString(), session.getUserSID().toUpperCase());
        String userDisplay = session.getDomainName() + "\\" + session.getUsername();
        attrs.put(EventAttribute.PROP_USER_DISPLAY.toString(), userDisplay);
        attrs.put(EventAttribute.PROP_AGENT_SESSION_TYPE.toString(), session.getSessionType().toString());
    }

    /**
     * Derives two durations, both measured up to the disconnect time: the current session length
     * runs from connect time and the total login length from start time. With start 1000, connect
     * 4000 and disconnect 9000, they come out as 5000 and 8000. Each difference is computed as a
     * long and then narrowed to int.
     */
    private static void addSessionTimes(Session session, Map<String, Object> attrs) {
        attrs.put(EventAttribute.PROP_AGENT_CURRENT_SESSION_LENGTH.toString(), (int)(session.getDisconnectTime() - session.getConnectTime()));
        attrs.put(EventAttribute.PROP_AGENT_TOTAL_LOGIN_LENGTH.toString(), (int)(session.getDisconnectTime() - session.getStartTime()));
    }

    public static Event startupEvent(String name, String machineId, String poolId) {
        Map<String, Object> attrs = new HashMap<>();
        addCommonAttributes(attrs);
        addDesktopAttributes(name, machineId, poolId, attrs);
        return new Event(EventType.AGENT_STARTUP, attrs, name);
    }

    public static Event resumeEvent(String name, String machineId, String poolId) {
        Map<String, Object> attrs = new HashMap<>();
        addCommonAttributes(attrs);
        addDesktopAttributes(name, machineId, poolId, attrs);
        return new Event(EventType.AGENT_RESUME, attrs, name);
    }

    /**
     * Session-bound events add the user attributes on top of the desktop ones; only the
     * disconnected and ended events also carry the session times.
     */
    public static Event sessionPendingEvent(String name, String machineId, String poolId, Session session) {
        Map<String, Object> attrs = new HashMap<>();
        addCommonAttributes(attrs);
        addDesktopAttributes(name, machineId, poolId, attrs);
        addSessionAttributes(session, attrs);
        return new Event(EventType.AGENT_PENDING, attrs, name);
    }

    public static Event sessionPendingExpiredEvent(String name, String machineId, String poolId, Session session) {
        Map<String, Object> attrs = new HashMap<>();
        addCommonAttributes(attrs);
        addDesktopAttributes(name, machineId, poolId, attrs);
        addSessionAttributes(session, attrs);

        return new Event(EventType.AGENT_PENDING_EXPIRED, attrs, name);
    }

    public static Event sessionConnectedEvent(String name, String machineId, String poolId, Session session) {
        Map<String, Object> attrs = new HashMap<>();
        addCommonAttributes(attrs);
        addDesktopAttributes(name, machineId, poolId, attrs);
        addSessionAttributes(session, attrs);

        return new Event(EventType.AGENT_CONNECTED, attrs, name);
    }

    /**
     * Besides the user attributes, carries the two durations that addSessionTimes computes from
     * the session's timestamps.
     */
    public static Event sessionDisconnectedEvent(String name, String machineId, String poolId, Session session) {
        Map<String, Object> attrs = new HashMap<>();
        addCommonAttributes(attrs);
        addDesktopAttributes(name, machineId, poolId, attrs);
        addSessionAttributes(session, attrs);
        addSessionTimes(session, attrs);

        return new Event(EventType.AGENT_DISCONNECTED, attrs, name);
    }

    public static Event reconnectedEvent(String name, String machineId, String poolId, Session session) {
        Map<String, Object> attrs = new HashMap<>();
        addCommonAttributes(attrs);
        addDesktopAttributes(name, machineId, poolId, attrs);
        addSessionAttributes(session, attrs);

        return new Event(EventType.AGENT_RECONNECTED, attrs, name);
    }

    /**
     * Both lengths are still measured up to getDisconnectTime, not to a separate end time.
     */
    public static Event sessionEndedEvent(String name, String machineId, String poolId, Session session) {
        Map<String, Object> attrs = new HashMap<>();

        addCommonAttributes(attrs);
        addDesktopAttributes(name, machineId, poolId, attrs);
        addSessionAttributes(session, attrs);
        addSessionTimes(session, attrs);

        return new Event(EventType.AGENT_ENDED, attrs, name);
    }

    public static Event shutdownEvent(String name, String machineId, String poolId) {
        Map<String, Object> attrs = new HashMap<>();
        addCommonAttributes(attrs);
        addDesktopAttributes(name, machineId, poolId, attrs);
        return new Event(EventType.AGENT_SHUTDOWN, attrs, name);
    }

    public static Event reconfiguredEvent(String name, String machineId, String poolId) {
        Map<String, Object> attrs = new HashMap<>();
        addCommonAttributes(attrs);
        addDesktopAttributes(name, machineId, poolId, attrs);
        return new Event(EventType.AGENT_RECONFIGURED, attrs, name);
    }

    /**
     * Keeps the executable in the attribute map, but sets the session id with put on the
     * constructed Event after the map has been handed over.
     */
    public static Event applicationLaunchFailedEvent(String name, String machineId, String poolId, String appExecutable, String sessionId) {
        Map<String, Object> attrs = new HashMap<>();
        addCommonAttributes(attrs);
        addDesktopAttributes(name, machineId, poolId, attrs);
        attrs.put(EventAttribute.PROP_APPLICATION_EXECUTABLE.toString(), appExecutable);
        Event ev = new Event(EventType.AGENT_APPLICATION_LAUNCH_FAILED, attrs, name);
        ev.put(EventAttribute.PROP_SESSION_ID.toString(), sessionId);
        return ev;
    }

}
