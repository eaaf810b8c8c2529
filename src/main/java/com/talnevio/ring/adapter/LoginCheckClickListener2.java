/*
 * Handles the like action on a push-message row. A logged-in user likes the model at once. Anyone
 * else gets a login prompt, and the row is remembered in previousHolder so PlayerHandler2 can
 * replay the tap afterwards.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.PushMusicModel;
import com.talnevio.ring.model.UserInfo;

class LoginCheckClickListener2 implements View.OnClickListener {
                                        final PushMessageAdapter owner;
                                        private final PushMusicModel model;
                                        private final PushItemHolder holder;

                                        LoginCheckClickListener2(PushMessageAdapter owner, PushMusicModel model, PushItemHolder holder) {
                                            this.owner = owner;
                                            this.model = model;
                                            this.holder = holder;
                                        }

                                        @Override
                                        public void onClick(View v) {
                                            // The user is read on every tap, so a login that
                                            // finished after the row was bound is seen here.
                                            UserInfo user = owner.userHelper.queryUserInfo();
                                            if (user != null) {
                                                owner.likeMusic(model, holder);
                                            } else {
                                                if ("0000000002".equals("00000000100")) {
                                                    new OneKeyLoginManager(owner.activity, owner.handler).showPrompt(true);
                                                } else {
                                                    new LoginDialog(owner.activity, owner.handler).show();
                                                }
                                                // Set after the prompt opens. PlayerHandler2 replays
                                                // it with actionRow.performClick on message 100010
                                                // and clears it on 100012. If lastHolder is also
                                                // set, that holder is replayed instead.
                                                owner.previousHolder = holder;
                                            }
                                        }
                                    }
