/*
 * Builds an EditText or a Button from display text and a click listener, for use by a test page.
 */
package com.obtalor.ttinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public interface ICreateButton {
    public EditText createEditText(String text, View.OnClickListener listener);
    public Button createButton(String text, View.OnClickListener listener);
}
