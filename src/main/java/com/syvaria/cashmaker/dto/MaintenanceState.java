/*
 * Bean for the maintenance-state query's reply: a maintenance flag that is false after
 * construction, and a version string that stays null until set.
 */
package com.syvaria.cashmaker.dto;

public class MaintenanceState {

    private boolean isMaintenanceState;

    private String version;

    public MaintenanceState() {
        isMaintenanceState = false;
    }

    public boolean isMaintenanceState() {
        return isMaintenanceState;
    }

    public void setMaintenanceState(boolean maintenanceState) {
        isMaintenanceState = maintenanceState;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
