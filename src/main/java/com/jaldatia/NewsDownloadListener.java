/*
 * Hands WebView download requests for http and https URLs to whichever app handles ACTION_VIEW,
 * started from the news activity. Null URLs and other schemes are ignored.
 */
package com.jaldatia;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class NewsDownloadListener implements DownloadListener {
    final XinwencontentActivity activity;

    NewsDownloadListener(XinwencontentActivity xinwencontentActivity) {
        activity = xinwencontentActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }
}
