package com.android.vending.billing;

/** Test code only: switches the store stand-in between unpaid and paid. */
public final class PaidStore {
    public static void set(boolean paid) {
        Store.paid = paid;
    }
}
