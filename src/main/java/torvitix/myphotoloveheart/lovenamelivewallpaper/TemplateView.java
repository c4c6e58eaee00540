/*
 * The frame creates its headline TextView in the constructor, so it needs no child layout.
 * setStyles sets the background and setNativeAd sets the text, so the two calls can come in either
 * order.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Frame that shows a native ad: its headline, over the style's main background.
 */
public class TemplateView extends FrameLayout {

	private final TextView headline;

	public TemplateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headline = new TextView(context);
		addView(headline);
	}

	public void setStyles(NativeTemplateStyle styles) {
		setBackground(styles.getMainBackgroundColor());
	}

	public void setNativeAd(NativeAd nativeAd) {
		headline.setText(nativeAd.getHeadline());
	}
}
