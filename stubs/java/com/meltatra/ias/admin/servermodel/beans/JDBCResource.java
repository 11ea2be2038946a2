// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel.beans;

public interface JDBCResource extends ServerComponent {
}
