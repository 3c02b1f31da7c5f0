/*
 * Takes the result of an asynchronous contacts query and turns each row into a contact with a
 * normalized mobile number. Rows whose number normalizes to empty are dropped, and so are contacts
 * already in the list. The cursor is closed in the finally block once the rows are read. The list
 * then goes to the paying activity's input widget, and it is empty when the cursor is null or has
 * no rows.
 */
package com.seldelin.shequ.activity.housePay;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.seldelin.shequ.model.ContactBean;

import java.util.ArrayList;
import java.util.List;

class ContactQueryHandler extends AsyncQueryHandler {

    final PayMobileActivity activity;

    public ContactQueryHandler(PayMobileActivity activity, ContentResolver resolver) {
        super(resolver);
        this.activity = activity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        List<ContactBean> contacts = new ArrayList<>();
        try {
        if (!(cursor == null || cursor.getCount() <= 0)) {
            while (cursor.moveToNext()) {
                ContactBean contact = new ContactBean();
                String name = cursor.getString(cursor.getColumnIndex("display_name"));
                String mobileNum = cursor.getString(cursor.getColumnIndex("data1"));
                // normalizeMobile has to return non-null, because isEmpty is called on its result;
                // an empty result marks the row as unusable.
                mobileNum = activity.normalizeMobile(mobileNum);
                if (!mobileNum.isEmpty()) {
                    contact.setName(name);
                    contact.setMobileNum(mobileNum);
                    // The duplicate check uses ContactBean.equals, so which fields make two
                    // contacts equal is decided by that class.
                    if (!contacts.contains(contact)) {
                        contacts.add(contact);
                    }
                }
            }
        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        activity.inputWidget.setLocalContacts(contacts);
        super.onQueryComplete(token, cookie, cursor);
    }
}
