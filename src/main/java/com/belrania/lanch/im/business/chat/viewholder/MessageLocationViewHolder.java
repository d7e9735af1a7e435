/*
 * Shows a location message as a title, an address and a static map image, and opens
 * LocationInfoActivity with the attachment on tap. getLocationUrl builds the map image URL from
 * the attachment's coordinates and the map dimensions in resources. onBindContentView hands that
 * URL to loadImage.
 */
package com.belrania.lanch.im.business.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.attachment.CustomLocationAttachment;
import com.belrania.lanch.im.business.location.ui.LocationInfoActivity;

import okhttp3.HttpUrl;

public class MessageLocationViewHolder extends MessageViewHolderBase {

    private TextView tvLocationTitle;
    private ImageView ivLocationMap;
    private TextView tvLocationAddress;

    public MessageLocationViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getContentId() {
        return R.layout.layout_im_chat_message_location_item;
    }

    /**
     * Overridden to true; the other holders in this package keep the base behaviour.
     */
    @Override
    protected boolean isFullContainer() {
        return true;
    }

    @Override
    public void onInflateContentView() {
        tvLocationTitle = itemView.findViewById(R.id.tv_location_title);
        ivLocationMap = itemView.findViewById(R.id.iv_location_map);
        tvLocationAddress = itemView.findViewById(R.id.tv_location_address);
    }

    @Override
    public void onBindContentView() {
        CustomLocationAttachment attachment = (CustomLocationAttachment) message.getAttachment();
        tvLocationTitle.setText(attachment.getTitle());
        tvLocationAddress.setText(attachment.getAddress());

        loadImage(ivLocationMap, getLocationUrl(getContext(), attachment.getLongitude(), attachment.getLatitude()));
    }

    @Override
    protected void onItemContentClick() {
        LocationInfoActivity.start(getContext(), (CustomLocationAttachment) message.getAttachment());
    }

    /**
     * The requested size is half the pixel dimensions from resources, e.g. a 400 by 200 pixel map
     * yields size=200*100. Zoom is fixed at 16, and the marker lists longitude before latitude.
     * Parameters are added as already encoded, so their values go into the query without escaping.
     */
    public static String getLocationUrl(Context context, double longitude, double latitude) {
        int w = context.getResources().getDimensionPixelSize(R.dimen.im_chat_map_width),
                h = context.getResources().getDimensionPixelSize(R.dimen.im_chat_map_height);
        return HttpUrl.parse("https://restapi.amap.com/v3/staticmap")
                .newBuilder()
                .addEncodedQueryParameter("size", (w / 2) + "*" + (h / 2))
                .addEncodedQueryParameter("zoom", "16")
                .addEncodedQueryParameter("markers", -1 + "," + "http://api.map.baidu.com/images/marker_red.png" + "," + "0:" + longitude + "," + latitude)
                .addEncodedQueryParameter("key", "YOUR_AMAP_KEY")
                .build().toString();
    }
}
