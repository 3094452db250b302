/*
 * Keeps the nickname field to at most eight characters and shows the clear and confirm buttons
 * only while it holds text. All the work is in onTextChanged, which reads nickEt directly rather
 * than the passed sequence.
 */
package com.jaldatia;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

class NickTextWatcher implements TextWatcher {


	final EditNickActivity editNickActivity;

	NickTextWatcher(EditNickActivity activity){
		this.editNickActivity=activity;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Any character shows clearBtn and go; an empty field hides both.
		if (s.length() > 0) {
			editNickActivity.clearBtn.setVisibility(View.VISIBLE);
			editNickActivity.go.setVisibility(View.VISIBLE);
		} else {

			editNickActivity.clearBtn.setVisibility(View.GONE);
			editNickActivity.go.setVisibility(View.GONE);
		}
		//获取输入框的内容
		Editable editable = editNickActivity.nickEt.getText();
		//判断是否超出最大字数
		if(editable.length() > 8)
		{
			//获取光标所在位置，截取前8个字
			int selEndIndex = Selection.getSelectionEnd(editable);
			// Text over eight characters is cut to its first eight and set back. That setText
			// fires onTextChanged again, but the length is then 8, so this block does not repeat.
			// Example: pasting to reach 12 characters with the cursor at 12 leaves 8 characters
			// and moves the cursor to 8.
			String str = editable.toString().substring(0,8);

			//重新给输入框赋值
			editNickActivity.nickEt.setText("");
			editNickActivity.nickEt.setText(str);
			//获取新的editable
			Editable newEditable = editNickActivity.nickEt.getText();

			//控制新的光标位置不超出文字长度
			int newLen = newEditable.length();
			// Clamping keeps setSelection inside the shortened text; a cursor already at 5 stays
			// at 5.
			if(selEndIndex > newLen)
			{
				selEndIndex = newLen;
			}
			//设置新的光标所在位置
			Selection.setSelection(newEditable, selEndIndex);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
