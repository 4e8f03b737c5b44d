/*
 * Stand-in for the ad network's banner, which can't be had here: a plain view that shows the word
 * Ad for its ad unit. It fetches and shows no real ads.
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {
    public BannerView(Context context, String adUnit) {
        super(context);
        setText("Ad");
        setTag(adUnit);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }
}
