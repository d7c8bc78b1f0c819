/*
 * Provides the shared dialog base. It keeps the context and an optional click listener, and wires
 * a title and OK/cancel buttons found in whatever layout the subclass set. Each button first
 * reports to the listener, if there is one, and then dismisses the dialog. Subclasses must call
 * setContentView before setupButton, because the views are looked up in the current content.
 */
package com.ixrovo.navi.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrovo.navi.R;

public class BaseDialog extends Dialog {

    protected Context context;
    // Dialog --> Activity
    protected IDialogClickListener clickListener;

    public BaseDialog(Context context, IDialogClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * The id is a string resource for the title. If the title or either button is missing from the
     * layout, that part is skipped.
     */
    protected void setupButton(int id, boolean hideCancel) {
        // set the text
        TextView textViewTitle = findViewById(R.id.tv_title);
        if (textViewTitle != null) {
            textViewTitle.setText(id);
        }
        // set click listener for ok button
        Button buttonOk = findViewById(R.id.btn_ok);
        if (buttonOk != null) {
            buttonOk.setOnClickListener((v) -> {
                if (clickListener != null) {
                    clickListener.onPositiveClick();
                }
                dismiss();
            });
        }
        // set click listener for cancel button
        Button buttonCancel = findViewById(R.id.btn_cancel);
        if (buttonCancel != null) {
            // Hiding only takes the button out of view; its click listener is still attached.
            if (hideCancel) {
                buttonCancel.setVisibility(View.GONE);
            }
            buttonCancel.setOnClickListener((v) -> {
                if (clickListener != null) {
                    clickListener.onNegativeClick();
                }
                dismiss();
            });
        }
    }
}
