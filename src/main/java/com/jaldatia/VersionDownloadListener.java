package com.jaldatia;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class VersionDownloadListener implements DownloadListener {
    final VersionDownActivity activity;

    VersionDownloadListener(VersionDownActivity versionDownActivity) {
        activity = versionDownActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        // The prefix match is case-sensitive, so a URL with an upper-case scheme is ignored too.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }
}
