/*
 * Keeps the dialog's headline in step with the typed phone number. On every edit it hides the tips
 * line and resets the headline to the generic gift-to-a-friend text. Once contacts are ready and
 * the number passes the pattern, it shows the name of the first contact whose number matches
 * exactly.
 */
package com.talnevio.ring.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.util.ToolsUtil;

class GiftPhoneWatcher implements TextWatcher
{
    final GiftRingtoneDialog gift;

    GiftPhoneWatcher(GiftRingtoneDialog gift)
    {
        this.gift = gift;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Reads the field itself, so the check works on its full current text.
        String phoneNumber = this.gift.phoneInput.getText().toString();
        if(this.gift.tipsText.getVisibility() == View.VISIBLE)
        {
            this.gift.tipsText.setVisibility(View.GONE);
        }

        // The pattern needs 11 digits, a leading 1 and a second digit from 3 to 8: 13812345678
        // passes, while 12812345678 and 1381234567 fail. While contactsReady is false, no lookup
        // happens.
        if(ToolsUtil.isStringNullOrEmpty(phoneNumber) || !this.gift.contactsReady || !phoneNumber.matches("^[1][3-8]\\d{9}$"))
        {
            this.gift.messageText
                    .setText("赠送歌曲 “" + (ToolsUtil.isStringNullOrEmpty(this.gift.music.getMusicName()) ? "未知歌曲" : this.gift.music.getMusicName()) + "” 给好友");
            return;
        }

        // The headline is reset first, so a name matched on an earlier edit does not linger when
        // the number no longer matches any contact.
        this.gift.messageText
                .setText("赠送歌曲 “" + (ToolsUtil.isStringNullOrEmpty(this.gift.music.getMusicName()) ? "未知歌曲" : this.gift.music.getMusicName()) + "” 给好友");
        for(Contacts con : this.gift.contacts)
        {
            if(phoneNumber.equals(con.getTel()))
            {
                this.gift.messageText.setText("赠送歌曲 “"
                        + (ToolsUtil.isStringNullOrEmpty(this.gift.music.getMusicName()) ? "未知歌曲" : this.gift.music.getMusicName()) + "” 给"
                        + con.getName());
                break;
            }
        }
    }
}
