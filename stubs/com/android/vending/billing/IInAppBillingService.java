// Stand-in for the Play Store's in-app billing service interface (AIDL).
package com.android.vending.billing;

import android.os.IBinder;
import android.os.IInterface;

public interface IInAppBillingService extends IInterface {
    abstract class Stub {
        public static IInAppBillingService asInterface(IBinder obj) {
            return obj == null ? null : (IInAppBillingService) obj.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
        }
    }
}
