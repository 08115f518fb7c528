// Stand-in for OnekeyShare: collects what to share; show() only tells the user (a toast) and logs it.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class OnekeyShare {
    private String text;
    private String title;
    private String imageUrl;
    private String titleUrl;
    private String url;

    /**
     * Does nothing here; the library uses it to authorise by web page, not through the platform's
     * app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share: " + title + " | " + text + " | " + url + " | " + titleUrl + " | " + imageUrl);
        Toast.makeText(context, title + "\n" + url, Toast.LENGTH_SHORT).show();
    }
}
