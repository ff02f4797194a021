/*
 * Parses a push of certificate-authority data from broker JSON into a list of entries, keeping
 * only entries that have a version, an id, a root certificate and at least one domain name. A
 * caller then looks up an entry by domain with getMatchSsoData, which stores the hit in the
 * ssoData field. getMatchedRootCA and getMatchedCAIdentity read that field, so they return null
 * until a lookup has succeeded. The string form lists each kept entry with its root certificate
 * masked.
 */
package com.vmware.vdi.agent.common.message.titan;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vmware.vdi.agent.common.JsonUtils;
import com.vmware.vdi.agent.common.message.BrokerAgentRequest;
import com.vmware.vdi.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PushSsoDataRequest extends BrokerAgentRequest {
	private static Logger log = Logger.getLogger(PushSsoDataRequest.class);
	public String id;
	public String command;
	public String eventType;
	/**
	 * Never null; it stays empty when certData is absent, is not an array, or has no valid
	 * elements.
	 */
	private ArrayList<SsoData> ssoDataList = new ArrayList<SsoData>();
	private SsoData ssoData = null;

	public PushSsoDataRequest(JsonNode commandNode) {
		super(commandNode);
		parseJsonData(commandNode);
	}

	private void parseJsonData(JsonNode commandNode) {
		id = JsonUtils.getText(commandNode, "id");
		command = JsonUtils.getText(commandNode, "COMMAND");
		eventType = JsonUtils.getText(commandNode, "eventType");
		if (commandNode.has("certData"))
		{
			JsonNode ssoDataNode = commandNode.get("certData");
			if (ssoDataNode.isArray()) {
				for (JsonNode node: ssoDataNode) {
					SsoData sd = new SsoData(node);
					// Invalid elements are dropped without a message; only the empty-list warning
					// below reports that nothing usable arrived.
					if (sd.isValid())
						ssoDataList.add(sd);
				}
			}
		}
		if ((ssoDataList == null) || (ssoDataList.size() == 0))
		{
			log.warn("No valid SSO data available");
		}
	}

	/**
	 * Scans in list order and takes the first entry whose domain list holds an exact,
	 * case-sensitive equal of domainName. A miss returns false and leaves any earlier match in
	 * ssoData untouched.
	 */
	public boolean getMatchSsoData(String domainName) {
		for (SsoData sd: ssoDataList) {
			if (sd.domainNameList.contains(domainName)) {
				ssoData = sd;
				log.debug("Find SSO data with domainName " + domainName);
				return true;
			}
		}
		return false;
	}

	public String getMatchedRootCA () {
		if (ssoData != null)
			return ssoData.rootCaCrt;
		else
			return null;
	}

	public String getMatchedCAIdentity () {
		if (ssoData != null)
			return ssoData.caIdentity;
		else
			return null;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PushSsoDataRequest");
		sb.append("[");
		sb.append("eventType:");
		sb.append(eventType);
		for (SsoData sd: ssoDataList) {
			sb.append(sd.toString());
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * One instance is built per certData element; the constructor reads the fields, and isValid
	 * decides whether the outer list keeps it.
	 */
	private class SsoData extends BrokerAgentRequest {
		private Logger log = Logger.getLogger(SsoData.class);
		private String caConfigDn;
		private String caCertVersion;
		private String caMode;
		public String rootCaCrt;
		private String caId;
		public String caIdentity;
		public List<String> domainNameList;

		SsoData(JsonNode ssoDataNode) {
			super(ssoDataNode);
			ObjectMapper objectMapper = new ObjectMapper();
			caConfigDn = JsonUtils.getText(ssoDataNode, "caConfigDn");
			caCertVersion = JsonUtils.getText(ssoDataNode, "caCertVersion");
			rootCaCrt = JsonUtils.getText(ssoDataNode, "rootCaCrt");
			caMode = JsonUtils.getText(ssoDataNode, "caMode");
			caId = JsonUtils.getText(ssoDataNode, "id");
			// Built by string concatenation, so id "ca7" with version "3" gives "ca7_3", and a
			// null part appears as the text "null".
			caIdentity = caId + "_" + caCertVersion;

			if(ssoDataNode.has("domainNames"))
			{
				JsonNode domainNode = ssoDataNode.get("domainNames");
				// Re-serializes the node and reads it back as a raw List. A value that is not an
				// array throws, which leaves domainNameList null and the entry invalid; a missing
				// key leaves it null as well.
				String domainNamesString = domainNode.toString();
				try {
					domainNameList = objectMapper.readValue(domainNamesString, List.class);
				} catch (Exception e) {
					domainNameList = null;
					log.error("Failed to get domainNameList from ssoData, error: " + e.getMessage());
				}
			}
		}

		public boolean isValid() {
			if (StringUtils.isEmpty(caCertVersion) ||
				StringUtils.isEmpty(caId) ||
				StringUtils.isEmpty(rootCaCrt) ||
			    domainNameList == null || domainNameList.size() == 0) {
				return false;
			}
			else {
				return true;
			}
		}

		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("|SsoData: ");
			sb.append("[");
			sb.append("caConfigDn:");
			sb.append(caConfigDn);
			sb.append("|caMode:");
			sb.append(caMode);
			sb.append("|caCertVersion:");
			sb.append(caCertVersion);
			sb.append("|caId:");
			sb.append(caId);
			sb.append("|rootCaCrt:");
			// The certificate text is replaced by a fixed mask so it is never written to logs.
			sb.append("*****");
			sb.append("]");
			return sb.toString();
		}
	}

}
