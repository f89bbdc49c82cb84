// Stand-in for the Wildfire UI kit's generated Glide entry point.
package cn.wildfire.chat.kit;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {
    private GlideApp() {
    }

    public static RequestManager with(Fragment fragment) {
        // The generated GlideApp returns GlideRequests; this stub returns a plain RequestManager.
        return Glide.with(fragment);
    }
}
