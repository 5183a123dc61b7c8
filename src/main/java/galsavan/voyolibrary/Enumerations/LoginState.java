/*
 * Names whether the user is logged in or out, with a display label.
 */
package galsavan.voyolibrary.Enumerations;

public enum LoginState {
    LOGGED_IN   ("Logged In"),
    LOGGED_OUT  ("Logged Out");

    private String s;

    LoginState(String s) {
        this.s = s;
    }

    @Override
    public String toString() {
        return s;
    }
}
