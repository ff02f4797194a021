package com.vmware.vdi.agent.common;

import com.vmware.vdi.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Session represents a session that was launched on a machine.
 */
public class Session {
    private static Logger logger = Logger.getLogger(Session.class);

    /**
     * Shared by all sessions in this JVM. Ids start at "1", are unique only within the process,
     * and start again at 1 after a restart.
     */
    private static final AtomicInteger sessionIDGenerator = new AtomicInteger(0);

    /**
     * Kept in insertion order, and duplicates are kept too.
     */
    private final List<String> appIdHistory = new ArrayList<String>();

    /**
     * Broker who initiated this session
     */
    String brokeringEndpointId;

    /**
     * Optional context of the session
     */
    public String context;

    /**
     * User SID, taken from the CN of the user DN
     */
    String userSID;

    /**
     * GUID for a local user desktop session
     */
    String userGuid;

    /**
     * Distinguished Name of the user associated with this session
     */
    String userDN;

    /**
     * UserName of the user associated with this session
     */
    public String userName;


    /**
     * User's password that will be passed to agent running smart card use case,
     */
    public String password;

    /**
    * User's smart card PIN number that will be passed to agent,
    */
    public String smartCardPIN;
    /**
     * The readername used for smart card use case
     */
    public String smartCardReader;

    /**
     * The application executable for launching application.
     */
    public String applicationExecutable;

    /**
     * The application id for launching application.
     */
    public String applicationId;

    /**
     * The arguments passed to the application.
     */
    public String applicationArguments;

    /**
     * Domain name of the user
     */
    String domain;

    /**
     * loggedinAs user -- relevant for proxy bindings
     */

    String loggedinAsUser;

    /**
     * loggedinAs domain -- relevant for proxy bindings
     */
    String loggedinAsDomain;

    /**
     * Connection ID
     */
    String connectionID;

    /**
     * Location ID
     */
    String locationID;

    /**
     * GUID identifying a <User,Machine> pair
     */
    String guid;

    /**
     * GUID identifying previous session if this is reconnect session
     */
    String previousGuid;

    /**
     * Security gateway identifier of the session.
     */
    String securityGatewayId;

    /**
     * Name of the client
     */
    private String clientName;

    /**
     * Address of the client
     */
    private String clientAddress;

    /**
     * Version of client agent on client machine
     */
    private String clientVersion;

    /**
     * Session ID
     */
    public String sessionID;

    /**
     * Host pod id
     */
    public String hostPodId = null;

    /**
     * Start time for the session
     */
    long startTime;

    /**
     * Connection time for the session
     */
    long connectTime;

    /**
     * First connection time for the session
     */
    long firstConnectTime;

    /**
     * Disconnect time for the session
     */
    long disconnectTime;

    /**
     * Logoff time for the session
     */
    long logoffTime;

    /**
     * Session Ttl, -1 = no expiration
     */
    long sessionTtl = -1;

    /**
     * Client certificate data
     */
    Map<String, String> certData = null;

    /**
     * Empty Session
     */
    private boolean isEmpty = true;

    /**
     * Pre-Launch Session
     */
    private boolean isPreLaunch = false;
    /**
     * Protocol of the session
     */
    Protocol sessionProtocol;

    /*
     * File path(s) of the client drop point
     */
    String[] filePaths;
    /**
     * States the session can be in
     */
    public enum State {
        DISCONNECTED, CONNECTED, CONNECT_PENDING
    }

    /**
     * State of the session
     */
    State state = State.CONNECT_PENDING;

    /**
     * Type of the session
     */
    SessionType sessionType;

    /**
     * Information about the session
     */
    String sessionInfo;

    /*
     * Shadow sessions related: sessionID, userids of allowed ShadowSessionUsers/Connected, # Connected shadows
     */

    /**
     * The session ID under shadow
     */
    String shadowSessionId = null;

    /**
     * String containing all the shadow-allowed user sids
     */
    String shadowSessionAllowedUserSids = null;

    /**
     * String containing connected shadows on this session
     */
    String shadowSessionConnectedUserSids = null;

    /**
     * Count of connected shadow sessions to this session
     */
    String shadowSessionConnectedCount = null;

    /**
     * Constructor
     * @param context Optional context the session was created under
     * @param userDN The user DN
     * @param userName The user name
     * @param domain The NETBIOS domain name of the user
     * @param connectionID
     * @param locationID
     * @param serverDn
     * @param sessionProtocol
     * @param sessionType
     * @param protocolPort
     * @param brokeringEndpointId
     * @param securityGatewayId
     * @param filePaths
     * @param hostPodId
     */
    public Session(String context, String userDN, String userName, String domain,
           String connectionID, String locationID, String serverDn, Protocol sessionProtocol,
           SessionType sessionType, int protocolPort, String brokeringEndpointId,
           String securityGatewayId, String[] filePaths, String hostPodId) {
        this.brokeringEndpointId = brokeringEndpointId;
        this.context = context;
        this.userDN = userDN;
        this.domain = domain;
        this.userName = userName;
        // The logged-in-as user and domain start equal to the requesting user and domain; they
        // only change through their setters.
        this.loggedinAsUser = userName;
        this.loggedinAsDomain = domain;
        this.connectionID = connectionID;
        this.locationID = locationID;
        this.securityGatewayId = securityGatewayId;
        this.sessionProtocol = sessionProtocol;
        this.sessionType = sessionType;
        this.filePaths = filePaths;
        this.hostPodId = hostPodId;

        // With no DN, or with a DN that does not start with "cn=", userSID stays null.
        if (userDN != null) {
            // The DN may come in either case, so match the CN in lowercase.
            userDN = userDN.toLowerCase();
            // matches() anchors the pattern to the whole string, so the CN must come first in the
            // DN.
            Pattern pattern = Pattern.compile("cn=([^,]+).*");
            Matcher matcher = pattern.matcher(userDN);
            if (matcher.matches()) {
               this.userSID = matcher.group(1);
            }
        }
        // The id must be assigned before buildSessionInfo, because sessionInfo ends with it.
        // sessionProtocol must be non-null at that call.
        this.sessionID = Integer.toString(sessionIDGenerator.incrementAndGet());
        buildSessionInfo(serverDn, sessionProtocol.toString(), protocolPort);
        this.guid = UUID.randomUUID().toString();
        // All times here are epoch seconds, and 0 means the event has not happened yet.
        this.startTime = System.currentTimeMillis() / 1000L;
        this.connectTime = 0;
        this.firstConnectTime = 0;
        this.disconnectTime = 0;
        this.logoffTime = 0;
        this.clientName = StringUtils.EMPTY;
        this.clientAddress = StringUtils.EMPTY;
        this.clientVersion = StringUtils.EMPTY;
    };

    /**
     * Constructor used for both application and smart card use cases.
     *
     * For application use case - application id and executable are non-empty.
     * For smart card use case - PIN number on the client; reader name on client.
     *
     * @param context Optional context the session was created under
     * @param userDN The user DN
     * @param userName The user name
     * @param password The password for smart card use case, or null
     * @param PIN The PIN string for smart card use case, or null
     * @param reader The reader name for smart card use case, or null
     * @param domain The NETBIOS domain name of the user
     * @param connectionID
     * @param locationID
     * @param serverDn
     * @param sessionProtocol
     * @param sessionType
     * @param protocolPort
     * @param brokeringEndpointId
     * @param securityGatewayId
     * @param filePaths
     * @param applicationId
     * @param applicationExecutable
     * @param applicationArguments
     * @param hostPodId
     * @param isPreLaunch
     */
    public Session(String context, String userDN, String userName, String password, String PIN, String reader,
           String domain, String connectionID, String locationID, String serverDn, Protocol sessionProtocol,
           SessionType sessionType, int protocolPort, String brokeringEndpointId, String securityGatewayId,
           String[] filePaths, String applicationId, String applicationExecutable, String applicationArguments,
           String hostPodId, boolean isPreLaunch) {
        // Any session built here still starts as empty (isEmpty true) and CONNECT_PENDING,
        // whatever the extra arguments are.
        this(context, userDN, userName, domain, connectionID, locationID, serverDn, sessionProtocol,
                sessionType, protocolPort, brokeringEndpointId, securityGatewayId, filePaths, hostPodId);
        this.password = password;
        this.smartCardPIN = PIN;
        this.smartCardReader = reader;
        this.applicationId = applicationId;
        this.applicationExecutable = applicationExecutable;
        this.applicationArguments = applicationArguments;
        this.isPreLaunch = isPreLaunch;
    }

    /**
     * Constructor used for local user session.
     * @param context Optional context the session was created under
     * @param userDN The user DN
     * @param userName The user name
     * @param password The user password
     * @param PIN The user PIN   
     * @param reader The smart card reader name
     * @param domain The NETBIOS domain name of the user
     * @param connectionID
     * @param locationID
     * @param serverDn
     * @param sessionProtocol
     * @param sessionType
     * @param protocolPort
     * @param brokeringEndpointId
     * @param securityGatewayId
     * @param filePaths
     * @param userGuid
     * @param hostPodId
     */
    public Session(String context, String userDN, String userName, String password, String PIN,  String reader, String domain,
           String connectionID, String locationID, String serverDn, Protocol sessionProtocol,
           SessionType sessionType, int protocolPort, String brokeringEndpointId, String securityGatewayId,
           String[] filePaths, String userGuid, String hostPodId) {
        this(context, userDN, userName, password, PIN, reader, domain, connectionID, locationID, serverDn, sessionProtocol,
            sessionType, protocolPort, brokeringEndpointId, securityGatewayId, filePaths, null, null, null, hostPodId, false);
        this.userGuid = userGuid;
    }

    
    /**
     * Appending the same id twice records it twice.
     */
    public void addAppIdToHistory(String appId) {
        this.appIdHistory.add(appId);
    }

    public String getAppIdHistoryAsString() {
        // Ids are joined with commas, e.g. "a,b,a". An empty history gives "".
        return StringUtils.join(this.appIdHistory, ',');
    }

    /**
     * Reads domain, userName, userDN, sessionType and sessionID from the current fields, so it
     * must be called again after any of them change. Example: domain CORP, user bob, no DN, server
     * srv, BLAST on port 22443, id 7 gives "CORP\bob(null)/0@srv:BLAST:22443:" followed by the
     * session type and ":7".
     */
    public void buildSessionInfo(String serverDn, String protocolString, int protocolPort) {
        // userDN can be null
        sessionInfo = domain + "\\" + userName + "(" + userDN + ")" + "/0@" + serverDn + ":" + protocolString
                               + ":" + protocolPort + ":" + sessionType.toString() + ":" + sessionID;
    }

    /**
     * Prepare to reconnect session by resetting various fields
     * @param connectionID
     * @param locationID
     * @param serverDn
     * @param protocolPort
     */
    public void prepareToReconnectSession(String connectionID, String locationID, String serverDn,
                    int protocolPort) {
        this.connectionID = connectionID;
        this.locationID = locationID;
        // The old guid must be saved before a new one is generated. Setting previousGuid is what
        // makes isReconnectingSession return true.
        this.previousGuid = guid;
        // sessionID, the client info and the connect and disconnect times are kept across the
        // reconnect; only the connection details, guid, start time and state change.
        buildSessionInfo(serverDn, sessionProtocol.toString(), protocolPort);
        this.guid = UUID.randomUUID().toString();
        this.startTime = System.currentTimeMillis() / 1000L;
        this.state = State.CONNECT_PENDING;
    }

    public String getBrokeringEndpointId() {
        return this.brokeringEndpointId;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPreviousGuid() {
        return this.previousGuid;
    }

    public String getUserSID() {
        return this.userSID;
    }

    public String getUserGuid() {
        return this.userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getConnectionID() {
        return connectionID;
    }

    public String getLocationID() {
        return locationID;
    }

    public String getSecurityGatewayId() {
        return this.securityGatewayId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientAddress() {
        return clientAddress;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientInfo(String clientName, String clientAddress, String clientVersion) {
        // Null becomes "", so the client getters never return null.
        this.clientName = null == clientName ? StringUtils.EMPTY : clientName;
        this.clientAddress = null == clientAddress ? StringUtils.EMPTY : clientAddress;
        this.clientVersion = null == clientVersion ? StringUtils.EMPTY : clientVersion;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getSessionInfo() {
        return sessionInfo;
    }

    public String getSessionProtocol() {
        // Returns the protocol's name, e.g. "BLAST", not its display name.
        return this.sessionProtocol.toString();
    }

    public void setSessionProtocol(Protocol sessionProtocol) {
        this.sessionProtocol = sessionProtocol;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public long getFirstConnectTime() {
        return firstConnectTime;
    }

    public void setFirstConnectTime(long firstConnectTime) {
        this.firstConnectTime = firstConnectTime;
    }
    
    public long getDisconnectTime() {
        return disconnectTime;
    }

    public void setDisconnectTime(long disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    public long getLogoffTime() {
        return logoffTime;
    }

    public void setLogoffTime() {
        this.logoffTime = System.currentTimeMillis() / 1000L;
    }

    /**
     * Maps the state to a string: Disconnected, Connected or ConnectPending.
     */
    public String getState() {
        switch(this.state) {
            case DISCONNECTED:
                return "Disconnected";
            case CONNECTED:
                return "Connected";
            case CONNECT_PENDING:
                return "ConnectPending";
            default:
                throw new RuntimeException("Unsupported state: " + this.state);
        }
    }

    public void setStatePending() {
        this.state = State.CONNECT_PENDING;
        // Going back to pending also restarts startTime at the current time.
        this.startTime = System.currentTimeMillis() / 1000L;
    }

    public boolean isPreLaunchSession() {
        return this.isPreLaunch;
    }

    public void setPreLaunchSession(boolean isPreLaunch) {
        this.isPreLaunch = isPreLaunch;
    }

    public boolean isSessionEmpty() {
        return this.isEmpty;
    }

    public void setStateEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public void setPreviousGuid(String previousGuid) {
        this.previousGuid = previousGuid;
    }

    public String getUserDN() {
        return this.userDN;
    }

    public String getUsername() {
        return this.userName;
    }

    public void setUsername(String userName) {
        this.userName = userName;
    }

    public String getDomainName() {
        return domain;
    }

    public String getLoggedinAsUser() {
        return this.loggedinAsUser;
    }

    public void setLoggedinAsUser(String loggedinAsUser) {
        this.loggedinAsUser = loggedinAsUser;
    }

    public String getLoggedinAsDomain() {
        return this.loggedinAsDomain;
    }

    public void setLoggedinAsDomain(String loggedinAsDomain) {
        this.loggedinAsDomain = loggedinAsDomain;
    }

    public long getSessionTtl() {
        return sessionTtl;
    }

    public void setDomainName(String domain) {
        this.domain = domain;
    }

    public boolean isReconnectingSession() {
        // Based only on previousGuid, so setPreviousGuid(null) turns a reconnect back into a first
        // connection.
        return this.previousGuid != null;
    }

    public boolean isSessionConnected() {
        return (this.state == State.CONNECTED);
    }

    public boolean isSessionDisconnected() {
        return (this.state == State.DISCONNECTED);
    }

    public boolean isSessionPending() {
        return (this.state == State.CONNECT_PENDING);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStateConnected() {
        this.state = State.CONNECTED;
        // Only connectTime is stamped here; firstConnectTime is set separately by its own setter.
        this.setConnectTime(System.currentTimeMillis() / 1000L);
    }

    public void setStateDisconnected() {
        this.state = State.DISCONNECTED;
        this.setDisconnectTime(System.currentTimeMillis() / 1000L);
    }

    public boolean isAppSession() {
        return (this.sessionType == SessionType.APPLICATION);
    }

    public void setSessionTtl(long ttl) {
        this.sessionTtl = ttl;
    }

    public Map<String, String> getCertData() {
        return this.certData;
    }

    public void setCertData(Map<String, String> certData) {
        this.certData = certData;
    }

    public String getHostPodId() {
        return this.hostPodId;
    }

    public String getShadowSessionId() {
        return this.shadowSessionId;
    }

    public void setShadowSessionId(String shadowSessionId) {
        this.shadowSessionId = shadowSessionId;
    }

    public String getShadowSessionAllowedUserSids() {
        return this.shadowSessionAllowedUserSids;
    }

    public void setShadowSessionAllowedUserSids(String shadowSessionAllowedUserSids) {
        this.shadowSessionAllowedUserSids = shadowSessionAllowedUserSids;
    }

    public String getShadowSessionConnectedUserSids() {
        return this.shadowSessionConnectedUserSids;
    }

    public void setShadowSessionConnectedUserSids(String shadowSessionConnectedUserSids) {
        this.shadowSessionConnectedUserSids = shadowSessionConnectedUserSids;
    }

    public String getShadowSessionConnectedCount() {
        return this.shadowSessionConnectedCount;
    }

    public void setShadowSessionConnectedCount(String shadowSessionConnectedCount) {
        this.shadowSessionConnectedCount = shadowSessionConnectedCount;
    }

    public void clearShadowSessionInfo() {
        // All four shadow fields return to null together, the same as for a session that was never
        // shadowed.
        this.shadowSessionId = null;
        this.shadowSessionAllowedUserSids = null;
        this.shadowSessionConnectedUserSids = null;
        this.shadowSessionConnectedCount = null;
    }

    @Override
    public String toString() {
        // Leaves out password, PIN, reader, the user and client info and the timestamps other than
        // startTime. sessionInfo still carries the user DN.
        StringBuilder sb = new StringBuilder();
        sb.append("Session[");
        sb.append("userName=");
        sb.append(userName);
        sb.append("|domain=");
        sb.append(domain);
        sb.append("|startTime=");
        sb.append(startTime);
        sb.append("|connectionID=");
        sb.append(connectionID);
        sb.append("|locationID=");
        sb.append(locationID);
        sb.append("|sessionId=");
        sb.append(sessionID);
        sb.append("|protocol=");
        sb.append(sessionProtocol);
        sb.append("|context=");
        sb.append(context);
        sb.append("|sessionInfo=");
        sb.append(sessionInfo);
        sb.append("|brokeringEndpointId=");
        sb.append(brokeringEndpointId);
        sb.append("|securityGatewayId=");
        sb.append(securityGatewayId);
        sb.append("|filePaths=");
        sb.append(Arrays.toString(filePaths));
        sb.append("|isEmpty=");
        sb.append(isEmpty);
        sb.append("|isPreLaunch=");
        sb.append(isPreLaunch);
        sb.append("|hostPodId=");
        sb.append(hostPodId);
        sb.append("]");
        return sb.toString();
    }
}
