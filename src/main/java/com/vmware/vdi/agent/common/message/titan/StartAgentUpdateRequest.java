/*
 * Reads an agent-update command from broker JSON, deciding where the checksum and file size live
 * from the numeric CMDVERSION. Below 2 they sit inside METADATA; from 2 up they sit at top level,
 * and METADATA instead supplies the VM, edge and topic routing fields. The remaining download and
 * package fields are read from top level either way.
 */
package com.vmware.vdi.agent.common.message.titan;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JsonUtils;
import com.vmware.vdi.agent.common.message.BrokerAgentRequest;

public class StartAgentUpdateRequest extends BrokerAgentRequest {

	public String checksum;
	public String cmdVersion;
	public String fileSize;
	public String metadata_cmdTopic;
	public String metadata_edgeId;
	public String metadata_vmId;
	public String metadata_agentCommand;
	public String metadata_responseTopic;
	public String options;
	public String packageFileName;
	public String relativeFolderPath;
	public String updateId;
	public String url;
	public String version;

	public StartAgentUpdateRequest(JsonNode commandNode) throws Exception {
		super(commandNode);
		parseJsonData(commandNode);
	}

	private synchronized void parseJsonData(JsonNode commandNode) {

		// Stays 0 when CMDVERSION is absent, so such commands take the older layout, and
		// cmdVersion itself remains null.
		double cmd_version = 0;
		if (commandNode.has("CMDVERSION")) {
			cmdVersion = JsonUtils.getText(commandNode, "CMDVERSION");
			// Text that is not a number makes Double.parseDouble throw NumberFormatException,
			// which propagates out of the constructor.
			cmd_version = Double.parseDouble(cmdVersion);
		}

		// JsonNode.get returns null when METADATA is absent, and both branches below still pass
		// this value to JsonUtils.getText.
		JsonNode metadata = commandNode.get("METADATA");

		// For example, "1.5" reads CHECKSUM from METADATA, while "2" or "2.1" read it from the
		// command node and also fill the metadata_ fields. Those fields stay null on the older
		// path.
		if (cmd_version < 2) {
			checksum = JsonUtils.getText(metadata, "CHECKSUM");
			fileSize = JsonUtils.getText(metadata, "FILESIZE");
		}

		else {
			checksum = JsonUtils.getText(commandNode, "CHECKSUM");
			fileSize = JsonUtils.getText(commandNode, "FILESIZE");
			metadata_vmId = JsonUtils.getText(metadata, "VMID");
			metadata_edgeId = JsonUtils.getText(metadata, "EDGEID");
			metadata_cmdTopic = JsonUtils.getText(metadata, "CMDTOPIC");
			metadata_agentCommand = JsonUtils.getText(metadata, "AGENTCOMMAND");
			metadata_responseTopic = JsonUtils.getText(metadata, "RESPONSETOPIC");
		}
		options = JsonUtils.getText(commandNode, "OPTIONS");
		packageFileName = JsonUtils.getText(commandNode, "PACKAGEFILENAME");
		relativeFolderPath = JsonUtils.getText(commandNode, "RELATIVEFOLDERPATH");
		updateId = JsonUtils.getText(commandNode, "UPDATEID");
		url = JsonUtils.getText(commandNode, "URL");
		version = JsonUtils.getText(commandNode, "VERSION");

	}

	@Override
	public String toString() {
		return "StartAgentUpdate[" + "checksum:" + checksum + "|cmdversion:" + cmdVersion + "|fileSize:" + fileSize
				+ "|metadata cmdtopic:" + metadata_cmdTopic + "|edgeid:" + metadata_edgeId + "|responsetopic:"
				+ metadata_responseTopic + "|metadata vmid:" + metadata_vmId + "|options:" + options
				+ "|packagefilename:" + packageFileName + "|relativefolderpath:" + relativeFolderPath + "|updateid:"
				+ updateId + "|url:" + url + "|version:" + version + "]";
	}

}
