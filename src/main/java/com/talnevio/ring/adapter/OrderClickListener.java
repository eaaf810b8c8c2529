/*
 * Opens the ringtone order flow for one push-message row. For a logged-in user, the code from
 * ToolsUtil.judgeMobileTelecom picks the dialog. Code 0 checks the model's ChinaMobile pay type
 * and shows a RingOrderDialog; code 2 checks the ChinaTelecom pay type and shows a RingtoneDialog.
 * In both cases MONTHLY passes mode 0 and SINGLE passes mode 1. Without a user, a login prompt
 * opens and the row is parked in lastHolder for PlayerHandler2 to replay.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.dialog.RingOrderDialog;
import com.talnevio.ring.dialog.RingtoneDialog;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.PushMusicModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.ChinaMobilePayTypeEnum;
import com.talnevio.ring.model.enumModel.ChinaTelecomPayTypeEnum;
import com.talnevio.ring.util.ToolsUtil;

class OrderClickListener implements View.OnClickListener {
                                        final PushMessageAdapter owner;
                                        private final PushMusicModel model;
                                        private final PushItemHolder holder;

                                        OrderClickListener(PushMessageAdapter owner, PushMusicModel model, PushItemHolder holder) {
                                            this.owner = owner;
                                            this.model = model;
                                            this.holder = holder;
                                        }

                                        @Override
                                        public void onClick(View v) {
                                            // The user is looked up on every tap rather than
                                            // cached, so the branch reflects the current login
                                            // state.
                                            UserInfo user = owner.userHelper.queryUserInfo();
                                            if (user != null) {
                                                // The code is derived from the stored mobile number
                                                // each time. Any value other than 0, 1 or 2 falls to
                                                // the toast saying the carrier could not be found.
                                                switch (ToolsUtil.judgeMobileTelecom(user.getMobile())) {
                                                    case 0:
                                                        // Comparing the enum name against the model's string
                                                        // means a null or unknown pay type fails both checks
                                                        // and reaches the unrecognised-type toast. For
                                                        // example, "SINGLE" gives a RingOrderDialog in mode
                                                        // 1.
                                                        if (ChinaMobilePayTypeEnum.MONTHLY.name().equals(model.getChinaMobilePayType())) {
                                                            new RingOrderDialog(owner.activity, owner.convertPushMusicToRingModel(model), 0, null).showDialog();
                                                        } else if (ChinaMobilePayTypeEnum.SINGLE.name().equals(model.getChinaMobilePayType())) {
                                                            new RingOrderDialog(owner.activity, owner.convertPushMusicToRingModel(model), 1, null).showDialog();
                                                        } else {
                                                            ToolsUtil.makeToast(owner.activity, "无法识别的彩铃类型");
                                                        }
                                                        break;
                                                    case 1:
                                                        // Code 1 does nothing: no dialog and no message.
                                                        break;
                                                    case 2:
                                                        // Same choice as code 0, but it reads the telecom
                                                        // pay type field and opens RingtoneDialog with
                                                        // show() rather than showDialog().
                                                        if (ChinaTelecomPayTypeEnum.MONTHLY.name().equals(model.getChinaTelecomPayType())) {
                                                            new RingtoneDialog(owner.activity, owner.convertPushMusicToRingModel(model), 0, null).show();
                                                        } else if (ChinaTelecomPayTypeEnum.SINGLE.name().equals(model.getChinaTelecomPayType())) {
                                                            new RingtoneDialog(owner.activity, owner.convertPushMusicToRingModel(model), 1, null).show();
                                                        } else {
                                                            ToolsUtil.makeToast(owner.activity, "无法识别的彩铃类型");
                                                        }
                                                        break;
                                                    default:
                                                        ToolsUtil.makeToast(owner.activity, "获取用户运营商失败");
                                                        break;
                                                }
                                            } else {
                                                if ("0000000002".equals("00000000100")) {
                                                    new OneKeyLoginManager(owner.activity, owner.handler).showPrompt(true);
                                                } else {
                                                    new LoginDialog(owner.activity, owner.handler).show();
                                                }
                                                // Kept so message 100010 in PlayerHandler2 can click
                                                // this row's collapseRow again. lastHolder is
                                                // checked before previousHolder there, so an order
                                                // waiting on login wins over a waiting like.
                                                owner.lastHolder = holder;
                                            }
                                        }
                                    }
