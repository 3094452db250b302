/*
 * Shows the clear-account button only while the account field holds non-blank text. It reads the
 * field itself, trimmed, instead of the changed sequence, so whitespace-only input keeps the
 * button hidden.
 */
package com.jaldatia;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginTextWatcher implements TextWatcher{
	final LoginActivity activity;
	LoginTextWatcher(LoginActivity ats){
		activity = ats;
	}
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if ("".equals(activity.accountEdit.getText().toString().trim())) {
			activity.clearAccountButton.setVisibility(View.GONE);
		}else {
			activity.clearAccountButton.setVisibility(View.VISIBLE);
		}
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}
	public void afterTextChanged(Editable s) {
		
		
	}
}
