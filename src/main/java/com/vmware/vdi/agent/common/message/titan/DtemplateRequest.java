/*
 * Turns a broker JSON command into the credentials and directory settings used for a desktop
 * template, then renders them for logging. Both passwords go through Redact.renderID instead of
 * being appended as they are.
 */
package com.vmware.vdi.agent.common.message.titan;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JsonUtils;
import com.vmware.vdi.agent.common.message.BrokerAgentRequest;
import com.vmware.vdi.commonutils.Redact;
import org.apache.commons.lang3.StringUtils;

public class DtemplateRequest extends BrokerAgentRequest {
	public String domain;
	public String userName;
	public String password;
	public String auxiliaryUsername;
	public String auxiliaryPassword;
	/**
	 * Starts false, and parseJsonData always overwrites it, passing false as the default to
	 * getBoolean.
	 */
	public boolean azureActiveDirectoryJoined = false;
	public String defaultOU;
	public String userPrincipalName;

	/**
	 * The base constructor reads the same node first, then this class reads its own keys, which
	 * are camel-case here rather than the upper-case keys other commands use.
	 */
	public DtemplateRequest(JsonNode node) {
		super(node);
		parseJsonData(node);
	}

	private void parseJsonData(JsonNode node) {
		userName = JsonUtils.getText(node, "username");
		password = JsonUtils.getText(node, "password");
		domain = JsonUtils.getText(node, "domain");
		auxiliaryUsername = JsonUtils.getText(node, "auxiliaryUsername");
		auxiliaryPassword = JsonUtils.getText(node, "auxiliaryPassword");
		azureActiveDirectoryJoined = JsonUtils.getBoolean(node, "azureActiveDirectoryJoined", false);
		defaultOU = JsonUtils.getText(node, "defaultOU");
		userPrincipalName = JsonUtils.getText(node, "userPrincipalName");
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DTemplate");
		sb.append("[");
		sb.append("userName:");
		sb.append(userName);
		sb.append("|password:");
		sb.append(Redact.renderID(password));
		// The auxiliary pair is printed only when auxiliaryUsername is neither null nor empty, so
		// a request without one shows just the primary user, domain and OU.
		if (StringUtils.isNotEmpty(auxiliaryUsername)) {
			sb.append("|auxiliaryUsername:");
			sb.append(auxiliaryUsername);
			sb.append("|auxiliaryPassword:");
			sb.append(Redact.renderID(auxiliaryPassword));
		}
		sb.append("|domain:");
		sb.append(domain);
		sb.append("|defaultOU:");
		sb.append(defaultOU);
		sb.append("|azureActiveDirectoryJoined:");
		sb.append(azureActiveDirectoryJoined);
		sb.append("]");
		return sb.toString();
	}
}
