/*
 * Text label whose font comes from assets. When the view is inflated with attributes, init reads
 * the typeface attribute from the app namespace and loads fonts/<value> with
 * Typeface.createFromAsset.
 */
package ru.pelraro.android.dmrg.parapa.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class CustomTypeFaceTextView extends TextView {

	public CustomTypeFaceTextView(Context context) {
		super(context);
	}

	public CustomTypeFaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CustomTypeFaceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		if (attrs != null) {
			String typeface = attrs.getAttributeValue("http://schemas.android.com/apk/res/ru.pelraro.android.dmrg.parapa", "typeface");
			if (typeface != null) {
				try {
					Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + typeface);
					setTypeface(tf);
				} catch (Throwable e) {
					// Any failure, including an absent asset, is only logged, and the view stays
					// usable with the system font.
					Log.e("", e.getLocalizedMessage(), e);
				}
			}
		}
	}

}
