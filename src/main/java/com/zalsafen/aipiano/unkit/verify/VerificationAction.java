package com.zalsafen.aipiano.unkit.verify;

/**
 * What a verification-code input offers to its screen.
 */
public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {
        /**
         * Called on every edit, with the same arguments as TextWatcher.onTextChanged.
         */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /**
         * Called once all figures are entered.
         */
        void onInputCompleted(CharSequence s);
    }
}
