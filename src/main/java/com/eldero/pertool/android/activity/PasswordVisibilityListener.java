package com.eldero.pertool.android.activity;

import android.text.Editable;
import android.text.Selection;
import android.widget.CompoundButton;

/**
 * Switches the password field between visible and masked text while keeping the cursor at the end.
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final Register register;

    PasswordVisibilityListener(Register register) {
        this.register = register;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the nightCheckBox state, not the isChecked argument.
        if(this.register.nightCheckBox.isChecked()) {
            // 144 is TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, and 129 below is
            // TEXT|PASSWORD.
            this.register.passwordInput.setInputType(144);
            Editable etable = this.register.passwordInput.getText();
            // Changing the input type resets the cursor, so it is moved back to the end.
            Selection.setSelection(etable, etable.length());
        } else {
            this.register.passwordInput.setInputType(129);
            Editable etable = this.register.passwordInput.getText();
            Selection.setSelection(etable, etable.length());
        }

    }
}
