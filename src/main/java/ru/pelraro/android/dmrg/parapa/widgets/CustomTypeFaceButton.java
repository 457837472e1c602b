/*
 * Lets a button take its font from the app's assets, named by a typeface attribute in the app's
 * own XML namespace; only the two constructors that receive XML attributes read it.
 */
package ru.pelraro.android.dmrg.parapa.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

public class CustomTypeFaceButton extends Button {

	public CustomTypeFaceButton(Context context) {
		super(context);
	}

	public CustomTypeFaceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CustomTypeFaceButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		if (attrs != null) {
			String typeface = attrs.getAttributeValue("http://schemas.android.com/apk/res/ru.pelraro.android.dmrg.parapa", "typeface");
			if (typeface != null) {
				try {
					// The value is a file name under assets/fonts, e.g. typeface="x.ttf" loads
					// fonts/x.ttf; a missing file throws and is logged below, and the default font
					// stays.
					Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + typeface);
					setTypeface(tf);
				} catch (Throwable e) {
					Log.e("", e.getLocalizedMessage(), e);
				}
			}
		}
	}

}
