/*
 * Declares the SOAP contract between a client and the collector endpoint, with one RPC-style
 * operation per abstract method. A JAX-WS runtime builds a proxy for this interface, as
 * getCollectorWebServicePort does in the service class. The proxy turns each call into a request
 * message and the reply back into the declared return type. Nothing here holds state or fixes an
 * order of calls. Parameters travel as message parts named by their partName, so those wire names,
 * not the Java parameter names, are the contract with the server.
 */
package com.jaldetro.collector;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(targetNamespace = "http://www.jaldetro.com/collector/", name = "CollectorWebService")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface CollectorWebService {

    // Takes one string under the generic part name arg0. Only the part name is fixed, so renaming
    // the Java parameter leaves the message unchanged.
    @WebResult(partName = "return")
    @WebMethod
    public com.jaldetro.collector.RemoteDesktopUserGroupsVOArray getRemoteDesktopGroups(
        @WebParam(partName = "arg0", name = "arg0")
        java.lang.String arg0
    );

    // A primitive boolean result has no null case in Java, unlike the Boolean fields of the value
    // types.
    @WebResult(partName = "return")
    @WebMethod
    public boolean isManagedGM(
        @WebParam(partName = "arg0", name = "arg0")
        java.lang.String arg0
    );

    // Takes no parameters and declares no @WebResult. Without @Oneway, JAX-WS still treats a void
    // method as request-response, so the caller blocks until the empty reply arrives.
    @WebMethod
    public void sendElementStats();

    // No @WebParam and no operationName, so the operation name is taken from the method name
    // exactly as spelled here. Renaming the method changes the wire operation.
    @WebResult(partName = "return")
    @WebMethod
    public AgentClientProtocolVO getSuportedProtocols();

    // vmId is the string key that many operations below take under this same part name.
    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String getUnattendedInf(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId
    );

    // version is a primitive int part, so a caller cannot leave it out; 0 is sent as an ordinary
    // value. The two parts go in the order vmId, version.
    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String getUnattendedXml(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId,
        @WebParam(partName = "version", name = "version")
        int version
    );

    // Another operation with no input part; the string result arrives in the return part.
    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String getSelfServiceUrl();

    // Like sendElementStats, this is a void request-response call with no parts in the request.
    @WebMethod
    public void sendElementInventory();

    // operationName is set explicitly, so renaming the Java method keeps the wire operation
    // reportHostPerf. Most other operations take their name from the method.
    @WebMethod(operationName = "reportHostPerf")
    public void reportHostPerf(
        @WebParam(partName = "hostData", name = "hostData")
        HostPerfDataVOArray hostData
    );

    @WebResult(partName = "return")
    @WebMethod
    public AgentConfigVO getAgentConfig(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId
    );

    // Five parts in a fixed order: vmId, agentVersion, hostname, sessionKey and a primitive int
    // port. In RPC style the part order follows the parameter order, so reordering parameters
    // changes the message.
    @WebResult(partName = "return")
    @WebMethod
    public boolean verifyAgentState(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId,
        @WebParam(partName = "agentVersion", name = "agentVersion")
        java.lang.String agentVersion,
        @WebParam(partName = "hostname", name = "hostname")
        java.lang.String hostname,
        @WebParam(partName = "sessionKey", name = "sessionKey")
        java.lang.String sessionKey,
        @WebParam(partName = "port", name = "port")
        int port
    );

    @WebResult(partName = "return")
    @WebMethod
    public boolean isGoldPattern(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId
    );

    // The input part is named vmId1, unlike the vmId used elsewhere, and must stay so for the
    // message to match the WSDL.
    @WebResult(partName = "return")
    @WebMethod
    public RemoteApplicationVOArray retrieveRemoteApplications(
        @WebParam(partName = "vmId1", name = "vmId1")
        java.lang.String vmId1
    );

    @WebResult(partName = "return")
    @WebMethod
    public boolean updateHostname(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId,
        @WebParam(partName = "hostname", name = "hostname")
        java.lang.String hostname
    );

    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String getGmIdByName(
        @WebParam(partName = "gmName", name = "gmName")
        java.lang.String gmName
    );

    @WebResult(partName = "return")
    @WebMethod
    public boolean validateUserLogon(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId,
        @WebParam(partName = "userId", name = "userId")
        java.lang.String userId
    );

    // Three generic parts, arg0 to arg2, of types string, int and string. Only position and type
    // identify them, so callers must pass them in this order.
    @WebResult(partName = "return")
    @WebMethod
    public int processGenericError(
        @WebParam(partName = "arg0", name = "arg0")
        java.lang.String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        int arg1,
        @WebParam(partName = "arg2", name = "arg2")
        java.lang.String arg2
    );

    // Returns a DomainInfoVO whose string fields are optional and may come back null. Its
    // domainJoin is a required primitive boolean that reads false when never set.
    @WebResult(partName = "return")
    @WebMethod
    public DomainInfoVO getCredentialsForSysprep(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId
    );

    // Four generic parts of types string, string, primitive boolean and string; the int result
    // comes back in the return part.
    @WebResult(partName = "return")
    @WebMethod
    public int processJoinDomainResult(
        @WebParam(partName = "arg0", name = "arg0")
        java.lang.String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        java.lang.String arg1,
        @WebParam(partName = "arg2", name = "arg2")
        boolean arg2,
        @WebParam(partName = "arg3", name = "arg3")
        java.lang.String arg3
    );

    // Returns an EntitlementVOArray. Its getItem creates an empty list on first access, so callers
    // can iterate without a null check even when no items came back.
    @WebResult(partName = "return")
    @WebMethod
    public EntitlementVOArray retrieveEntitlements(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId,
        @WebParam(partName = "agentEntitlementVO", name = "agentEntitlementVO")
        AgentEntitlementVOArray agentEntitlementVO
    );

    @WebResult(partName = "return")
    @WebMethod
    public int processAgentPerformanceData(
        @WebParam(partName = "arg0", name = "arg0")
        java.lang.String arg0
    );

    // Eleven parts: logonAgent's nine followed by ip and osType. The Java names carry a logon
    // prefix, but the wire names are userName, password and so on, and only the partName must
    // match the server. sequenceNumber is a primitive long and cannot be null.
    @WebResult(partName = "return")
    @WebMethod
    public long logonAgentWithIpAndOsType(
        @WebParam(partName = "userName", name = "userName")
        java.lang.String logonUserName,
        @WebParam(partName = "password", name = "password")
        java.lang.String logonPassword,
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String logonVmId,
        @WebParam(partName = "domainName", name = "domainName")
        java.lang.String logonDomainName,
        @WebParam(partName = "agentVersion", name = "agentVersion")
        java.lang.String logonAgentVersion,
        @WebParam(partName = "hostname", name = "hostname")
        java.lang.String hostname,
        @WebParam(partName = "sessionKey", name = "sessionKey")
        java.lang.String logonSessionKey,
        @WebParam(partName = "sequenceNumber", name = "sequenceNumber")
        long logonSequenceNumber,
        @WebParam(partName = "port", name = "port")
        int port,
        @WebParam(partName = "ip", name = "ip")
        java.lang.String ip,
        @WebParam(partName = "osType", name = "osType")
        java.lang.String osType
    );

    // Six string parts: the five that logon takes plus agentVersion. It returns a string, whereas
    // logon returns a boolean.
    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String logonWithVersion(
        @WebParam(partName = "userName", name = "userName")
        java.lang.String logonVMVUserName,
        @WebParam(partName = "password", name = "password")
        java.lang.String logonVMVPassword,
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String logonVMVVMId,
        @WebParam(partName = "domainName", name = "domainName")
        java.lang.String logonVMVDomainName,
        @WebParam(partName = "ipAddress", name = "ipAddress")
        java.lang.String logonVMVIPAddress,
        @WebParam(partName = "agentVersion", name = "agentVersion")
        java.lang.String logonVMVAgentVersion
    );

    // The Java parameter productVMId is sent as the part vmId.
    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String getProductKey(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String productVMId
    );

    // Takes a string arg0 and an ApplicationIconListVOArray arg1, the same pair of types that
    // pushInstalledApplicationIcons takes.
    @WebResult(partName = "return")
    @WebMethod
    public boolean pushApplicationIcons(
        @WebParam(partName = "arg0", name = "arg0")
        java.lang.String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        ApplicationIconListVOArray arg1
    );

    @WebResult(partName = "return")
    @WebMethod
    public boolean pushImageConfig(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId,
        @WebParam(partName = "imageConfig", name = "imageConfig")
        ImageConfigVO imageConfig
    );

    @WebResult(partName = "return")
    @WebMethod
    public StringArray getGroupsForVmid(
        @WebParam(partName = "arg0", name = "arg0")
        java.lang.String arg0
    );

    // Eight parts: logonWithVersion's six, then hostname and guestOSType, in this order.
    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String logonWithVersionAndHostname(
        @WebParam(partName = "userName", name = "userName")
        java.lang.String logonVMVUserName,
        @WebParam(partName = "password", name = "password")
        java.lang.String logonVMVPassword,
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String logonVMVVMId,
        @WebParam(partName = "domainName", name = "domainName")
        java.lang.String logonVMVDomainName,
        @WebParam(partName = "ipAddress", name = "ipAddress")
        java.lang.String logonVMVIPAddress,
        @WebParam(partName = "agentVersion", name = "agentVersion")
        java.lang.String logonVMVAgentVersion,
        @WebParam(partName = "hostname", name = "hostname")
        java.lang.String logonVMVHostname,
        @WebParam(partName = "guestOSType", name = "guestOSType")
        java.lang.String logonVMVGuestOSType
    );

    // This is one of three operations that return a configured hostname. It looks up by macAddress
    // and ipAddress; the other two take macAddress alone or vmId.
    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String getConfiguredGuestHostname(
        @WebParam(partName = "macAddress", name = "macAddress")
        java.lang.String macAddress,
        @WebParam(partName = "ipAddress", name = "ipAddress")
        java.lang.String ipAddress
    );

    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String getConfiguredGuestHostnameByMacAddress(
        @WebParam(partName = "macAddress", name = "macAddress")
        java.lang.String macAddress
    );

    // Takes vmId, username and password, and returns the same DomainInfoVO type as
    // getCredentialsForSysprep. The optional-field and domainJoin rules described there apply here
    // too.
    @WebResult(partName = "return")
    @WebMethod
    public DomainInfoVO getDomainByIdSecure(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId,
        @WebParam(partName = "username", name = "username")
        java.lang.String username,
        @WebParam(partName = "password", name = "password")
        java.lang.String password
    );

    // Two lookups by MAC address: this one takes only the mac part, and getGmByMacAndIp adds
    // ipAddress.
    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String getGmByMacAddress(
        @WebParam(partName = "mac", name = "mac")
        java.lang.String mac
    );

    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String getGmByMacAndIp(
        @WebParam(partName = "mac", name = "mac")
        java.lang.String mac,
        @WebParam(partName = "ipAddress", name = "ipAddress")
        java.lang.String ipAddress
    );

    // JAXB binds a byte[] result as base64Binary, so the whole payload is held in memory once
    // unmarshalled.
    @WebResult(partName = "return")
    @WebMethod
    public byte[] getSysprepTools(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId
    );

    // Five string parts; returns only a boolean, while logonAgent returns a long.
    @WebResult(partName = "return")
    @WebMethod
    public boolean logon(
        @WebParam(partName = "userName", name = "userName")
        java.lang.String logonUserName,
        @WebParam(partName = "password", name = "password")
        java.lang.String logonPassword,
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String logonVmId,
        @WebParam(partName = "domainName", name = "domainName")
        java.lang.String logonDomainName,
        @WebParam(partName = "ipAddress", name = "ipAddress")
        java.lang.String logonIpAddress
    );

    // Five generic parts of types string, string, primitive long, string and string. Position is
    // the only guide to their meaning.
    @WebResult(partName = "return")
    @WebMethod
    public int processEventMessage(
        @WebParam(partName = "arg0", name = "arg0")
        java.lang.String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        java.lang.String arg1,
        @WebParam(partName = "arg2", name = "arg2")
        long arg2,
        @WebParam(partName = "arg3", name = "arg3")
        java.lang.String arg3,
        @WebParam(partName = "arg4", name = "arg4")
        java.lang.String arg4
    );

    // Nine parts, two of them primitive: sequenceNumber as a long and port as an int. The long
    // result comes back in the return part.
    @WebResult(partName = "return")
    @WebMethod
    public long logonAgent(
        @WebParam(partName = "userName", name = "userName")
        java.lang.String logonUserName,
        @WebParam(partName = "password", name = "password")
        java.lang.String logonPassword,
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String logonVmId,
        @WebParam(partName = "domainName", name = "domainName")
        java.lang.String logonDomainName,
        @WebParam(partName = "agentVersion", name = "agentVersion")
        java.lang.String logonAgentVersion,
        @WebParam(partName = "hostname", name = "hostname")
        java.lang.String hostname,
        @WebParam(partName = "sessionKey", name = "sessionKey")
        java.lang.String logonSessionKey,
        @WebParam(partName = "sequenceNumber", name = "sequenceNumber")
        long logonSequenceNumber,
        @WebParam(partName = "port", name = "port")
        int port
    );

    // operationName is set explicitly, as with reportHostPerf. The request carries two parts,
    // appData then vmData.
    @WebMethod(operationName = "reportAppAndVMPerf")
    public void reportAppAndVMPerf(
        @WebParam(partName = "appData", name = "appData")
        ApplicationPerfDataVOArray appData,
        @WebParam(partName = "vmData", name = "vmData")
        VmPerfDataVOArray vmData
    );

    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String getConfiguredGuestHostnameByVMId(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId
    );

    // The arg1 part and the result are both ApplicationIconMD5ListVOArray, so the same wrapper
    // type travels in both directions.
    @WebResult(partName = "return")
    @WebMethod
    public ApplicationIconMD5ListVOArray handshakeAppIconList(
        @WebParam(partName = "arg0", name = "arg0")
        java.lang.String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        ApplicationIconMD5ListVOArray arg1
    );

    @WebResult(partName = "return")
    @WebMethod
    public boolean pushInstalledApplicationIcons(
        @WebParam(partName = "arg0", name = "arg0")
        java.lang.String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        ApplicationIconListVOArray arg1
    );

    @WebResult(partName = "return")
    @WebMethod
    public boolean pushInstalledApplicationList(
        @WebParam(partName = "arg0", name = "arg0")
        java.lang.String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        ApplicationVOArray arg1
    );

    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String getGuidBySid(
        @WebParam(partName = "arg0", name = "arg0")
        java.lang.String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        java.lang.String arg1
    );

    // Void with no @WebResult, like the send and report calls. It is still request-response
    // because @Oneway is absent.
    @WebMethod
    public void reportAgentVersions(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId,
        @WebParam(partName = "versions", name = "versions")
        AgentVersionVOArray versions
    );

    // Five string parts, with agentThumbprint between vmId and agentVersion; a string is returned.
    @WebResult(partName = "return")
    @WebMethod
    public java.lang.String exchangeThumbprints(
        @WebParam(partName = "userName", name = "userName")
        java.lang.String logonUserName,
        @WebParam(partName = "password", name = "password")
        java.lang.String logonPassword,
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String logonVmId,
        @WebParam(partName = "agentThumbprint", name = "agentThumbprint")
        java.lang.String agentThumbprint,
        @WebParam(partName = "agentVersion", name = "agentVersion")
        java.lang.String logonAgentVersion
    );

    @WebResult(partName = "return")
    @WebMethod
    public boolean isAgentPaired(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId
    );

    // Five string parts: vmId, then two username and password pairs marked pre-pairing and
    // post-pairing. The int result comes back in the return part.
    @WebResult(partName = "return")
    @WebMethod
    public int changeAgentKey(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId,
        @WebParam(partName = "prePairingUsername", name = "prePairingUsername")
        java.lang.String prePairingUsername,
        @WebParam(partName = "prePairingPassword", name = "prePairingPassword")
        java.lang.String prePairingPassword,
        @WebParam(partName = "postPairingUsername", name = "postPairingUsername")
        java.lang.String postPairingUsername,
        @WebParam(partName = "postPairingPassword", name = "postPairingPassword")
        java.lang.String postPairingPassword
    );

    // Part order here is username, password, vmId, while getDomainByIdSecure puts vmId first.
    // Callers must not assume a shared order across operations.
    @WebResult(partName = "return")
    @WebMethod
    public boolean ackAgentPairing(
        @WebParam(partName = "username", name = "username")
        java.lang.String username,
        @WebParam(partName = "password", name = "password")
        java.lang.String password,
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId
    );

    @WebResult(partName = "return")
    @WebMethod
    public boolean processAgentMessage(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId,
        @WebParam(partName = "msg", name = "msg")
        java.lang.String msg
    );

    @WebResult(partName = "return")
    @WebMethod
    public boolean verifyAgentThumbprint(
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId,
        @WebParam(partName = "agentThumbprint", name = "agentThumbprint")
        java.lang.String agentThumbprint
    );

    // Four parts, ending with the primitive long sequenceNumber. Unlike the logon calls, the Java
    // and wire names match.
    @WebResult(partName = "return")
    @WebMethod
    public int reinitializeUpstreamSequence(
        @WebParam(partName = "userName", name = "userName")
        java.lang.String userName,
        @WebParam(partName = "password", name = "password")
        java.lang.String password,
        @WebParam(partName = "vmId", name = "vmId")
        java.lang.String vmId,
        @WebParam(partName = "sequenceNumber", name = "sequenceNumber")
        long sequenceNumber
    );
}
