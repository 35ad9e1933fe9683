// Stand-in for the IronSource mediation SDK.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
