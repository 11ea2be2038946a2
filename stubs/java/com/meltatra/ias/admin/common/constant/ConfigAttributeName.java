// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.common.constant;

/**
 * Marker interfaces, one per configuration element, that console pages implement.
 * They are deliberately empty: the console passes attribute names as literals, and any
 * constant here could clash with a field the implementing pages inherit.
 */
public interface ConfigAttributeName {
    interface Acl { }
    interface HTTPListener { }
    interface Ssl { }
    interface AuthDb { }
    interface AuthRealm { }
    interface AvailabilityService { }
    interface JDBCConnectionPool { }
    interface JDBCResource { }
    interface StandaloneConnectorModule { }
    interface J2EEApplication { }
    interface StandaloneEjbJarModule { }
    interface StandaloneWebModule { }
    interface EjbContainer { }
    interface LogService { }
    interface IIOPEndpoint { }
    interface ORBListener { }
    interface IIOPServerInstance { }
    interface Server { }
    interface JVM { }
    interface JmsService { }
    interface Mime { }
    interface PMFactoryResource { }
    interface Profiler { }
    interface SecurityService { }
    interface SessionManager { }
    interface TransactionService { }
    interface VirtualServer { }
    interface HTTPQos { }
    interface WebContainer { }
}
