/*
 * Loads a font for an editable text field the same way the button widget does. An XML typeface
 * attribute in the app namespace names a font file under assets/fonts, which is applied after the
 * superclass constructor has run.
 */
package ru.pelraro.android.dmrg.parapa.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

public class CustomTypeFaceEditText extends EditText {

	public CustomTypeFaceEditText(Context context) {
		// Built from code there are no attributes, so the default font stays.
		super(context);
	}

	public CustomTypeFaceEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CustomTypeFaceEditText(Context context, AttributeSet attrs, int defStyle) {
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
					Log.e("", e.getLocalizedMessage(), e);
				}
			}
		}
	}

}
