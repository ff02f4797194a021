package com.vmware.vdi.agent.common.daas;

import com.jaldetro.collector.AgentClientProtocolVO;
import com.jaldetro.collector.AgentConfigVO;
import com.jaldetro.collector.AgentEntitlementVOArray;
import com.jaldetro.collector.AgentVersionVOArray;
import com.jaldetro.collector.ApplicationIconListVOArray;
import com.jaldetro.collector.ApplicationIconMD5ListVOArray;
import com.jaldetro.collector.ApplicationVOArray;
import com.jaldetro.collector.CollectorWebService;
import com.jaldetro.collector.CollectorWebService_Service;
import com.jaldetro.collector.DomainInfoVO;
import com.jaldetro.collector.EntitlementVOArray;
import com.jaldetro.collector.ImageConfigVO;
import com.jaldetro.collector.RemoteApplicationVOArray;
import com.jaldetro.collector.RemoteDesktopUserGroupsVOArray;
import com.vmware.vdi.logger.Logger;

import javax.xml.ws.BindingProvider;

/**
 * Wrapper for the Desktop Manager's Collector web service.
 */
public class CollectorWebServiceClient {

    private static Logger log = Logger.getLogger(CollectorWebServiceClient.class);
    
    private static final String COLLECTOR_SCHEME = "https://";
    private static final String COLLECTOR_PORT = "8443";
    private static final String COLLECTOR_ADDRESS = "/dt-collector-ws/services/CollectorWebService";

    /**
     * Shared by every caller in the process. Setting it again redirects all later calls, but it is
     * not volatile, so another thread may still see the old value for a while.
     */
    private static String dmAddress = null;
    
    /**
     * Builds a fresh service and port on every call, so each request picks up whatever address was
     * last set with setDesktopManagerAddress.
     */
    private static CollectorWebService getCollectorWebServicePort() {
        // Null and empty are both rejected here, so every public call below throws
        // IllegalArgumentException until an address has been set.
        if (dmAddress == null || dmAddress.isEmpty()) {
            log.error("Unable to configure client, Desktop Manager address not configured");
            throw new IllegalArgumentException("Invalid Desktop Manager address");
        }
        
        CollectorWebService_Service service = new CollectorWebService_Service();
        CollectorWebService port = service.getCollectorWebServicePort();
        BindingProvider bp = (BindingProvider)port;
        String endpointURL = COLLECTOR_SCHEME + dmAddress + ":" + COLLECTOR_PORT + COLLECTOR_ADDRESS;
        // Overrides the endpoint baked into the generated service so the request goes to the
        // configured manager instead.
        bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointURL);
        return port;
    }
    
    /**
     * Sets the Desktop Manager address.
     * 
     * @param value
     */
    public static void setDesktopManagerAddress(String value) {
        // No check is made here. A null or empty value is only rejected when the next call needs a
        // port.
        dmAddress = value;
    }

    
    /**
     * Gets the Agent configuration from the Desktop Manager.
     * 
     * @param vmId
     */
    public static AgentConfigVO getAgentConfig(String vmId) {
        if (log.isDebugEnabled()) {
            log.debug("Obtaining config for " + vmId);
        }

        // Every wrapper below follows the same pattern: get a port, then make one remote call.
        // Exceptions from the web service reach the caller unchanged.
        CollectorWebService port = getCollectorWebServicePort();
        return port.getAgentConfig(vmId);
    }
    
    /**
     * Sends an event to the Desktop Manager
     * 
     * @param vmId
     * @param eventType
     * @param userGuid
     * @param domainName
     */
    public static int processEventMessage(String vmId, String eventType, String userGuid, String domainName) {
        if (log.isDebugEnabled()) {
            log.debug("Sending event " + eventType + " for VM " + vmId + ", userGuid " + userGuid);
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        // The timestamp is taken on the agent when the call is made, not when the event happened.
        return port.processEventMessage(vmId, eventType, System.currentTimeMillis(), userGuid, domainName);
    }

    /**
     * Get the GM ID by MAC address from the Desktop Manager
    */
    public static String getGmByMacAddress(String gmMacAddress) {
        if (log.isDebugEnabled()) {
            log.debug("Obtaining VM ID for MAC " + gmMacAddress);
        }
       
        CollectorWebService port = getCollectorWebServicePort();
        return port.getGmByMacAddress(gmMacAddress);
    }

    /**
     * Check the agent is paired or not
     */
    public static boolean isAgentPaired(String vmId) {
        if (log.isDebugEnabled()) {
            log.debug("Check the agent is paired or not");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.isAgentPaired(vmId);
    }

    /**
    * Change agent key
    */
    public static int changeAgentKey(String vmId, String prePairingUsername, String prePairingPassword,
            String postPairingUsername, String postPairingPassword) {
        if (log.isDebugEnabled()) {
            log.debug("Agent pairing, change the agent key");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        // Both credential pairs go over in one call. The order must match the generated interface:
        // the pre-pairing pair first, then the post-pairing pair.
        return port.changeAgentKey(vmId, prePairingUsername, prePairingPassword, postPairingUsername,
                postPairingPassword);
    }

    /**
    * Send ack for the agent pairing
    */
    public static boolean ackAgentPairing(String userName, String passWord, String vmId) {
        if (log.isDebugEnabled()) {
            log.debug("Agent pairing, attempting to send ACK");
        }
        CollectorWebService port = getCollectorWebServicePort();
        return port.ackAgentPairing(userName, passWord, vmId);
    }

    
    /**
     * Report that the agent has started or re-started.
     * 
     * @param userName
     * @param password
     * @param vmId
     * @param domainName
     * @param agentVersion
     * @param hostname
     * @param sessionKey
     * @param sequenceNumber
     * @param port
     * @param ip
     * @param osType
     */
    public static long logonAgentWithIpAndOsType(String userName, String password, String vmId, String domainName,
            String agentVersion, String hostname, String sessionKey, long sequenceNumber, int port, String ip,
            String osType) {
        if (log.isDebugEnabled()) {
            log.debug("Logging on agent " + vmId);
        }

        // Named wsport because the parameter port already holds the agent's listening port.
        CollectorWebService wsport = getCollectorWebServicePort();
        // sequenceNumber lets the manager line up the agent's upstream sequence at logon.
        return wsport.logonAgentWithIpAndOsType(userName, password, vmId, domainName, agentVersion, hostname,
                sessionKey, sequenceNumber, port, ip, osType);
    }
    
    /**
     * Exchange agent thumbprint for manager thumbprint
     * 
     * @param userName
     * @param password
     * @param vmId
     * @param agentThumbprint
     * @param agentVersion
     */
    public static String exchangeThumbprints(String userName, String password, String vmId, String agentThumbprint,
            String agentVersion) {
        if (log.isDebugEnabled()) {
            log.debug("Exchanging thumbprints for " + vmId);
        }

        CollectorWebService port = getCollectorWebServicePort();
        return port.exchangeThumbprints(userName, password, vmId, agentThumbprint, agentVersion);
    }
    
    /**
     * Verify an agent has the correct thumbprint.
     * 
     * @param vmId
     * @param agentThumbprint
     */
    public static boolean verifyAgentThumbprint(String vmId, String agentThumbprint) {
        if (log.isDebugEnabled()) {
            log.debug("Verifying agent thumbprint for " + vmId);
        }

        CollectorWebService port = getCollectorWebServicePort();
        return port.verifyAgentThumbprint(vmId, agentThumbprint);
    }
    
    /**
     * Sends the result of a join domain to the Desktop Manager
     * 
     * @param vmId
     * @param msgType
     * @param success
     * @param message
     */
    public static int processJoinDomainResult(String vmId, String msgType, boolean success, String message) {
        if (log.isDebugEnabled()) {
            log.debug("Sending join domain response " + msgType);
        }

        CollectorWebService port = getCollectorWebServicePort();
        return port.processJoinDomainResult(vmId, msgType, success, message);
    }
    
    /**
     * Gets the URL to the self-service portal.
     */
    public static String getSelfServiceUrl() {
        if (log.isDebugEnabled()) {
            log.debug("Retrieving self-service portal URL");
        }

        CollectorWebService port = getCollectorWebServicePort();
        return port.getSelfServiceUrl();
    }
    
    /**
     * Gets the remote applications for a VM.
     * 
     * @param vmId
     */
    public static RemoteApplicationVOArray retrieveRemoteApplications(String vmId) {
        if (log.isDebugEnabled()) {
            log.debug("Retrieving remote applications");
        }

        CollectorWebService port = getCollectorWebServicePort();
        return port.retrieveRemoteApplications(vmId);
    }
    
    /**
     * Gets the entitlements for a VM.
     * 
     * @param vmId
     * @param agentEntitlementVOArray
     */
    public static EntitlementVOArray retrieveEntitlements(String vmId, AgentEntitlementVOArray agentEntitlementVOArray) {
        if (log.isDebugEnabled()) {
            log.debug("Retrieving entitlements");
        }

        CollectorWebService port = getCollectorWebServicePort();
        return port.retrieveEntitlements(vmId, agentEntitlementVOArray);
    }
    
    /**
     * Resume state for agent 
     * 
     * @param vmId
     * @param agentVersion
     * @param hostname
     * @param agentSessionKey
     * @param listeningPort
     */
    public static boolean verifyAgentState(String vmId, String agentVersion, String hostname, String agentSessionKey, int listeningPort) {
        if (log.isDebugEnabled()) {
            log.debug("Verifying agent state");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.verifyAgentState(vmId, agentVersion, hostname, agentSessionKey, listeningPort);
    }
    
    /**
     * Sends the agent version to the Desktop Manager
     * 
     * @param vmId
     * @param agentVersionVOArray
     */
    public static void reportAgentVersions(String vmId, AgentVersionVOArray agentVersionVOArray) {
        if (log.isDebugEnabled()) {
            log.debug("Reporting agent versions");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        port.reportAgentVersions(vmId, agentVersionVOArray);
    }
    
    /**
     * Gets the remote desktop groups for a VM.
     * 
     * @param vmId
     */
    public static RemoteDesktopUserGroupsVOArray getRemoteDesktopGroups(String vmId) {
        if (log.isDebugEnabled()) {
            log.debug("Getting remote desktop groups");
        }

        CollectorWebService port = getCollectorWebServicePort();
        return port.getRemoteDesktopGroups(vmId);
    }
    
    /**
     * Sends a message to the Desktop Manager to see if the VM is being managed
     * 
     * @param vmId
     */
    public static boolean isManagedGM(String vmId) {
        if (log.isDebugEnabled()) {
            log.debug("Check the GM is managed or not");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.isManagedGM(vmId);
    }
    
    /**
     * Reset the sequence number to the number provided
     * @param userName
     * @param password
     * @param vmId
     * @param sequenceNumber
     */
    public static int reinitializeUpstreamSequence(String userName, String password, String vmId, long sequenceNumber) {
        if (log.isDebugEnabled()) {
            log.debug("Reinitializing upstream sequence");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        // Resets the counter on the manager to sequenceNumber. The local AtomicLong that UdpClient
        // increments is not changed here.
        return port.reinitializeUpstreamSequence(userName, password, vmId, sequenceNumber);
    }
    
    /**
     * Sends a message to the Desktop Manager to determine the protocol the GM supports
     */
    public static AgentClientProtocolVO getSuportedProtocols() {
        if (log.isDebugEnabled()) {
            log.debug("Getting suported protocols");
        }

        CollectorWebService port = getCollectorWebServicePort();
        return port.getSuportedProtocols();
    }
    
    /**
     * Gets the unattend.inf for a VM
     * 
     * @param vmId
     */
    public static String getUnattendedInf(String vmId) {
        if (log.isDebugEnabled()) {
            log.debug("Getting unattended inf");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.getUnattendedInf(vmId);
    }
    
    /**
     * Gets the unattend.xml for a VM
     * 
     * @param vmId
     * @param version
     */
    public static String getUnattendedXml(String vmId, int version) {
        if (log.isDebugEnabled()) {
            log.debug("Getting unattended xml");
        }
 
        CollectorWebService port = getCollectorWebServicePort();
        return port.getUnattendedXml(vmId, version);
    }
    
    /**
     * Sends a message to the Desktop Manager to request if the VM is a gold pattern
     * 
     * @param vmId
     */
    public static boolean isGoldPattern(String vmId) {
        if (log.isDebugEnabled()) {
            log.debug("Check the VM is gold pattern or not");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.isGoldPattern(vmId);
    }
    
    /**
     * Sends a message to the Desktop Manager to validate a user logon
     * 
     * @param vmId
     * @param userId
     */
    public static boolean validateUserLogon(String vmId, String userId) {
        if (log.isDebugEnabled()) {
            log.debug("Validating user logon");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.validateUserLogon(vmId, userId);
    }
    
    /**
     * Sends a message to the Desktop Manager about a generic error
     * 
     * @param vmId
     * @param errorCode
     * @param errorMessage
     */
    public static int processGenericError(String vmId, int errorCode, String errorMessage) {
        if (log.isDebugEnabled()) {
            log.debug("Processing generic error");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.processGenericError(vmId, errorCode, errorMessage);
    }
    
    /**
     * Sends a message to the Desktop Manager to get the domain info
     * 
     * @param vmId
     */
    public static DomainInfoVO getCredentialsForSysprep(String vmId) {
        if (log.isDebugEnabled()) {
            log.debug("Getting credentials for sys prep");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.getCredentialsForSysprep(vmId);
    }
    
    /**
     * Send the agent performance data string to Desktop Manager.
     * 
     * @param perfData
     */
    public static int processAgentPerformanceData(String perfData) {
        if (log.isDebugEnabled()) {
            // At debug level the whole performance payload is written to the log.
            log.debug("Sending agent performance data " + perfData);
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.processAgentPerformanceData(perfData);
    }
    
    /**
     * Gets the product key for a VM from the Desktop Manager
     * 
     * @param vmId
     */
    public static String getProductKey(String vmId) {
        if (log.isDebugEnabled()) {
            log.debug("Getting product key");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.getProductKey(vmId);
    }
    
    /**
     * Sends a message to the Desktop Manager with an list of application icons
     * 
     * @param vmId
     * @param applicationIconListVOArray
     */
    public static boolean pushApplicationIcons(String vmId, ApplicationIconListVOArray applicationIconListVOArray) {
        if (log.isDebugEnabled()) {
            log.debug("Pushing application icon list");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.pushApplicationIcons(vmId, applicationIconListVOArray);
    }
    
    public static boolean pushImageConfig(String vmId, ImageConfigVO imageConfigVO) {
        if (log.isDebugEnabled()) {
            log.debug("Pushing image config");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.pushImageConfig(vmId, imageConfigVO);
    }
    
    public static DomainInfoVO getDomainByIdSecure(String vmId, String username, String password) {
        if (log.isDebugEnabled()) {
            log.debug("Getting domain by id secure");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.getDomainByIdSecure(vmId, username, password);
    }
    
    /**
     * Gets the sysprep tools for a VM
     */
    public static byte[] getSysprepTools(String vmId) {
        if (log.isDebugEnabled()) {
            log.debug("Getting sys prep tools");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.getSysprepTools(vmId);
    }
    
    public static String getConfiguredGuestHostnameByVMId(String vmId) {
        if (log.isDebugEnabled()) {
            log.debug("Getting configured guest hostname");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.getConfiguredGuestHostnameByVMId(vmId);
    }
    
    public static ApplicationIconMD5ListVOArray handshakeAppIconList(String vmId, ApplicationIconMD5ListVOArray applicationIconMD5ListVOArray) {
        if (log.isDebugEnabled()) {
            log.debug("Handshaking application icon list");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.handshakeAppIconList(vmId, applicationIconMD5ListVOArray);
    }
    
    public static boolean pushInstalledApplicationIcons(String vmId, ApplicationIconListVOArray applicationIconListVOArray) {
        if (log.isDebugEnabled()) {
            log.debug("Pushing installed application icon list");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.pushInstalledApplicationIcons(vmId, applicationIconListVOArray);
    }

    public static boolean pushInstalledApplicationList(String vmId, ApplicationVOArray applicationVOArray) {
        if (log.isDebugEnabled()) {
            log.debug("Pushing installed application list");
        }
        
        CollectorWebService port = getCollectorWebServicePort();
        return port.pushInstalledApplicationList(vmId, applicationVOArray);
    }
}
