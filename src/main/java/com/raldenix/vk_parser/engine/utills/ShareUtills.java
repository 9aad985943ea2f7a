/*
 * Shares text, and optionally an image, through an ACTION_SEND chooser titled with the given
 * title.
 */
package com.raldenix.vk_parser.engine.utills;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtills {

    private Context context;
    private String title;
    private String body;
    private Uri imageUri;

    public ShareUtills(Context context, String title, String body) {
        this.context = context;
        this.body = body;
        this.title = title;
    }

    public ShareUtills setImageUri(Uri uri) {
        this.imageUri = uri;
        return this;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        if (imageUri != null) {
            // With an image, the MIME type is looked up from the content resolver for that URI,
            // and the image is attached as EXTRA_STREAM next to the text.
            intent.setDataAndType(imageUri, context.getContentResolver().getType(imageUri));
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        } else intent.setType("text/plain");

        context.startActivity(Intent.createChooser(intent, title));
    }
}
