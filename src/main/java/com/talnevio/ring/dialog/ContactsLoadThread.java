/*
 * Reads every phone row from the system contacts provider on a background thread and adds the
 * results to the dialog's shared contacts list, then sets contactsReady. The dialog's loaded flag
 * is raised when the dialog is dismissed, and it ends the scan early. contactsReady is still set
 * in that case, and also when the query returns no cursor.
 */
package com.talnevio.ring.dialog;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.talnevio.ring.model.Contacts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ContactsLoadThread extends Thread {
    final GiftRingtoneDialog outer;

    ContactsLoadThread(GiftRingtoneDialog outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ContentResolver resolver = outer.context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Stop reading once the dialog has been dismissed
                if (outer.loaded) {
                    break;
                }
                // A new object is made for each row, but it is added to the list only when the
                // number is non-empty, so rows without a number are dropped.
                Contacts con = new Contacts();
                String tel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (TextUtils.isEmpty(tel)) {
                    con.setTel("");
                } else {
                    // Removes every non-digit character, so "+86 138-1234-5678" becomes
                    // "8613812345678".
                    Pattern pattern = Pattern.compile("[^0-9]");
                    Matcher macher = pattern.matcher(tel);
                    tel = macher.replaceAll("");
                    con.setTel(tel);
                    con.setId(cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));
                    // A missing or empty display name is replaced by a fixed placeholder, and the
                    // spelling key on the next line is derived from whichever name was stored.
                    con.setName(TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))) ? "未知姓名" : cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    con.setNameSpelling(outer.pinyinParser.getSpelling(con.getName()));
                    outer.contacts.add(con);
                }
            }
            cursor.close();
        }

        outer.contactsReady = true;
    }
}
