/*
 * Response wrapper that exposes a public list of CallLogTableData tables.
 */
package org.belneren.mobile99dots.models;

import java.util.List;

public class CallLogsTableResponse {
    public List<CallLogTableData> tableList;
}
