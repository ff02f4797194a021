package com.vmware.vdi.agent.common;

import org.apache.commons.lang3.StringUtils;

/**
 * Enumeration of valid remote display protocols and their related data.
 */
public enum Protocol {
    /**
     * Blast protocol.
     */
    BLAST("BLAST", "Blast", ProtocolFamily.VMWARE),

    /**
     * PCOIP protocol.
     */
    PCOIP("PCOIP", "PCoIP", ProtocolFamily.VMWARE),

    /**
     * RDP protocol.
     */
    RDP("RDP", "RDP", ProtocolFamily.MICROSOFT),

    /**
     * Console protocol.
     */
    CONSOLE("CONSOLE", "console", ProtocolFamily.VMWARE);

    /**
     * An enumeration of protocol families.
     */
    public enum ProtocolFamily {
        MICROSOFT, VMWARE
    };

    /**
     * fromString matches against this field, not the constant's own name. All four entries keep
     * the two equal.
     */
    private String name;
    private String displayName;
    private ProtocolFamily family;

    /**
     * Sole constructor for enumeration entries.
     *
     * @param name The name of the protocol.
     * @param displayName The string to be presented to users.
     * @param family The family to which the protocol belongs.
     */
    private Protocol(String name, String displayName, ProtocolFamily family) {
        this.name = name;
        this.displayName = displayName;
        this.family = family;
    }

    /**
     * Look up an entry by its string name value, ignoring case.
     *
     * @param s The protocol string name value.
     * @return The enumeration entry mapping.
     */
    public static Protocol fromString(String s) {
        // A null or empty argument falls through to the exception, so callers get
        // IllegalArgumentException rather than NullPointerException.
        if (StringUtils.isNotEmpty(s)) {
            for (Protocol p : Protocol.values()) {
                if (s.equalsIgnoreCase(p.name)) {
                    return p;
                }
            }
        }

        throw new IllegalArgumentException("Unknown protocol: " + s);
    }

    @Override
    public String toString() {
        // Returns the upper-case name, e.g. "PCOIP". Session builds its sessionInfo string from
        // this.
        return name;
    }

    /**
     * Return the string display value.
     *
     * @return The string display value.
     */
    public String getDisplayName() {
        // Display names such as "PCoIP" or "console" still resolve through fromString, because
        // case is ignored there.
        return displayName;
    }

    /**
     * Return the protocol name.
     *
     * @return The protocol name.
     */
    public String getName() {
        return name;
    }

    public ProtocolFamily getFamily() {
        return family;
    }

}
