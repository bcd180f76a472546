// Stand-in for the OpenTok video SDK (hosted video service with native media code, not served):
// one client's connection to a session.
package com.opentok.android;

public class Connection {
}
