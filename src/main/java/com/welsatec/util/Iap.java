/*
 * Handles in-app purchases through one shared instance built on the BillingProcessor library.
 * Calls go setPids, setCallback, InitBillData, then DoBilling for each purchase, with
 * onActivityResult and onDestroy forwarded from the host activity. Once the processor is
 * initialized, a background thread caches the listing details for the product ids so that
 * GetIAPLocalInfo can return localized prices. Purchases are consumed on arrival and reported as a
 * "buy" callback whose data is JSON holding the response data and its signature. A user cancel is
 * reported as "cancelPay" with the product id.
 */
package com.welsatec.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Iap {

    /**
     * Single shared instance; the constructor is private, so all callers share this state.
     */
    public static Iap inst=new Iap();
    /**
     * Product id of the purchase in progress, which is sent back with a cancel callback.
     */
    public String mIapStr;
    // 0 = init, 1 = success, 2 = error
    public int mIAPStatus = 0;
    
    private BillingProcessor mBillingP = null;
    private boolean mIAPIsInit = false;
    /**
     * Filled by the background thread started in onBillingInitialized, so lookups find nothing
     * until that thread has stored an entry.
     */
    private Map<String, SkuDetails> mSkuDetailsMap = new HashMap<String, SkuDetails>();
    private Activity mActivity;
    /**
     * Must be set before billing initializes. Otherwise the size call throws inside the loader
     * thread, the exception is caught there, and no prices are cached.
     */
    private ArrayList<String> productIdList;
    
    public String mTag;
    
    private IInAppBillingService mService = null;
    private ServiceConnection mServiceConn = null;

    public static interface Callback {
        public void onCall(String funcName, int nRet, String data);
    }

    private Callback callback;
    
    private Iap(){}

    public void setPids(ArrayList<String> pids)
    {
        this.productIdList=pids;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    
    /**
     * Returns the cached localized price text, or an empty string when the id is unknown or its
     * details have not loaded yet.
     */
    public String GetIAPLocalInfo(String productId) {

        SkuDetails sd=mSkuDetailsMap.get(productId);
        if (sd!=null)
        {
            return sd.priceText;
        }
        return "";
    }
    public void InitBillData(Activity act,String license) {
        // Returns without doing anything when either argument is null, and the processor then
        // stays unset. InitBillData must therefore succeed before DoBilling or onActivityResult
        // are used.
        if(act==null||license==null)
            return;
        mActivity=act;
        // mService tracks the bound billing service: it is set on connect and cleared on
        // disconnect, and onDestroy uses it to decide whether to unbind.
        mServiceConn = new ServiceConnection() 
        {
            @Override
            public void onServiceDisconnected(ComponentName name) 
            {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) 
            {
                mService = IInAppBillingService.Stub.asInterface(service);
            }
        };
        
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage(act.getPackageName());
        mActivity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);        

        mIAPIsInit = false;
        mBillingP = new BillingProcessor(act, license,
                new BillingProcessor.IBillingHandler() {
                    @Override
                    public void onProductPurchased(String productId, TransactionDetails details) {
                        // Consumes the product when the processor lists it as purchased, so it can
                        // be bought again. It then marks success and builds the callback data in
                        // the form {"pdata":...,"sign":...}.
                        if(mBillingP.isPurchased(productId))
                            mBillingP.consumePurchase(productId);
                        mIAPStatus = 1;
                                    String sign = details.purchaseInfo.signature;
                                    String pData = details.purchaseInfo.responseData; 
                                    SkuDetails sd = mSkuDetailsMap.get(productId);
                                    JSONObject json = new JSONObject();
                                    // A JSONException is ignored, and the callback then gets
                                    // whatever fields were added before it.
                                    try {
                                        json.put("pdata", pData);
                                        json.put("sign", sign);
                                    } catch (JSONException e) {
                                    }
                                    if(callback!=null)   
                                        callback.onCall("buy", 0, json.toString());
                    }

                    @Override
                    public void onBillingError(int errorCode, Throwable error) {
                        // Every error sets the status to 2, but only error code 1 reaches the
                        // callback.
                        mIAPStatus = 2;
                        if (callback != null) {
                            // 1 = user canceled
                            if(errorCode==1)
                            {
                                callback.onCall("cancelPay", 2, mIapStr);
                            }
                        }
                    }

                    @Override
                    public void onBillingInitialized() {
                        // Load the listing details of all products in the background
                        new Thread(new Runnable() 
                        {
                            public void run() 
                            {
                                try 
                                {
                                    int size = productIdList.size();
                                    for (int i = 0; i < size; i++) 
                                    {
                                        String productId = productIdList.get(i);
                                        if(mBillingP!=null)
                                        {
                                            // Ids are fetched one at a time, and ids without
                                            // details are left out of the map.
                                            SkuDetails sDetails = mBillingP.getPurchaseListingDetails(productId);
                                            if (sDetails!=null)
                                            {
                                                mSkuDetailsMap.put(productId, sDetails);
                                            }
                                        }
                                    }
                                } 
                                catch (Exception e) 
                                {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        // Set as soon as the loader thread starts rather than when it finishes, so
                        // purchases may begin while prices are still loading.
                        mIAPIsInit = true;
                    }
                    @Override
                    public void onPurchaseHistoryRestored() {
                    }
                });
        mBillingP.initialize();
    }
    /**
     * Resets the status to 0, records the product and tag, and buys only when the processor is
     * initialized. Otherwise the status becomes 2 at once, and a toast on the UI thread explains
     * when the billing service itself is unavailable.
     */
    public void DoBilling(String str,String tag)
    {
        mIAPStatus = 0;
        mIapStr=str;
        mTag=tag;
        if (mIAPIsInit)
        {
            mBillingP.purchase(mActivity, str);
        }
        else
        {
            if (!BillingProcessor.isIabServiceAvailable(mActivity))
            {
                mActivity.runOnUiThread(new Runnable() 
                {
                    @Override
                    public void run() 
                    {
                        Toast.makeText(mActivity, "In-app billing service is unavailable, please upgrade Android Market/Play to new version.", Toast.LENGTH_SHORT).show();
                    }
                });							
            }
            mIAPStatus=2;
        }
    }
    /**
     * Releases the processor, and unbinds only when the service connection is currently live.
     */
    public void onDestroy()
    {
        if(mBillingP!=null)
            mBillingP.release();
        if (mService != null) 
        {
            mActivity.unbindService(mServiceConn);
        }
    }
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // handleActivityResult returns true when the processor took the result, so this method
        // returns true when the host must handle the result itself.
        boolean ret=!mBillingP.handleActivityResult(requestCode, resultCode, data);
        return ret;
    }
}
