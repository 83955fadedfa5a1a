package com.zalsafen.aipiano.landscape.dialog.login

/**
 * What DialogLoginStart is opened for: logging in, setting a first password, or resetting a
 * forgotten one.
 */
enum class LoginMode {
    Login,
    SET_PASSWORD,
    RESET_PASSWORD
}
