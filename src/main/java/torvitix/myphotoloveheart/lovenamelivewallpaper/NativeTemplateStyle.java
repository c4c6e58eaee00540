/*
 * Holds the drawable a TemplateView paints behind its ad. The Builder fills one instance, and
 * build returns that same instance rather than a copy, so later Builder calls still change it.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.graphics.drawable.ColorDrawable;

/**
 * Look of a TemplateView; built with its Builder.
 */
public class NativeTemplateStyle {

	private ColorDrawable mainBackgroundColor;

	public ColorDrawable getMainBackgroundColor() {
		return mainBackgroundColor;
	}

	public static class Builder {

		private final NativeTemplateStyle styles = new NativeTemplateStyle();

		public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
			styles.mainBackgroundColor = mainBackgroundColor;
			return this;
		}

		public NativeTemplateStyle build() {
			return styles;
		}
	}
}
