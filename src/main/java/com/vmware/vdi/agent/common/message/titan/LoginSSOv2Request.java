/*
 * Reads a certificate single-sign-on login command from broker JSON, including an optional nested
 * ESMETADATA block that carries a URL and a timeout. Whether or not that block is present, parsing
 * always leaves the timeout set. The string form redacts the binding token for logs.
 */
package com.vmware.vdi.agent.common.message.titan;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JsonUtils;
import com.vmware.vdi.agent.common.message.BrokerAgentRequest;
import com.vmware.vdi.commonutils.Redact;

public class LoginSSOv2Request extends BrokerAgentRequest {
	public String id;
	public String command;
	public String certificateSSOId;
	public String bindingToken;
	public String esUrl;
	/**
	 * -1 means "not supplied"; parseJsonData replaces it with defaultTimeout, so after
	 * construction the value is never -1.
	 */
	public long timeout = -1;
	final private static long defaultTimeout = 50000;

	public LoginSSOv2Request(JsonNode commandNode) {
		super(commandNode);
		parseJsonData(commandNode);
	}

	private void parseJsonData(JsonNode commandNode) {
		id = JsonUtils.getText(commandNode, "ID");
		command = JsonUtils.getText(commandNode, "COMMAND");
		certificateSSOId = JsonUtils.getText(commandNode, "CERTIFICATESSOID");
		bindingToken = JsonUtils.getText(commandNode, "BINDINGTOKEN");

		/*
		 * this field is optional, make sure to set it using .has() prior to
		 * .get() to avoid null exceptions
		 */
		if (commandNode.has("ESMETADATA")) {
			JsonNode esMetadataNode = commandNode.get("ESMETADATA");
			esUrl = JsonUtils.getText(esMetadataNode, "ESURL");

			if (esMetadataNode.has("timeout")) {
				// Jackson's asLong yields 0 for text that is not a number, so a non-numeric
				// timeout becomes 0 rather than the default.
				timeout = esMetadataNode.get("timeout").asLong();
			}
		}
		// This also catches an explicit -1: ESMETADATA {"timeout": -1} ends up as 50000, the same
		// as a missing block.
		if (timeout == -1) {
			timeout = defaultTimeout;
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("LoginSSOv2");
		sb.append("[");
		sb.append("id:");
		sb.append(id);
		sb.append("|certificateSSOId:");
		sb.append(certificateSSOId);
		sb.append("|bindingToken:");
		// intrinsically sensitive, so redacted
		sb.append(Redact.renderID(bindingToken));
		sb.append("|esUrl:");
		sb.append(esUrl);
		sb.append("|timeout:");
		sb.append(String.valueOf(timeout));
		sb.append("]");
		return sb.toString();
	}
}
