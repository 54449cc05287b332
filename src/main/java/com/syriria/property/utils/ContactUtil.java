/*
 * Starts the system phone-number picker and reads the chosen entry back as Contact objects holding
 * a name and a number. startContactActivity must run first. getContact is then called with the
 * Intent that onActivityResult delivers for the same request code.
 */
package com.syriria.property.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a phone number from the system contacts.
 */
public class ContactUtil {

    /**
     * Opens the system picker for phone numbers; the pick comes back in onActivityResult under
     * requestCode.
     */
    public static void startContactActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads name and number of the picked row(s). Empty when nothing was picked.
     */
    public static List<Contact> getContact(Activity activity, Intent data) {
        List<Contact> contacts = new ArrayList<>();
        // A cancelled pick may deliver no Intent, or one without data; both give an empty list
        // without running a query.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return contacts;
        }
        // The column order here fixes the indexes read below: 0 is the display name and 1 the
        // number.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return contacts;
        }
        // The finally block closes the cursor even when reading a row throws.
        try {
            while (cursor.moveToNext()) {
                contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    public static class Contact {
        private final String name;
        private final String phone;

        public Contact(String name, String phone) {
            // Null columns become empty strings, so getName and getPhone never return null.
            this.name = name == null ? "" : name;
            this.phone = phone == null ? "" : phone;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
