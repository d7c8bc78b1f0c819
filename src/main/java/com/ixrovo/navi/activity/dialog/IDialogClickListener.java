package com.ixrovo.navi.activity.dialog;

/**
 * Callbacks from BaseDialog's buttons. Either one is followed by dismissing the dialog.
 */
public interface IDialogClickListener {
    // Listener for Ok or Save button on dialog.
    void onPositiveClick();

    // Listener for Cancel button on dialog.
    void onNegativeClick();
}
