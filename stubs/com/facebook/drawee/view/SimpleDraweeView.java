// Stand-in for com.facebook.drawee.view.SimpleDraweeView (fresco 1.10.0, whose image pipeline
// needs native libraries that do not load under Robolectric): an ImageView that loads the image
// of a URI with Picasso, showing the layout's placeholderImage until it arrives (other drawee
// attributes, such as roundAsCircle, are not applied).
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SimpleDraweeView extends ImageView {

    private int mPlaceholderResId;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null attrs throws here, while Fresco's view accepts null and uses default attributes.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("placeholderImage".equals(attrs.getAttributeName(i))) {
                mPlaceholderResId = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (mPlaceholderResId != 0) {
            setImageResource(mPlaceholderResId);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        RequestCreator request = Picasso.with(getContext()).load(uri);
        if (mPlaceholderResId != 0) {
            request.placeholder(mPlaceholderResId);
        }
        request.into(this);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }
}
