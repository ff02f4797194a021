/*
 * Builds a cancel-agent-update command from broker JSON. The base request reads the shared fields
 * first, then the update identifier is taken from the upper-case "ID" key.
 */
package com.vmware.vdi.agent.common.message.titan;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JsonUtils;
import com.vmware.vdi.agent.common.message.BrokerAgentRequest;

public class CancelAgentUpdateRequest extends BrokerAgentRequest {

	public String updateId;

	public CancelAgentUpdateRequest(JsonNode commandNode) throws Exception {
		super(commandNode);
		parseJsonData(commandNode);
	}

	private void parseJsonData(JsonNode commandNode) {
		updateId = JsonUtils.getText(commandNode, "ID");
	}

	@Override
	public String toString() {
		return "CancelAgentUpdate[" + "updateid:" + updateId + "]";
	}

}
