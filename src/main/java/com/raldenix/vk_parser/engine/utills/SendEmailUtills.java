/*
 * Builds an ACTION_SENDTO intent with a mailto URI for one address, adds a subject and body set
 * through chained setters, and opens a chooser for it from the stored context. A null subject or
 * body is left out of the intent.
 */
package com.raldenix.vk_parser.engine.utills;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SendEmailUtills {

    private Context context;
    private String address;
    private String subject;
    private String body;

    public SendEmailUtills(Context context, String address) {
        this.context = context;
        this.address = address;
    }

    public SendEmailUtills setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public SendEmailUtills setBody(String body) {
        this.body = body;
        return this;
    }

    public void send() {
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // A mailto URI with SENDTO offers only apps that handle mailto links.
        emailIntent.setData(Uri.parse("mailto:" + address));
        if (subject != null)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null)
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);

        context.startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }
}
