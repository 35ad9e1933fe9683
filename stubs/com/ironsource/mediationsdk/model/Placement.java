// Stand-in for the IronSource mediation SDK.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String m_placementName;

    public Placement(String placementName) {
        m_placementName = placementName;
    }
}
