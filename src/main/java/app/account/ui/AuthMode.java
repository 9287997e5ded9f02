package app.account.ui;

/**
 * What the auth form does on submit. The order is relied on: code elsewhere dispatches on the
 * ordinal (0 sign in, 1 sign up, 2 reset).
 */
public enum AuthMode {
    LOGIN,
    REGISTER,
    RESET
}
