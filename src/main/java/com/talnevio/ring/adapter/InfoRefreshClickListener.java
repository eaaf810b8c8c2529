/*
 * Starts sharing one PushMusicModel from its row's info area, showing a waiting status first.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.model.PushMusicModel;

class InfoRefreshClickListener implements View.OnClickListener {
                                        final PushMessageAdapter owner;
                                        private final PushItemHolder holder;
                                        private final PushMusicModel model;

                                        InfoRefreshClickListener(PushMessageAdapter owner, PushItemHolder holder, PushMusicModel model) {
                                            this.owner = owner;
                                            this.holder = holder;
                                            this.model = model;
                                        }

                                        @Override
                                        public void onClick(View v) {
                                            holder.statusText.setText("获取信息中");
                                            // Disabling the row stops a second tap from starting
                                            // another request while this one runs; this listener
                                            // never enables it again.
                                            holder.infoRow.setClickable(false);
                                            // The model is converted to the ring model on every
                                            // tap. The user passed is whatever userHelper returns
                                            // at that moment, which other listeners treat as null
                                            // when nobody is logged in.
                                            owner.shareMusic(owner.convertPushMusicToRingModel(model), holder, owner.userHelper.queryUserInfo());
                                        }
                                    }
