package br.com.telvazo.autocom2018.ui.widget;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.widget.EditText;

import br.com.telvazo.autocom2018.R;
import br.com.telvazo.autocom2018.utils.validations.IsNotEmpty;

/**
 * TextInputLayout whose text is read and written as a String through its EditText. A field is
 * valid when it is not empty.
 */
public class AppTextInputLayout extends TextInputLayout {

    public AppTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The EditText's text, or "" when there is no EditText.
     */
    public String getText() {
        EditText editText = getEditText();
        return editText == null ? "" : editText.getText().toString();
    }

    /**
     * A null text clears the field.
     */
    public void setText(String text) {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setText(text);
        }
    }

    /**
     * Shows the required-field error when the field is empty and clears it otherwise.
     */
    public void validate() {
        setError(isFieldValid() ? null : getContext().getString(R.string.field_required_error));
    }

    public boolean isFieldValid() {
        return IsNotEmpty.isValid(getText());
    }
}
