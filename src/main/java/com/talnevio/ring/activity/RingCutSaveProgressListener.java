package com.talnevio.ring.activity;

import com.talnevio.ring.util.diy.CheapSoundFile;

class RingCutSaveProgressListener implements
                CheapSoundFile.ProgressListener {
            final RingCutSaveThread thread;
            RingCutSaveProgressListener(RingCutSaveThread owner){
                thread = owner;
            }
            @Override
            public boolean reportProgress(double frac) {
                // Do nothing - we're not going to try to stop midway through a save
                return true;
            }
        }
