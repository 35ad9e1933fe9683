/*
 * Drives OneSignal push notifications for this device. Init starts the SDK, the two
 * PostNotification overloads send a notification to the device's own player id, delayed either by
 * a number of seconds or until a time of day, and CancelNotification clears notifications already
 * shown. Init must run first, since GetUserId reads the SDK's subscription state.
 */
package com.welsatec.util;

import android.app.Activity;
import android.util.Log;

import com.onesignal.OneSignal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class OneSignalController{
	private Activity mActivity;
	private String TAG = "OneSignalController";

	/**
	 * Logs verbosely to logcat with no on-screen alerts, shows notifications even while the app is
	 * in focus, and unsubscribes the device when notifications are turned off.
	 */
	public void Init(Activity activity)
	{
		mActivity = activity;
		// Enable verbose OneSignal logging to debug issues if needed.
		OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
		
		// OneSignal Initialization
		OneSignal.startInit(mActivity)
			.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
			.unsubscribeWhenNotificationsAreDisabled(true)
			.init();
	}
	
	// language：posted使用的语言，message：推送消息，title：消息标题，delayseconds：秒延迟
	public void PostNotification(String language, String message, String title, long delayseconds)
	{
		Log.d(TAG,String.format("PostNotification  ---  [language=%s][tittle=%s][message=%s]",language,title,message));
		// Builds the JSON by hand. Language, title and message pass through JSONObject.quote so
		// that quotes inside them stay valid JSON, while the user id is inserted as is. send_after
		// is the local time plus the delay, followed by the short name of the default time zone. A
		// delayseconds of 90 adds 90000 ms, and the product is computed in long arithmetic, so
		// large delays do not overflow int.
		String str = "{\"headings\": {" +
			JSONObject.quote(language) +
			":" + JSONObject.quote(title) +
			"},\"contents\": {" +
			JSONObject.quote(language) +
			":" + JSONObject.quote(message) +
			"}, \"include_player_ids\": [\"" + GetUserId() + "\"]" +
			"," +
			"\"send_after\":\"" +
		         new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 1000 * delayseconds)) +
			" " + 
		         TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) + "\"}";
		Log.d(TAG, "PostNotification  ---  str = " + str);
		// Both response handlers only log the service's answer.
		OneSignal.postNotification(str,
			new OneSignal.PostNotificationResponseHandler() {
				@Override
				public void onSuccess(JSONObject response){
					Log.d(TAG, "PostNotification  推送成功---  response = " + response.toString());
				}
				
				@Override
				public void onFailure(JSONObject response){
					Log.d(TAG, "PostNotification  推送失败---  response = " + response.toString());
				}
			});
	}

	// language：posted使用的语言，message：推送消息，title：消息标题，timeofday：推送时间
	public void PostNotification(String language, String message, String title, String timeofday)
	{
		Log.d(TAG,String.format("PostNotification  ---  [language=%s][tittle=%s][message=%s]",language,title,message));
		// Uses delivery_time_of_day with delayed_option timezone, which asks the service to
		// deliver at that time of day in the recipient's own time zone.
		String str = "{\"headings\": {" +
			JSONObject.quote(language) +
			":" + JSONObject.quote(title) +
			"},\"contents\": {" +
			JSONObject.quote(language) +
			":" + JSONObject.quote(message) +
			"}, \"include_player_ids\": [\"" + GetUserId() + "\"]" +
			"," +
			"\"delivery_time_of_day\":" + JSONObject.quote(timeofday) +
			"," +
			"\"delayed_option\":\"timezone\"}";
		Log.d(TAG, "PostNotification  ---  str = " + str);
		OneSignal.postNotification(str,
			new OneSignal.PostNotificationResponseHandler() {
				@Override
				public void onSuccess(JSONObject response){
					Log.d(TAG, "PostNotification  推送成功---  response = " + response.toString());
				}
				
				@Override
				public void onFailure(JSONObject response){
					Log.d(TAG, "PostNotification  推送失败---  response = " + response.toString());
				}
			});
	}
	
	public String GetUserId()
	{
		// Player id of this device's subscription, used as the only recipient in both
		// PostNotification overloads.
		String userid =  OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
		Log.d(TAG, "GetUserId  ---  userId = " + userid);
		return userid;
	}
	
	public void CancelNotification()
	{
		Log.d(TAG, "CancelNotification  ---  ");
		// Removes the notifications OneSignal has shown from the notification tray.
		OneSignal.clearOneSignalNotifications();
	}
	
}
