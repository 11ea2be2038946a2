// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;

public interface JVMComponentBean extends ServerComponent {
    String[] getJvmOptions() throws AFException;

    /** Replaces the whole list. */
    void setJvmOptions(String[] options) throws AFException;

    boolean isProfilerExists() throws AFException;

    /** The profiler, or null when there is none. */
    Profiler getProfiler() throws AFException;

    Profiler getProfiler(String name) throws AFException;

    void createProfiler(String name) throws AFException;

    void deleteProfiler() throws AFException;
}
