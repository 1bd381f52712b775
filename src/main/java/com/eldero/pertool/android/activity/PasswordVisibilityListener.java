/*
 * Shows or hides the characters of the Register password field when the show-password checkbox
 * changes. It switches the field between a visible-password input type and masked password text.
 */
package com.eldero.pertool.android.activity;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final Register register;

    PasswordVisibilityListener(Register register) {
        this.register = register;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the showPasswordCheckBox state, not the isChecked argument.
        if(this.register.showPasswordCheckBox.isChecked()) {
            this.register.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = this.register.passwordInput.getText();
            // Changing the input type re-applies the text, so the cursor is placed back at the end
            // of the current text. For example, with 6 characters the cursor goes to index 6.
            Selection.setSelection(etable, etable.length());
        } else {
            // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD masks the characters. The
            // other branch uses the visible-password variation, which shows them.
            this.register.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = this.register.passwordInput.getText();
            Selection.setSelection(etable, etable.length());
        }

    }
}
