// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;

public interface Profiler extends ServerComponent {
    /** null when none were set. */
    String[] getJvmOptions() throws AFException;

    void setJvmOptions(String[] options) throws AFException;
}
