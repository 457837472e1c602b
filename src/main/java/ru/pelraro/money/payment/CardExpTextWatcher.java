/*
 * Keeps a card expiry field in MM/YY form while the user types. On each change, text longer than
 * five characters is cut back, a slash is added after the first two characters, and characters
 * other than digits and '/' are removed. prevValue holds the text left after the previous call,
 * and it decides whether the slash may be added again.
 */
package ru.pelraro.money.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

public class CardExpTextWatcher implements TextWatcher {

    /**
     * The only characters the field may keep.
     */
    private final char[] allowed = {'0','1','2','3','4','5','6','7','8','9','/'};

    private String prevValue;

    public EditText cardExpirationView;


    public CardExpTextWatcher(EditText cardExpirationView) {
        this.cardExpirationView = cardExpirationView;
    }

    /**
     * A linear scan that returns on the first match. An empty array allows nothing.
     */
    public static boolean allowed(char c, char[] allowed) {
        for (char anAllowed : allowed) {
            if (c == anAllowed) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, "12/345" is cut to "12/34" with the cursor at the end. A failing
        // setSelection is only logged.
        if (s.length() > 5) {
            cardExpirationView.setText(s.subSequence(0, 5));
            try {
                cardExpirationView.setSelection(5);
            } catch (Exception e) {
                Log.e("", e.getLocalizedMessage(), e);
            }
        } else {
            String cardExpirationText = s.toString();

            if (cardExpirationText.length() == 2) {
                StringBuilder strb = new StringBuilder(cardExpirationText);
                strb.append("/");

                // Deleting the slash from "12/" leaves "12", which would become "12/" again. That
                // equals prevValue, so the slash is not re-added and the deletion stands.
                if (!strb.toString().equals(prevValue)) {
                    cardExpirationView.setText(strb.toString());
                    cardExpirationView.setSelection(3);
                }
            }

            StringBuilder strb = new StringBuilder(s);
            boolean set = false;

            for (int i = 0; i < strb.length(); i++) {
                if (!allowed(strb.charAt(i), allowed)) {
                    strb.deleteCharAt(i);
                    set =  true;
                }
            }

            if (set) {
                cardExpirationView.setText(strb);
                try {
                    // After removals, the cursor returns to where the edit began.
                    cardExpirationView.setSelection(start);
                } catch (Exception e) {
                    Log.e("", e.getLocalizedMessage(), e);
                }
            }

            // The text after all edits, kept for the slash check on the next call.
            prevValue = cardExpirationView.getText().toString();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
