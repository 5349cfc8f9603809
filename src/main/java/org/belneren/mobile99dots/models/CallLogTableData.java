package org.belneren.mobile99dots.models;

import java.util.List;

/**
 * Holds one call-log table: an id, a phone number, an adhTech value, the rows as a list of
 * CallData and a totalLogs count. totalLogs is stored on its own and is not tied to the size of
 * tableData, so the two can differ.
 */
public class CallLogTableData {
    private String adhTech;
    private int id;
    private String phoneNumber;
    private List<CallData> tableData;
    private int totalLogs;

    public String getAdhTech() {
        return adhTech;
    }

    public int getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public List<CallData> getTableData() {
        return tableData;
    }

    public int getTotalLogs() {
        return totalLogs;
    }

    public void setAdhTech(String adhTech) {
        this.adhTech = adhTech;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTableData(List<CallData> tableData) {
        this.tableData = tableData;
    }

    public void setTotalLogs(int totalLogs) {
        this.totalLogs = totalLogs;
    }
}
