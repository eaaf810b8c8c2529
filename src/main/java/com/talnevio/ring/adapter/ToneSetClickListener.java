/*
 * Opens a RingSetDialog for one push-message row, passing the row's PushMusicModel converted to
 * the ring model.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.dialog.RingSetDialog;
import com.talnevio.ring.model.PushMusicModel;

class ToneSetClickListener implements View.OnClickListener {
                                            final PushMessageAdapter owner;
                                            private final PushMusicModel model;

                                            ToneSetClickListener(PushMessageAdapter owner, PushMusicModel model) {
                                                this.owner = owner;
                                                this.model = model;
                                            }

                                            @Override
                                            public void onClick(View v) {
                                                // A new dialog bound to the adapter's activity is
                                                // built on every tap. The model is converted again
                                                // each time, so the dialog sees the PushMusicModel's
                                                // values as of the tap.
                                                RingSetDialog dialog = new RingSetDialog(owner.activity);
                                                dialog.showDialog(owner.convertPushMusicToRingModel(model));
                                            }
                                        }
