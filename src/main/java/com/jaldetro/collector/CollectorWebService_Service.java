/*
 * Client-side factory for the collector endpoint. On class load it looks for
 * CollectorWebService.wsdl on the class path, and the constructors without a URL pass that
 * location to the JAX-WS Service base. getCollectorWebServicePort then returns a proxy
 * implementing CollectorWebService. Constructors that take a URL skip the class-path lookup and
 * its failure.
 */
package com.jaldetro.collector;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CollectorWebService", targetNamespace = "http://www.jaldetro.com/collector/", wsdlLocation = "")
public class CollectorWebService_Service
    extends Service
{

    /**
     * Set once in the static block; null when the WSDL resource was not found.
     */
    private final static URL COLLECTORWEBSERVICE_WSDL_LOCATION;
    /**
     * Holds the lookup failure so it is thrown when an object is built, not at class load.
     */
    private final static WebServiceException COLLECTORWEBSERVICE_EXCEPTION;
    private final static QName COLLECTORWEBSERVICE_QNAME = new QName("http://www.jaldetro.com/collector/", "CollectorWebService");

    static {
        URL url = null;
        WebServiceException e = null;
        url = CollectorWebService_Service.class.getClassLoader().getResource("CollectorWebService.wsdl");
        // A missing resource does not fail class initialisation; the exception is only stored.
        if (url == null) {
            e = new WebServiceException("Invalid WSDL");
            url = null;
        }
        COLLECTORWEBSERVICE_WSDL_LOCATION = url;
        COLLECTORWEBSERVICE_EXCEPTION = e;
    }

    public CollectorWebService_Service() {
        // __getWsdlLocation runs before the superclass constructor, so a missing WSDL throws here
        // and no Service is built.
        super(__getWsdlLocation(), COLLECTORWEBSERVICE_QNAME);
    }

    public CollectorWebService_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), COLLECTORWEBSERVICE_QNAME,features);
    }

    /**
     * Supplying a URL bypasses the stored exception entirely.
     */
    public CollectorWebService_Service(URL wsdlLocation) {
        super(wsdlLocation, COLLECTORWEBSERVICE_QNAME);
    }

    public CollectorWebService_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, COLLECTORWEBSERVICE_QNAME, features);
    }

    public CollectorWebService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CollectorWebService_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns CollectorWebService
     */
    @WebEndpoint(name = "CollectorWebServicePort")
    public CollectorWebService getCollectorWebServicePort() {
        // The port QName must name a port in the loaded WSDL for getPort to return a proxy.
        return super.getPort(new QName("http://www.jaldetro.com/collector/", "CollectorWebServicePort"), CollectorWebService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CollectorWebService
     */
    @WebEndpoint(name = "CollectorWebServicePort")
    public CollectorWebService getCollectorWebServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.jaldetro.com/collector/", "CollectorWebServicePort"), CollectorWebService.class, features);
    }

    private static URL __getWsdlLocation() {
        // The same exception instance is rethrown on every call, so its stack trace points at
        // class initialisation.
        if (COLLECTORWEBSERVICE_EXCEPTION!= null) {
            throw COLLECTORWEBSERVICE_EXCEPTION;
        }
        return COLLECTORWEBSERVICE_WSDL_LOCATION;
    }

}
