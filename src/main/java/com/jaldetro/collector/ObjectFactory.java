package com.jaldetro.collector;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.jaldetro.collector package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.jaldetro.collector
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AgentConfigVO }
     * 
     */
    public AgentConfigVO createAgentConfigVO() {
        // AgentConfigVO and its nested types are not shown here. This method only constructs them,
        // so nothing is assumed about their fields.
        return new AgentConfigVO();
    }

    /**
     * Create an instance of {@link AgentConfigVO.AgentConfigureMap }
     * 
     */
    public AgentConfigVO.AgentConfigureMap createAgentConfigVOAgentConfigureMap() {
        // The nested map type is built separately from its owner. The caller has to attach it to
        // an AgentConfigVO.
        return new AgentConfigVO.AgentConfigureMap();
    }

    /**
     * Create an instance of {@link HostPerfDataVO }
     * 
     */
    public HostPerfDataVO createHostPerfDataVO() {
        return new HostPerfDataVO();
    }

    /**
     * Create an instance of {@link HostPerfDataVOArray }
     * 
     */
    public HostPerfDataVOArray createHostPerfDataVOArray() {
        // The array wrappers start with a null list. The first getItem() call creates an empty
        // list, so a fresh wrapper is written as an empty element.
        return new HostPerfDataVOArray();
    }

    /**
     * Create an instance of {@link RemoteDesktopUserGroupsVO }
     * 
     */
    public RemoteDesktopUserGroupsVO createRemoteDesktopUserGroupsVO() {
        return new RemoteDesktopUserGroupsVO();
    }

    /**
     * Create an instance of {@link ApplicationIconListVO }
     * 
     */
    public ApplicationIconListVO createApplicationIconListVO() {
        return new ApplicationIconListVO();
    }

    /**
     * Create an instance of {@link EntitlementVO }
     * 
     */
    public EntitlementVO createEntitlementVO() {
        return new EntitlementVO();
    }

    /**
     * Create an instance of {@link ApplicationPerfDataVOArray }
     * 
     */
    public ApplicationPerfDataVOArray createApplicationPerfDataVOArray() {
        return new ApplicationPerfDataVOArray();
    }

    /**
     * Create an instance of {@link RemoteApplicationVOArray }
     * 
     */
    public RemoteApplicationVOArray createRemoteApplicationVOArray() {
        return new RemoteApplicationVOArray();
    }

    /**
     * Create an instance of {@link ApplicationVOArray }
     * 
     */
    public ApplicationVOArray createApplicationVOArray() {
        return new ApplicationVOArray();
    }

    /**
     * Create an instance of {@link AgentEntitlementVO }
     * 
     */
    public AgentEntitlementVO createAgentEntitlementVO() {
        return new AgentEntitlementVO();
    }

    /**
     * Create an instance of {@link ApplicationIconListVOArray }
     * 
     */
    public ApplicationIconListVOArray createApplicationIconListVOArray() {
        return new ApplicationIconListVOArray();
    }

    /**
     * Create an instance of {@link AgentVersionVOArray }
     * 
     */
    public AgentVersionVOArray createAgentVersionVOArray() {
        return new AgentVersionVOArray();
    }

    /**
     * Create an instance of {@link EntitlementVOArray }
     * 
     */
    public EntitlementVOArray createEntitlementVOArray() {
        return new EntitlementVOArray();
    }

    /**
     * Create an instance of {@link DomainInfoVO }
     * 
     */
    public DomainInfoVO createDomainInfoVO() {
        return new DomainInfoVO();
    }

    /**
     * Create an instance of {@link AgentClientProtocolVO }
     * 
     */
    public AgentClientProtocolVO createAgentClientProtocolVO() {
        return new AgentClientProtocolVO();
    }

    /**
     * Create an instance of {@link ApplicationPerfDataVO }
     * 
     */
    public ApplicationPerfDataVO createApplicationPerfDataVO() {
        return new ApplicationPerfDataVO();
    }

    /**
     * Create an instance of {@link VmPerformanceMetricFrequencyVO }
     * 
     */
    public VmPerformanceMetricFrequencyVO createVmPerformanceMetricFrequencyVO() {
        // Every factory method returns a new instance with all fields at their defaults. Wrapper
        // types start null, and primitive doubles start at 0.0.
        return new VmPerformanceMetricFrequencyVO();
    }

    /**
     * Create an instance of {@link VmPerfDataVOArray }
     * 
     */
    public VmPerfDataVOArray createVmPerfDataVOArray() {
        return new VmPerfDataVOArray();
    }

    /**
     * Create an instance of {@link VmPerfDataVO }
     * 
     */
    public VmPerfDataVO createVmPerfDataVO() {
        // A fresh VmPerfDataVO has all five metrics at 0.0, which can't be told apart from a real
        // zero reading.
        return new VmPerfDataVO();
    }

    /**
     * Create an instance of {@link AgentEntitlementVOArray }
     * 
     */
    public AgentEntitlementVOArray createAgentEntitlementVOArray() {
        return new AgentEntitlementVOArray();
    }

    /**
     * Create an instance of {@link ApplicationIconMD5ListVOArray }
     * 
     */
    public ApplicationIconMD5ListVOArray createApplicationIconMD5ListVOArray() {
        return new ApplicationIconMD5ListVOArray();
    }

    /**
     * Create an instance of {@link ApplicationVO }
     * 
     */
    public ApplicationVO createApplicationVO() {
        return new ApplicationVO();
    }

    /**
     * Create an instance of {@link AgentVersionVO }
     * 
     */
    public AgentVersionVO createAgentVersionVO() {
        return new AgentVersionVO();
    }

    /**
     * Create an instance of {@link RemoteApplicationVO }
     * 
     */
    public RemoteApplicationVO createRemoteApplicationVO() {
        return new RemoteApplicationVO();
    }

    /**
     * Create an instance of {@link ImageConfigVO }
     * 
     */
    public ImageConfigVO createImageConfigVO() {
        return new ImageConfigVO();
    }

    /**
     * Create an instance of {@link ApplicationIconMD5ListVO }
     * 
     */
    public ApplicationIconMD5ListVO createApplicationIconMD5ListVO() {
        return new ApplicationIconMD5ListVO();
    }

    /**
     * Create an instance of {@link ApplicationIconVO }
     * 
     */
    public ApplicationIconVO createApplicationIconVO() {
        return new ApplicationIconVO();
    }

    /**
     * Create an instance of {@link StringArray }
     * 
     */
    public StringArray createStringArray() {
        return new StringArray();
    }

    /**
     * Create an instance of {@link RemoteDesktopUserGroupsVOArray }
     * 
     */
    public RemoteDesktopUserGroupsVOArray createRemoteDesktopUserGroupsVOArray() {
        return new RemoteDesktopUserGroupsVOArray();
    }

    /**
     * Create an instance of {@link AgentConfigVO.AgentConfigureMap.Entry }
     * 
     */
    public AgentConfigVO.AgentConfigureMap.Entry createAgentConfigVOAgentConfigureMapEntry() {
        // The entry type sits two levels deep. This class and JAXB resolve it through the
        // @XmlRegistry factory.
        return new AgentConfigVO.AgentConfigureMap.Entry();
    }

}
