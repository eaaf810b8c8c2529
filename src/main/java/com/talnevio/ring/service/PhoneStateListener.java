/*
 * Pauses the player when a call goes out, rings or is answered, and resumes it when the phone
 * becomes idle again. The static AppConfig.debug flag records that a call interrupted playback.
 * AppConfig.offline records whether this receiver changed the play state and so may resume it.
 * Both flags persist between broadcasts, so the idle broadcast relies on an earlier call broadcast
 * having set them.
 */
package com.talnevio.ring.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;

/**
 * 此接收器是用来监听手机拨打和接听电话状态的
 */
public class PhoneStateListener extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		//判断电话状态
		//1、呼出：
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
			LogUtil.error("呼出电话");
			// Set even when no player exists, so the next idle broadcast still runs its check.
			AppConfig.debug = true;
			
			 // Outgoing calls always set offline before pausing, so the idle handler may resume
			 // playback.
			 if(PlaybackState.getPlayer(context) != null) {
        		AppConfig.offline = true;
				 PlaybackState.getPlayer(context).pause();
		            LogUtil.error("暂停播放");
        	 }
		}

		if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent
				.getAction())) {
			// 获取telephony service 电话管理器
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			switch (tm.getCallState()) {
			//3、响铃：响铃但没有应答
			//4、接通：接通并处理电话	
			case TelephonyManager.CALL_STATE_OFFHOOK:
			// Ringing and off-hook are handled the same way: mark the interruption and pause.
			case TelephonyManager.CALL_STATE_RINGING:
				LogUtil.error("电话响铃或接通");
				AppConfig.debug = true;
				 if(PlaybackState.getPlayer(context) != null) {
		        		// offline is set only when the player's state is not 2; playback already
		        		// in state 2 is not resumed later.
		        		if(PlaybackState.getPlayer(context).getPlayState() != 2) {
		        			AppConfig.offline = true;
		        		}
					 
					 
					 try{
						     
							 PlaybackState.getPlayer(context).pause();
							 LogUtil.error("暂停播放");				 
					 }catch(Exception e) {
						 e.printStackTrace();
					 }
				 }
	            break;
			case TelephonyManager.CALL_STATE_IDLE:
				 LogUtil.error("电话空闲");

				 // Idle broadcasts with no earlier call broadcast do nothing.
				 if(AppConfig.debug) {
					 if(PlaybackState.getPlayer(context)!=null) {
				       AppConfig.debug = false;

						 // Both flags are cleared before resuming, so a second idle broadcast does
						 // not resume again.
						 if(AppConfig.offline) {
				        AppConfig.offline = false;
				        
				        
				         // Playback resumes only when an audio track exists and the player reports
				         // state 2.
				         if(PlaybackState.getAudioTrack() != null) {
				        	 if(PlaybackState.getPlayer(context).getPlayState() == 2) {
				        		  
				        		  PlaybackState.getPlayer(context).continuePlay();
				 	             LogUtil.error("恢复播放");
				        	 }
				         }
			           }
     				}
				 }

				 break;
			default:
				break;
			}
		}
	}
}
